/*
 * Controls one contact-editing row made of a title TextView, a value TextView and a Switch, with
 * chainable setters that each return the holder. A static factory inflates one of two row layouts,
 * appends it to the parent and binds it, so both layouts must contain the text1, text2 and switch1
 * ids. The value text is read and written through setContent and getContent. Switch state and
 * clicks on the whole row are exposed to the caller.
 */
package com.zz.soldiermarriage.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class ModifyContactViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.switch1)
    Switch mSwitch1;

    /**
     * Also sets the value hint to a fixed prompt followed by the title; call setHint afterwards to
     * replace it.
     */
    public ModifyContactViewHolder setTitle(String text) {
        mText1.setText(text);
        mText2.setHint("请输入" + text);
        return this;
    }

    @Override
    public ModifyContactViewHolder setMarginsWithDP(float start, float top, float end, float bottom) {
        Utils.setMarginsWithDP(itemView, start, top, end, bottom);
        return this;
    }

    public ModifyContactViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public ModifyContactViewHolder setContent(String content) {
        mText2.setText(TextUtils.isEmpty(content) ? "" : content);
        return this;
    }

    public String getContent() {
        return mText2.getText().toString();
    }

    public ModifyContactViewHolder setHint(String hint) {
        mText2.setHint(hint);
        return this;
    }

    public ModifyContactViewHolder setEditable(boolean editable) {
        Utils.editTextable(mText2, editable);
        return this;
    }

    public ModifyContactViewHolder setInputType(int inputType) {
        mText2.setInputType(inputType);
        return this;
    }

    /**
     * Each call adds a separate subscription to clicks on the entire row, so calling it twice runs
     * both actions on every click.
     */
    public ModifyContactViewHolder addClickAction(Action1 action1) {
        RxUtil.click(itemView).subscribe(action1);
        return this;
    }

    public Switch getSwitch() {
        return mSwitch1;
    }

    public ModifyContactViewHolder setSwitchChecked(boolean checked) {
        mSwitch1.setChecked(checked);
        return this;
    }

    public boolean isSwitchChecked() {
        return mSwitch1.isChecked();
    }

    public ModifyContactViewHolder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener changeListener2) {
        mSwitch1.setOnCheckedChangeListener(changeListener2);
        return this;
    }

    /**
     * The view is added to parent before the holder is built, unlike InputViewHolder.createView;
     * either order works because binding searches only the inflated row.
     */
    public static ModifyContactViewHolder createView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modify_contact_layout, parent, false);
        parent.addView(v);
        return new ModifyContactViewHolder(v);
    }

    public static ModifyContactViewHolder createView2(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modify_contact_layout2, parent, false);
        parent.addView(v);
        return new ModifyContactViewHolder(v);
    }
}
