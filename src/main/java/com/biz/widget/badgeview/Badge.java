package com.biz.widget.badgeview;

import android.support.annotation.ColorInt;

/**
 * A number badge drawn over a view (see BadgeView). The setters return the badge, so calls chain.
 */
public interface Badge {

    /**
     * 0 hides the badge; numbers above 99 show as "99+".
     */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeTextColor(@ColorInt int color);

    /**
     * @param isDp true when size is in dp, false when in px
     */
    Badge setBadgeTextSize(float size, boolean isDp);

    /**
     * Space between the text and the badge's edge.
     */
    Badge setBadgePadding(float padding, boolean isDp);

    /**
     * Distance of the badge from the horizontal and vertical edges its gravity names.
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDp);

    /**
     * Which corner or edge the badge sits at, e.g. Gravity.TOP | Gravity.END.
     */
    Badge setBadgeGravity(int gravity);
}
