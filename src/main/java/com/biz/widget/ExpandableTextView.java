package com.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.http.R;

/**
 * Text that shows at most MAX_COLLAPSED_LINES lines; longer text gets a "全文" toggle below it
 * that expands it, and "收起" collapses it again. The text view has id expandable_text, the
 * toggle expand_collapse (from view_expandable_text.xml unless the layout declares both).
 */
public class ExpandableTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 4;

    private TextView mTv;
    private TextView mToggle;
    private boolean mCollapsed = true;
    /**
     * Set when text or state changed, so the next measure decides again whether a toggle is needed.
     */
    private boolean mRelayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        if (mTv != null) {
            return;
        }
        mTv = findViewById(R.id.expandable_text);
        mToggle = findViewById(R.id.expand_collapse);
        if (mTv == null || mToggle == null) {
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(R.layout.view_expandable_text, this, true);
            mTv = findViewById(R.id.expandable_text);
            mToggle = findViewById(R.id.expand_collapse);
        }
        mToggle.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            mToggle.setText(mCollapsed ? R.string.text_expand : R.string.text_collapse);
            mRelayout = true;
            requestLayout();
        });
    }

    /**
     * Shows the text collapsed; null shows nothing.
     */
    public void setText(CharSequence text) {
        findViews();
        mCollapsed = true;
        mToggle.setText(R.string.text_expand);
        mRelayout = true;
        mTv.setText(text == null ? "" : text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || mTv == null || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the full text first to see whether it needs more lines than the collapsed view.
        mToggle.setVisibility(View.GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggle.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
