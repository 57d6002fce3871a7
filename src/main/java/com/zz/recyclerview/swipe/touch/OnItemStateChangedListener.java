/*
 * Reports when an item starts being swiped or dragged or returns to idle; the source-retained
 * IntDef limits the state argument to these three constants.
 */
package com.zz.recyclerview.swipe.touch;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnItemStateChangedListener {

    @IntDef({ACTION_STATE_IDLE, ACTION_STATE_SWIPE, ACTION_STATE_DRAG})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateMode {}

    int ACTION_STATE_IDLE = 0;

    int ACTION_STATE_SWIPE = 1;

    int ACTION_STATE_DRAG = 2;

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);
}
