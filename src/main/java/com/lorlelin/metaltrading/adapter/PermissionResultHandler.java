/*
 * Handles permission denials from SoulPermission by showing a dialog on the current top activity.
 * Depending on whether a rationale should be shown, the dialog either re-runs a caller-supplied
 * request action or sends the user to the permission settings screen. Only denial is handled here.
 */
package com.lorlelin.metaltrading.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbacks.CheckRequestPermissionListener;

/**
 * Turns a permission result into a dialog shown on the activity returned by SoulPermission.getInstance().getTopActivity().
 */
public abstract class PermissionResultHandler implements CheckRequestPermissionListener {

    /**
     * Message shown in the rationale dialog.
     */
    private String message;
    /**
     * Run from the rationale dialog's button.
     */
    private Runnable grantAction;

    public PermissionResultHandler(String message, Runnable grantAction) {
        this.message = message;
        this.grantAction = grantAction;
    }

    @Override
    public void onPermissionDenied(Permission result) {
        // With no top activity there is nowhere to attach a dialog, so the denial is dropped
        // silently.
        Activity activity = SoulPermission.getInstance().getTopActivity();
        if (activity == null)
            return;
        // When result.shouldRationale() is true, the dialog shows the caller's message and its button runs
        // grantAction. Otherwise the dialog names result.getPermissionNameDesc() twice and its go-to-settings button
        // calls SoulPermission.getInstance().goPermissionSettings().
        if (result.shouldRationale()) {
            new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("授予", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs on the main thread from the dialog click.
                            grantAction.run();
                        }
                    }).create()
                    .show();
        } else {
            String s = result.getPermissionNameDesc();
            new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(s + "异常，请前往设置－>权限管理，打开" + s + "。")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SoulPermission.getInstance().goPermissionSettings();
                        }
                    }).create()
                    .show();
        }
    }
}
