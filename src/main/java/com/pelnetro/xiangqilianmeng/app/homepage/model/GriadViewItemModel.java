/*
 * Holds a picture URL and a title for one grid cell, read and written through plain getters and
 * setters.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.model;

/**
 * A picture and title cell (TestAdater).
 */
public class GriadViewItemModel {
    private String imageUrl;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
