/** Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): the tap callback of PhotoView. */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Called when the user taps the photo.
 */
public interface OnPhotoTapListener {

    /**
     * @param view the tapped PhotoView
     * @param x    horizontal tap position as a fraction of the shown drawable's width (0 = left edge, 1 = right edge)
     * @param y    vertical tap position as a fraction of the shown drawable's height
     */
    void onPhotoTap(ImageView view, float x, float y);
}
