package com.biz.util;

/**
 * Drops emoji (and the joiners and selectors that build them) from typed or pasted text; the
 * rest of the input is kept.
 */
public class EmojiInputFilter extends CharInputFilter {

    public EmojiInputFilter() {
    }

    @Override
    protected boolean keeps(int codePoint) {
        return !isEmoji(codePoint);
    }

    static boolean isEmoji(int codePoint) {
        if (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) {
            return true;
        }
        if (codePoint >= 0xE0000 && codePoint <= 0xE007F) {
            return true;
        }
        if (codePoint == 0x200D || codePoint == 0x20E3 || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)) {
            return true;
        }
        if ((codePoint >= 0x2600 && codePoint <= 0x27BF) || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)) {
            return true;
        }
        int type = Character.getType(codePoint);
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
    }
}
