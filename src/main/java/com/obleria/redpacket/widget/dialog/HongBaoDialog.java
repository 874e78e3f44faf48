/*
 * Shows a red-packet dialog built from a RedBagData: the sender's nickname, their avatar and a
 * line of text chosen by send type. The open button's clicks go to the listener passed in, while
 * the close button just dismisses the dialog. setRedBagData must be called before show, because
 * show reads the data without a null check.
 */
package com.obleria.redpacket.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.response.RedBagData;
import com.obleria.redpacket.util.Utils;

/**
 * HongBaoDialog
 */

public class HongBaoDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.closeBtn)
    ImageButton closeBtn;
    @BindView(R.id.openBtn)
    Button openBtn;
    private Context context;
    @BindView(R.id.iv)
    ImageView headIv;
    private RedBagData redBagData;

    public void setRedBagData(RedBagData redBagData) {
        this.redBagData = redBagData;
    }

    public HongBaoDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        setContentView(R.layout.dialog_hongbao);
        ButterKnife.bind(this);
        // Opening is left to the caller's listener; this class itself handles only the close
        // button.
        openBtn.setOnClickListener(listener);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        String content = "给你发了一个广告红包";
        // Send types 1 and 2 pick their own text; any other value keeps the default text set
        // above.
        switch (redBagData.getSendType()) {
            case 1:
                content = "给你发了一个广播红包";
                break;
            case 2:
                content = "给你发了一个祝福红包";
                break;
        }
        contentTv.setText(content);
        titleTv.setText(redBagData.SendNickName);
        ImageLoader.getInstance().displayImage(redBagData.SendHeadImg, headIv);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Width is the screen width minus 60dp, and the height keeps an 880:1134 width-to-height
        // ratio, e.g. a 1000px width gives 1000*1134/880 = 1288px after integer division.
        wlp.width = Utils.getWidth(context) - Utils.dip2px(60.0F);
        wlp.height = wlp.width * 1134 / 880;
        getWindow().setAttributes(wlp);
        super.show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
