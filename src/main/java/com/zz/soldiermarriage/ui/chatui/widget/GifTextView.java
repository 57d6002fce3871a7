package com.zz.soldiermarriage.ui.chatui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text of a chat message. The emojis are Unicode characters (EmojiconDatas), so plain text
 * rendering shows them.
 */
public class GifTextView extends AppCompatTextView {

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
