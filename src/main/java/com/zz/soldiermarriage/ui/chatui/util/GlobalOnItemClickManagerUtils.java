package com.zz.soldiermarriage.ui.chatui.util;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zz.soldiermarriage.ui.chatui.adapter.Emoji;

/**
 * One item-click listener for every emoji grid: a tap inserts the emoji's text at the cursor of
 * the attached EditText; the delete cell (type 2) deletes like the keyboard's delete key. Taps do
 * nothing while no EditText is attached.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    private GlobalOnItemClickManagerUtils() {
    }

    /**
     * One shared instance; the context is not kept.
     */
    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    /**
     * The EditText that receives the emojis; replaces the one attached before.
     */
    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return (parent, view, position, id) -> {
            Object item = parent.getAdapter().getItem(position);
            if (mEditText == null || !(item instanceof Emoji)) {
                return;
            }
            Emoji emoji = (Emoji) item;
            if (emoji.type == 2) {
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else if (emoji.emojiText != null) {
                int start = Math.max(mEditText.getSelectionStart(), 0);
                int end = Math.max(mEditText.getSelectionEnd(), 0);
                mEditText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.emojiText);
            }
        };
    }
}
