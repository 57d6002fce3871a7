/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.emoticon.IEmoticonTab): one tab of the input bar's emoticon board. */
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.View;

public interface IEmoticonTab {
    /** The board shown while this tab is selected. */
    View obtainTabPager(Context context);
}
