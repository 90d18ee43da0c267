package com.pelnetro.xiangqilianmeng.utils;

import android.widget.EditText;

/**
 * String helpers for input fields.
 */
public class StringUtils {

    /** The field's text without leading and trailing blanks. */
    public static String getContent(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
