/*
 * Reuses every field of MySoldBean and adds one integer, collection, with a plain getter and
 * setter.
 */
package com.pelnetro.xiangqilianmeng.app.personal.model;

public class CancelCollectionModel extends MySoldBean {

    private int collection;

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
