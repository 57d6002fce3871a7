/*
 * Wraps an input row holding a label, an EditText and a counter text. It keeps the counter in the
 * form "typed/limit" and caps the input length. The constructor binds the views, applies the
 * default limit of 500 through setFilterLength, then subscribes to text changes, so each edit
 * rewrites the counter and colours it red when the text is longer than the limit. setFilterLength
 * shares textMaxLength with that subscription, so a later limit change shows up in the counter and
 * in later checks. createView inflates the layout, builds the holder and appends the row to the
 * parent.
 */
package com.zz.soldiermarriage.viewholder;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.Observable;

public class InputViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    /**
     * Never returns null: a missing EditText and empty text both yield "", so callers can take
     * length() directly.
     */
    public String getInputText() {
        if (mEdit1 != null) {
            if (!TextUtils.isEmpty(mEdit1.getText())) {
                return mEdit1.getText().toString();
            }
        }
        return "";
    }
    public InputViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Field initializers run before the constructor body, so textMaxLength is already 500
        // here; with an empty field this writes "0/500" into the counter and installs the matching
        // LengthFilter.
        setFilterLength(textMaxLength);
        // Both sources are text-change streams of the same EditText, and the combined value is
        // ignored; the subscriber simply re-reads the current text each time it fires.
        Observable.combineLatest(RxUtil.textChanges(mEdit1), RxUtil.textChanges(mEdit1), (s, s1) -> true
        ).subscribe(b -> {
            setTextString(mText2, getInputText().length() + "/" + textMaxLength);
            // Example: with a limit of 10 and 12 characters the counter reads "12/10" in red; at
            // 10 characters or fewer it uses the grey colour resource.
            if (getInputText().length() > textMaxLength) {
                mText2.setTextColor(Color.RED);
            } else {
                mText2.setTextColor(mText2.getResources().getColor(R.color.color_868686));
            }
        });

    }

    private int textMaxLength = 500;

    protected InputViewHolder setTextString(TextView textView, String s) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(s) ? "" : s);
        }
        return this;
    }

    public InputViewHolder setOnlyShow(boolean b) {
        mEdit1.setClickable(!b);
        mEdit1.setFocusable(!b);
        return this;
    }

    public InputViewHolder setEditLines(int lines) {
        mEdit1.setLines(lines);
        return this;
    }

    /**
     * setFilters replaces any filters already on the EditText with this single LengthFilter, so
     * the new limit applies to later typing; the counter is refreshed at once rather than waiting
     * for the next edit.
     */
    public InputViewHolder setFilterLength(int length) {
        textMaxLength = length;
        setTextString(mText2, getInputText().length() + "/" + textMaxLength);
        mEdit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    /**
     * Inflating with attachToRoot false returns the row itself rather than the parent, so the
     * holder binds to the row before it is appended.
     */
    public static InputViewHolder createView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_layout, parent, false);
        InputViewHolder holder = new InputViewHolder(v);
        parent.addView(v);
        return holder;
    }
}
