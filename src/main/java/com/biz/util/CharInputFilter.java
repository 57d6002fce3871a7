package com.biz.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only Chinese characters, English letters, digits and punctuation; spaces,
 * symbols such as $ + ^ and everything else are dropped while typing or pasting.
 */
public class CharInputFilter implements InputFilter {

    public CharInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (!keeps(codePoint)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null keeps the input unchanged
        return kept == null ? null : kept.toString();
    }

    /** Whether this filter keeps the code point; EmojiInputFilter keeps all but emoji. */
    protected boolean keeps(int codePoint) {
        return isAllowed(codePoint);
    }

    /**
     * Chinese, a-z / A-Z, 0-9 or a punctuation mark (half or full width, e.g. , . ! ? ， 。 · -).
     */
    static boolean isAllowed(int codePoint) {
        if ((codePoint >= 'a' && codePoint <= 'z') || (codePoint >= 'A' && codePoint <= 'Z')
                || (codePoint >= '0' && codePoint <= '9')) {
            return true;
        }
        if (isChinese(codePoint)) {
            return true;
        }
        switch (Character.getType(codePoint)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }

    static boolean isChinese(int codePoint) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
