package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * updateAvatar answer contents.
 */
public class Avatar {
    private String headPic;

    public String getHeadPic() {
        return headPic;
    }
}
