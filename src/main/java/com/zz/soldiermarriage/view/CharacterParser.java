package com.zz.soldiermarriage.view;

import java.nio.charset.Charset;

/**
 * Chinese to pinyin initials. Each Chinese character of GB2312 level 1 (the 3755 common
 * characters, stored in pinyin order) becomes the lower-case initial of its reading, e.g.
 * "北京市" gives "bjs"; other characters are kept as they are, and a Chinese character outside
 * that range gives "#". Characters with several readings get the one of their place in GB2312
 * (重 gives "z"), so callers pin such names themselves. Every character yields one character,
 * so a non-empty name never gives an empty result.
 */
public class CharacterParser {

    /**
     * GB2312 code (high byte * 256 + low byte) of the first level-1 character of each initial,
     * followed by the code after the last level-1 character.
     */
    private static final int[] CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
            52980, 53689, 54481, 55290};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final Charset GB2312 = Charset.forName("GB2312");

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Initials of chinese, one character per input character.
     */
    public String getSelling(String chinese) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            builder.append(c < 128 ? c : initialOf(c));
        }
        return builder.toString();
    }

    private char initialOf(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
            for (int i = 0; i < INITIALS.length; i++) {
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    return INITIALS[i];
                }
            }
        }
        return '#';
    }
}
