/*
 * A mutable value object with no logic. Each field starts at 0 or null and changes only through
 * its setter.
 */
package com.zz.soldiermarriage.ui.chatui.enity;

/**
 * The tapped chat image: its on-screen position and size (px) and its URL, posted sticky for
 * FullImageActivity.
 */
public class FullImageInfo {

    /**
     * Screen coordinates of the thumbnail's top-left corner, in px. The full-size view subtracts
     * its own screen location from them to find where the zoom starts.
     */
    private int locationX;
    private int locationY;
    /**
     * Thumbnail size in px. A width or height of 0 makes the full-size view skip its zoom-in
     * animation.
     */
    private int width;
    private int height;
    private String imageUrl;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
