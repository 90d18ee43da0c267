/*
 * Maps a category index from 1 to 8 to its category name.
 */
package com.pelnetro.xiangqilianmeng.utils;

public class ShowPageTitleUtils {

    public static String showTitle(int index) {
        String str;
        switch (index) {
            case 1:
                str = "金属加工";
                break;
            case 2:
                str = "五金工具";
                break;
            case 3:
                str = "液压气动";
                break;
            case 4:
                str = "金密封件";
                break;
            case 5:
                str = "电器";
                break;
            case 6:
                str = "润滑防锈";
                break;
            case 7:
                str = "运输工具";
                break;
            case 8:
                str = "仪表仪器";
                break;
            default:
                // Any other index, including 0 and negatives, yields null, so callers must handle
                // a missing title. For example, showTitle(3) gives "液压气动", while showTitle(9)
                // gives null.
                str = null;
                break;
        }
        return str;
    }

}
