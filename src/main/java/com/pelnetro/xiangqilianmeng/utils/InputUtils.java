/*
 * Holder for input helpers that cannot be instantiated. Its private constructor throws if it is
 * ever called.
 */
package com.pelnetro.xiangqilianmeng.utils;

public class InputUtils {

    /**
     * 该类不能被实例化.
     */
    private InputUtils() {
        throw new UnsupportedOperationException("该工具类无法实例化");
    }

}
