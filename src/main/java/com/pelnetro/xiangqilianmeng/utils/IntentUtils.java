/*
 * Starts an activity of one fixed target class from a given context. Each method builds a fresh
 * Intent with one kind of extra and keeps it in the public intent field. Receivers must read the
 * value from the matching place: some methods put it directly under "data", and others wrap it in
 * a Bundle stored under "bun".
 */
package com.pelnetro.xiangqilianmeng.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class IntentUtils {
    public Intent intent;
    private Context context;
    private Class targetClass;

    public IntentUtils(Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    public void noParametersIntent() {
        intent = new Intent();
        intent.setClass(context, this.targetClass);
        context.startActivity(intent);
    }

    public void stringIntent(String string) {
        intent = new Intent();
        intent.setClass(context, this.targetClass);
        intent.putExtra("data", string);
        context.startActivity(intent);
    }

    /**
     * The int sits inside the "bun" Bundle under "data". This differs from intData, which puts the
     * int straight on the Intent.
     */
    public void intIntent(int data) {
        intent = new Intent();
        intent.setClass(context, this.targetClass);
        Bundle bundle = new Bundle();
        bundle.putInt("data", data);
        intent.putExtra("bun", bundle);
        context.startActivity(intent);
    }

    public void intData(int data) {
        intent = new Intent();
        intent.setClass(context, this.targetClass);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public void beanIntent(Serializable serializable) {
        intent = new Intent();
        intent.setClass(context, this.targetClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", serializable);
        intent.putExtra("bun", bundle);
        context.startActivity(intent);
    }


    /**
     * Same as beanIntent, except that the caller chooses the key inside the "bun" Bundle.
     */
    public void beanIntentkey(String key, Serializable serializable) {
        intent = new Intent();
        intent.setClass(context, this.targetClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, serializable);
        intent.putExtra("bun", bundle);
        context.startActivity(intent);
    }
}
