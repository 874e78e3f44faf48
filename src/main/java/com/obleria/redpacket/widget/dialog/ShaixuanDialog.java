/*
 * Shows a bottom sheet of six filter radio buttons whose clicks all go to one listener supplied by
 * the caller. The dialog handles none of them itself, so the listener must tell them apart, e.g.
 * by view id; nothing in this class dismisses the dialog when a choice is made.
 */
package com.obleria.redpacket.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obleria.redpacket.R;

/**
 * ShaixuanDialog
 */

public class ShaixuanDialog extends Dialog {
    @BindView(R.id.chengzhuBtn)
    RadioButton chengzhuBtn;
    @BindView(R.id.guzengzhiBtn)
    RadioButton guzengzhiBtn;
    @BindView(R.id.getHongbaoBtn)
    RadioButton getHongbaoBtn;
    @BindView(R.id.tixianBtn)
    RadioButton tixianBtn;
    @BindView(R.id.jiangliBtn)
    RadioButton jiangliBtn;
    @BindView(R.id.allBtn)
    RadioButton allBtn;

    public ShaixuanDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.custom_dialog2);
        setContentView(R.layout.dialog_shaixuan);
        ButterKnife.bind(this);
        chengzhuBtn.setOnClickListener(listener);
        guzengzhiBtn.setOnClickListener(listener);
        getHongbaoBtn.setOnClickListener(listener);
        tixianBtn.setOnClickListener(listener);
        jiangliBtn.setOnClickListener(listener);
        allBtn.setOnClickListener(listener);
    }

    @Override
    public void show() {
        // Gravity and full width are applied on every show, pinning the window to the bottom edge
        // and stretching it across the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wlp);
        super.show();
    }
}
