/*
 * Collects a red-packet password in a dialog and hands it back to whichever of three fragment
 * types created it. Each constructor stores one fragment, inflates the same layout and binds the
 * views, leaving the other two fragment fields null. On OK the input is checked, the dialog is
 * dismissed, and setPwd is called on the stored fragment. show sets the window to three quarters
 * of the screen width before it appears.
 */
package com.obleria.redpacket.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obleria.redpacket.R;
import com.obleria.redpacket.fragment.FaguangboFrag;
import com.obleria.redpacket.fragment.FazhufuFrag;
import com.obleria.redpacket.fragment.HomeFrag;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.Utils;

public class PwdDialg extends Dialog implements View.OnClickListener {
    @BindView(R.id.pwdEt)
    EditText pwdEt;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.okBtn)
    Button okBtn;
    private Context context;
    private FaguangboFrag faguangboFrag;
    private HomeFrag homeFrag;
    private FazhufuFrag fazhufuFrag;
    @BindView(R.id.titleTv)
    TextView titleTv;

    public PwdDialg(@NonNull Context context, FaguangboFrag listener) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        faguangboFrag = listener;
        setContentView(R.layout.dialog_pwd);
        ButterKnife.bind(this);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    public PwdDialg(@NonNull Context context, FazhufuFrag listener) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        fazhufuFrag = listener;
        setContentView(R.layout.dialog_pwd);
        ButterKnife.bind(this);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    /**
     * Only this constructor changes the title text; the other two keep whatever the layout sets.
     */
    public PwdDialg(@NonNull Context context, HomeFrag listener) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        homeFrag = listener;
        setContentView(R.layout.dialog_pwd);
        ButterKnife.bind(this);
        titleTv.setText("输入红包密码");
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn:
                // Input shorter than four characters is rejected with a toast and the dialog stays
                // open; no upper length is checked here.
                if (pwdEt.getText().length() < 4) {
                    SToast.showToast("请输入密码");
                    return;
                }
                // Exactly "0000" is refused, while other four-character strings such as "0001"
                // pass.
                if ("0000".equals(pwdEt.getText().toString())) {
                    SToast.showToast("红包密码不能为0000");
                    return;
                }
                // The dialog is dismissed before the password is delivered, and each non-null
                // fragment receives it, which is the single one given to the constructor.
                dismiss();
                if (faguangboFrag != null) {
                    faguangboFrag.setPwd(pwdEt.getText().toString());
                }
                if (fazhufuFrag != null) {
                    fazhufuFrag.setPwd(pwdEt.getText().toString());
                }
                if (homeFrag != null) {
                    homeFrag.setPwd(pwdEt.getText().toString());
                }
                break;
        }
    }

    @Override
    public void show() {
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // For example, a 1080px-wide screen gives an 810px dialog; the cast drops any fraction.
        wlp.width = (int) (Utils.getWidth(context) * 0.75);
        getWindow().setAttributes(wlp);
        super.show();
    }
}
