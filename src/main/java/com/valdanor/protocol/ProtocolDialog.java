/*
 * Shows a title-less dialog that puts a fixed prompt before the given HTML content, renders it
 * with tappable links, and offers confirm and cancel buttons. onCreate inflates the layout and
 * wires the buttons. Each click first reports to the listener passed to setListener, if one is
 * set, then dismisses the dialog. Because setContentView triggers onContentChanged, the window
 * width is set to 90% of the screen width as soon as the layout is installed.
 */
package com.valdanor.protocol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProtocolDialog extends Dialog {
    private Context context;
    /**
     * 比例
     */
    private float ratio = -1;

    private DialogClickListener listener;
    private String content;

    public ProtocolDialog(Context context,String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content ;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window features requested after
        // the content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
        setContentView(layout);

        TextView tv = findViewById(R.id.main_center_content);

        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView urlText = findViewById(R.id.main_urltext);
        String text = "请您阅读并同意："+"\n"+content;
        // The text is parsed as HTML, so anchor tags in the content become links that
        // LinkMovementMethod makes tappable.
        urlText.setText(Html.fromHtml(text));
        urlText.setMovementMethod(LinkMovementMethod.getInstance());
        Button okBtn = findViewById(R.id.main_base_okBtn);
        Button cancelBtn = findViewById(R.id.main_base_cancelBtn);

        // The null checks let a layout that lacks one of the buttons still work; that action is
        // then simply not offered.
        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm(v);
                    }
                    dismiss();

                }
            });

        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(v);
                    }
                    dismiss();

                }
            });

        }
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // For example, a screen width of 1080 gives 1080 * 0.9 = 972 pixels after truncation
            // to int.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * Invoked from the button click handlers, before the dialog dismisses itself.
     */
    public interface DialogClickListener {
        void onConfirm(View v);

        void onCancel(View v);

    }

}
