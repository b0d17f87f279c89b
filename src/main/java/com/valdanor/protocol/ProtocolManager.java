/*
 * Gates use of the app on a stored agreement. checkProtocol reads the stored flag and either
 * reports agreement to the callback at once or shows ProtocolDialog. The dialog's buttons report
 * the choice to the callback and store it, so only a confirmation stops the dialog on later
 * checks.
 */
package com.valdanor.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class ProtocolManager {

    private Context context;
    private String content;
    private ProtocolCallback callback;
    private SharedPreferences prefs;

    public ProtocolManager(Context context, String content, ProtocolCallback callback) {
        this.context = context;
        this.content = content;
        // A private preferences file holds the single agreement flag under the key "protocol".
        prefs = context.getSharedPreferences("ProtocolSP", Context.MODE_PRIVATE);
        this.callback = callback;
    }

    /**
     * 设置是否同意协议
     */
    private void setAgreed(boolean agreed) {
        prefs.edit().putBoolean("protocol", agreed).apply();
    }

    /**
     * 是否同意协议
     */
    private boolean isAgreed() {
        // Defaults to false, so the dialog is shown until a confirmation has been stored.
        return prefs.getBoolean("protocol", false);
    }



    /**
     * 检查是否同意协议
     */
    public void checkProtocol() {
        if (!isAgreed()) {
            showDialog(context);
        } else {
            if (callback != null) {
                callback.onResult(true);// 回调是否同意协议
            }
        }
    }

    private void showDialog(Context context) {
        ProtocolDialog dialog = new ProtocolDialog(context,content);
        // Taps outside the dialog are ignored, so they cannot close it without a choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new ProtocolDialog.DialogClickListener() {
            @Override
            public void onConfirm(View v) {
                // The callback runs before the flag is saved. apply() writes to disk later, but
                // reads in this process see the new value at once.
                if (callback != null) {
                    callback.onResult(true);// 回调是否同意协议
                }
                // 同意不再提示
                setAgreed(true);
            }

            @Override
            public void onCancel(View v) {
                if (callback != null) {
                    callback.onResult(false);// 回调是否同意协议
                }
                // Storing false makes the next checkProtocol call show the dialog again.
                setAgreed(false);
            }
        });
        dialog.show();
    }

    public interface ProtocolCallback {
        void onResult(boolean isAgree);// 是否同意协议的回调
    }
}
