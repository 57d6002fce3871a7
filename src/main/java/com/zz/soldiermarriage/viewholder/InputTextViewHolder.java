/*
 * Provides a labeled text-input row. createView sets the label, uses a hint of "请输入" followed by
 * the title, then attaches the row. setText records each value set from code, and the listener
 * added by addEditTextChangeAction compares every new text against it, so text set from code does
 * not fire the callback. setOnlyShow turns the input into a display-only field. The setters return
 * the holder for chaining.
 */
package com.zz.soldiermarriage.viewholder;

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
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class InputTextViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.edit1)
    EditText mEdit1;

    /**
     * Holds the last value passed to setText, and is null until then. Typing does not update it.
     */
    String text;

    public InputTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns "" both when the input is no longer bound and when it is empty.
     */
    public String getInputText() {
        if(mEdit1 != null){
            return TextUtils.isEmpty(mEdit1.getText()) ? "" : mEdit1.getText().toString();
        }else {
            return "";
        }
    }

    protected InputTextViewHolder setTextString(TextView view, String text) {
        if (view != null) {
            view.setText(TextUtils.isEmpty(text) ? "" : text);
        }
        return this;
    }

    /**
     * Passing true makes the input neither clickable nor focusable, and false restores both.
     */
    public InputTextViewHolder setOnlyShow(boolean isOnlyShow) {
        mEdit1.setClickable(!isOnlyShow);
        mEdit1.setFocusable(!isOnlyShow);
        return this;
    }

    public InputTextViewHolder setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            mEdit1.setHint("");
        } else {
            mEdit1.setHint(hint);
        }
        return this;
    }

    public InputTextViewHolder setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            mEdit1.setText("");
        } else {
            mEdit1.setText(text);
        }
        // Moves the cursor to the end of the new text.
        mEdit1.setSelection(mEdit1.getText().length());
        return this;
    }


    public InputTextViewHolder addEditTextChangeAction(Action1<String> changeAction) {
        RxUtil.textChanges(mEdit1)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String newText) {
                        // Null and "" compare as equal here. After setText("abc"), an event
                        // carrying "abc" is dropped while "abcd" reaches changeAction. Because
                        // typing never updates text, returning to exactly "abc" is dropped as
                        // well. With no setText call at all, clearing the field to "" is dropped.
                        if (!TextUtils.equals(newText, TextUtils.isEmpty(text) ? "" : text)) {
                            if (changeAction != null) {
                                changeAction.call(newText);
                                LogUtil.print(mText1.getText().toString() + "---->" + newText + "    " + text);
                            }
                        }
                    }
                });
        return this;
    }

    public static InputTextViewHolder createView(ViewGroup container, String title) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_input_text_layout, container, false);
        InputTextViewHolder holder = new InputTextViewHolder(itemView);
        holder.mText1.setText(title);
        // The hint is set before the row is attached, so the row never appears without it.
        holder.setHint("请输入" + title);
        container.addView(itemView);
        return holder;
    }

}
