/*
 * Shows an editable nickname prefilled from the NICKNAME intent extra, under a title bar whose
 * right-hand save text is made visible; the back button closes the screen.
 */
package com.obleria.redpacket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obleria.redpacket.R;

public class NameSetActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_title_right)
    TextView tvSave;
    @BindView(R.id.edt_nickname)
    EditText edtNickName;
    private String nickName;
    @Override
    protected void setContentView() {
        setContentView(R.layout.act_nameset);
    }

    @Override
    protected void init() {
        title.setText("设置名字");
        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);
        // If the extra is missing this is null, and the field then starts empty.
        nickName = getIntent().getStringExtra("NICKNAME");
        edtNickName.setText(nickName);
    }

    @OnClick({R.id.img_back, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }

    }
}
