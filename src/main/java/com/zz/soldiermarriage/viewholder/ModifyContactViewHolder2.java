/*
 * Works as a row controller like ModifyContactViewHolder but with fewer operations: title, value
 * text, hint, switch state and row clicks, all chained by returning the holder. createView
 * inflates item_modify_contact_layout2, the layout that ModifyContactViewHolder.createView2 also
 * uses, appends it to parent and binds text1, text2 and switch1 from it.
 */
package com.zz.soldiermarriage.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class ModifyContactViewHolder2 extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.switch1)
    Switch mSwitch1;

    /**
     * The hint is derived from the title with a fixed prompt prefix, so a custom setHint call must
     * come after setTitle to stick.
     */
    public ModifyContactViewHolder2 setTitle(String text) {
        mText1.setText(text);
        mText2.setHint("请输入" + text);
        return this;
    }

    @Override
    public ModifyContactViewHolder2 setMarginsWithDP(float start, float top, float end, float bottom) {
        Utils.setMarginsWithDP(itemView, start, top, end, bottom);
        return this;
    }

    public ModifyContactViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public ModifyContactViewHolder2 setContent(String content) {
        mText2.setText(TextUtils.isEmpty(content) ? "" : content);
        return this;
    }

    public String getContent() {
        return mText2.getText().toString();
    }

    public ModifyContactViewHolder2 setHint(String hint) {
        mText2.setHint(hint);
        return this;
    }

    /**
     * Every call subscribes again to clicks on the whole row; actions accumulate rather than
     * replace each other.
     */
    public ModifyContactViewHolder2 addClickAction(Action1 action1) {
        RxUtil.click(itemView).subscribe(action1);
        return this;
    }

    public Switch getSwitch() {
        return mSwitch1;
    }

    public ModifyContactViewHolder2 setSwitchChecked(boolean checked) {
        mSwitch1.setChecked(checked);
        return this;
    }

    public static ModifyContactViewHolder2 createView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modify_contact_layout2, parent, false);
        parent.addView(v);
        return new ModifyContactViewHolder2(v);
    }
}
