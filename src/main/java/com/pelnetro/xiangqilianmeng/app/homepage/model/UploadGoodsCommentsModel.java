/*
 * Plain bean holding a goods id and an offset, with getters and setters, for building a comment
 * request body.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.model;

public class UploadGoodsCommentsModel {
    private String gid;
    /**
     * As an int this is 0 when never set, while an unset gid stays null.
     */
    private int offset;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
