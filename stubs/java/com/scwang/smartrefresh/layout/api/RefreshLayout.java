/** Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the refresh layout as seen by listeners and creators. */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {

    /**
     * First colour: header/footer background; second: their text colour.
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
