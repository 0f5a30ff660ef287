package com.lorlelin.metaltrading.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.qw.soul.permission.d_2;

/**
 * Turns a permission result into a dialog shown on the activity returned by d_2.a().c().
 */
public abstract class PermissionResultHandler implements com.qw.soul.permission.b.a {

    private String message;
    private Runnable grantAction;

    public PermissionResultHandler(String message, Runnable grantAction) {
        this.message = message;
        this.grantAction = grantAction;
    }

    @Override
    public void b(com.qw.soul.permission.bean.a result) {
        Activity activity = d_2.a().c();
        // No activity means no dialog.
        if (activity == null)
            return;
        // When result.b() is true, the dialog shows the caller's message and its button runs
        // grantAction. Otherwise the dialog names result.c() twice and its go-to-settings button
        // calls d_2.a().e().
        if (result.b()) {
            new android.support.v7.app.c.a(activity)
                    .a("提示")
                    .b(message)
                    .a("授予", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            grantAction.run();
                        }
                    }).b()
                    .show();
        } else {
            String s = result.c();
            new android.support.v7.app.c.a(activity)
                    .a("提示")
                    .b(s + "异常，请前往设置－>权限管理，打开" + s + "。")
                    .a("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            d_2.a().e();
                        }
                    }).b()
                    .show();
        }
    }
}
