/*
 * Holds the data for one list entry: touxiang and name as strings, xiaoliang, zongshu and pingjia
 * as ints, and threelist, a list of Imagethree entries that each carry an itemimage string and a
 * title. It is a plain bean with no checks, so strings and the list stay null and ints stay 0
 * until their setters run.
 */
package com.pelnetro.xiangqilianmeng.app.classification.model;

import java.util.List;

public class DetaileItemModel {

    private String touxiang;
    private String name;
    private int xiaoliang;
    private int zongshu;
    private int pingjia;
    /**
     * Null until setThreelist is called, so code that iterates it must check first.
     */
    private List<Imagethree> threelist;
    public List<Imagethree> getThreelist() {
        return threelist;
    }

    public void setThreelist(List<Imagethree> threelist) {
        this.threelist = threelist;
    }
    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getXiaoliang() {
        return xiaoliang;
    }

    public void setXiaoliang(int xiaoliang) {
        this.xiaoliang = xiaoliang;
    }

    public int getZongshu() {
        return zongshu;
    }

    public void setZongshu(int zongshu) {
        this.zongshu = zongshu;
    }

    public int getPingjia() {
        return pingjia;
    }

    public void setPingjia(int pingjia) {
        this.pingjia = pingjia;
    }

    /**
     * Static, so entries can be created without an enclosing DetaileItemModel; it is the element
     * type of threelist.
     */
    public static class Imagethree {

        private String itemimage;
        private String title;

        public String getItemimage() {
            return itemimage;
        }

        public void setItemimage(String itemimage) {
            this.itemimage = itemimage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
