/** Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): builds the footer of every layout that has none. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.view.View;

public interface DefaultRefreshFooterCreater {
    View createRefreshFooter(Context context, RefreshLayout layout);
}
