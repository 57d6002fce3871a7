/**
 * Stand-in for RecyclerView FlexibleDivider (com.yqritc.recyclerviewflexibledivider): base of the
 * divider decorations (HorizontalDividerItemDecoration is the one the app builds), and the
 * ColorProvider interface, which the app's bottom-sheet adapter implements.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Colour of the divider after the row at position.
     */
    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }
}
