/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.widget.AutoLinkTextView): a TextView whose links can lose their underline. */
package io.rong.imkit.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the links of the current text by links drawn without underline. */
    public void stripUnderlines() {
        if (!(getText() instanceof Spannable)) {
            return;
        }
        Spannable text = new SpannableString(getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }
        setText(text);
    }
}
