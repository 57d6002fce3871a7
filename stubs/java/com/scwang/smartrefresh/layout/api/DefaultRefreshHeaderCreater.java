/** Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): builds the header of every layout that has none. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.view.View;

public interface DefaultRefreshHeaderCreater {
    View createRefreshHeader(Context context, RefreshLayout layout);
}
