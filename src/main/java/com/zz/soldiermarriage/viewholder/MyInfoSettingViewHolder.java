/*
 * Builds one labelled settings row whose edit field is locked once it holds a value and is
 * unlocked by tapping the side button. createView inflates the row into its parent, sets the label
 * and wires the button to setModifyInput; callers then chain the setters, each of which returns
 * this. The flags mShowEdit and mInputable and the stored text are shared state: setText reads
 * both flags to decide the lock and button state, and the change listener compares each edit with
 * the stored text. mInputable only takes effect in setText if it is set before setText runs.
 */
package com.zz.soldiermarriage.viewholder;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class MyInfoSettingViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    EditText mText2;
    @BindView(R.id.text3)
    TextView mText3;
    boolean mShowEdit = true;//是否支持EditText编辑-->右边有选择打开的按钮,true:可以编辑
    boolean mInputable = true;//Edittext是否可以手动输入，默认可以

    public MyInfoSettingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The view is inflated with attachToRoot false so it gets the parent's layout params, then
     * added explicitly; the row is in the parent when this returns.
     */
    public static MyInfoSettingViewHolder createView(ViewGroup viewGroup, String text) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_info_setting_layout, viewGroup, false);
        viewGroup.addView(view);
        MyInfoSettingViewHolder viewHolder = new MyInfoSettingViewHolder(view);
        viewHolder.mText1.setText(text);
        // Tapping the side button unlocks the field through setModifyInput.
        viewHolder.addClickAction(v -> viewHolder.setModifyInput());
        return viewHolder;
    }


    /**
     * 是否支持EditText编辑-->右边有选择打开的按钮,true:可以编辑
     */
    public MyInfoSettingViewHolder setShowEdit(boolean mShowEdit) {
        this.mShowEdit = mShowEdit;
        // Turning it on shows the button only when the field already has text; with an empty field
        // the button keeps whatever visibility it had.
        if (!mShowEdit) {
            mText3.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mText2.getText().toString())) {
                mText3.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Last value passed to setText; null and empty count as the same value in the change filter
     * below.
     */
    private String text;

    /**
     * 设置编辑框的内容。mShowEdit如果为false，则右边的"编辑"文字不会显示。反正会显示也没有用
     */
    public MyInfoSettingViewHolder setText(String text) {
        this.text = text;
        // With an empty value the field is open for typing only if mInputable allows it, and the
        // button is hidden because there is nothing to unlock.
        if (TextUtils.isEmpty(text)) {//输入框还没有内容。可编辑
            mText2.setText("");
            Utils.editTextable(mText2, mInputable);
            mText3.setVisibility(View.GONE);
        } else {//输入框已经有内容
            mText2.setText(text);
            // A filled value stays locked until the user taps the button.
            Utils.editTextable(mText2, false);
            if (mShowEdit) {
                mText3.setVisibility(View.VISIBLE);
            } else {
                mText3.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 手动设置输入框可编辑状态
     */
    public MyInfoSettingViewHolder setModifyInput() {
        // Moving the cursor to the end lets the user append to the existing value at once.
        Utils.editTextable(mText2, true);
        mText2.requestFocus();
        mText2.setSelection(mText2.getText().length());
        mText3.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置是否输入框是否可以编辑
     * 较setShowEdit的区别。这个是完全的硬编码。
     */
    public MyInfoSettingViewHolder setEditViewInputable(boolean inputable) {
        mInputable = inputable;
        // Unlike setText, the false branch shows the button even when mShowEdit is false or the
        // field is empty.
        if (inputable) {
            Utils.editTextable(mText2, true);
            mText3.setVisibility(View.GONE);
        } else {
            Utils.editTextable(mText2, false);
            mText3.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MyInfoSettingViewHolder setOnFocusChangeListener(Action1<Boolean> action1) {
        // Replaces any earlier focus listener on the field and forwards only the focus flag.
        mText2.setOnFocusChangeListener((v, hasFocus) -> {
            action1.call(hasFocus);
        });
        return this;
    }

    public MyInfoSettingViewHolder addClickAction(Action1 action1) {
        // The action runs on taps of the side button; createView already attaches setModifyInput
        // this way.
        RxUtil.click(mText3).subscribe(action1);
        return this;
    }

    /**
     * 添加文字内容改变的内容
     */
    public MyInfoSettingViewHolder addEditTextChangeAction(Action1<String> mAction1) {
        RxUtil.textChanges(mText2).subscribe(new Action1<String>() {
            @Override
            public void call(String str) {
                // Changes equal to the stored text are dropped, so setText's own write is not
                // forwarded. With text "abc", setText's write of "abc" is ignored, but typing
                // "abcd" is forwarded. The stored text is read on each change, so a later setText
                // moves the baseline.
                if (!TextUtils.equals(str, TextUtils.isEmpty(text) ? "" : text)) {
                    if (mAction1 != null) {
                        mAction1.call(str);
                        LogUtil.print(mText1.getText().toString() + "---->" + str + "    " + text);
                    }
                }
            }
        });
        return this;
    }

    public MyInfoSettingViewHolder setInputType(int inputType) {
        mText2.setInputType(inputType);
        return this;
    }

    /**
     * 设置输入的文字小数型
     */
    public MyInfoSettingViewHolder setInputTypeNumberDecimal() {
        // Accepts digits with a decimal point.
        mText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return this;
    }

    /**
     * 设置这个Edit的最大输入长度
     */
    public MyInfoSettingViewHolder setMaxLength(int maxLength) {
        // Replaces every filter on the field with this single length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mText2.setFilters(filters);
        return this;
    }

    /**
     * 设置这个Edit的字符串最大行数
     */
    public MyInfoSettingViewHolder setMaxLines(int maxLines) {
        mText2.setMaxLines(maxLines);
        return this;
    }

    @Override
    public MyInfoSettingViewHolder setVisibility(boolean visible) {
        super.setVisibility(visible);
        return this;
    }
}
