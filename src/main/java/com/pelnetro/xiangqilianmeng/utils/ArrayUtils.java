/*
 * Empty utility class with no fields or methods.
 */
package com.pelnetro.xiangqilianmeng.utils;

public class ArrayUtils {

}
