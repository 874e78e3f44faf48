/*
 * Shows a custom_dialog2-styled dialog built from the dialog_loading layout, with the given
 * message put into its text view in onCreate, after setContentView has created that view.
 */
package com.obleria.redpacket.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obleria.redpacket.R;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends Dialog {

    private final String msg;

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.custom_dialog2);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.dialog_loading_msgTv)).setText(msg);
    }
}
