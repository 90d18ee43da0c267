package com.pelnetro.xiangqilianmeng.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Dialogs: a dialog showing a layout (the caller then finds its views on the returned dialog),
 * and a confirm dialog that opens the dialer with a number.
 */
public class TestDialog {
    private Context context;
    private int layoutId;

    public TestDialog(Context context) {
        this.context = context;
    }

    public TestDialog(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Shows the layout in a dialog; its views can be found with findViewById once this returns. */
    public AlertDialog showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layoutId).create();
        dialog.show();
        return dialog;
    }

    /** Asks with message; OK opens the dialer with phone filled in (ACTION_DIAL needs no permission). */
    public void call(String message, final String phone) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
