/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.emoticon.AndroidEmoji): emoji are plain Unicode here, shown as they are. */
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
