/*
 * Holds one comment row for display: an author picture, a name, a time and two further text fields
 * named neirong and leixing. All five are plain strings with matching getters and setters, and the
 * class itself adds no default, check or conversion.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.model;

/**
 * A comment row shown by ProductRecyclerAdapter.
 */
public class PdItemModel {
    private String imageUrl;
    private String name;
    private String time;
    private String neirong;
    private String leixing;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }
}
