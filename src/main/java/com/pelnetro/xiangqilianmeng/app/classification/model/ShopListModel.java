/*
 * Declares an empty model class with no fields or methods.
 */
package com.pelnetro.xiangqilianmeng.app.classification.model;

public class ShopListModel {
}
