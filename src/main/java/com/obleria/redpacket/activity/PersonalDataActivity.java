/*
 * Shows the nickname and avatar URL passed in the NICKNAME and IMGHEADURL extras. Tapping the
 * nickname row opens NameSetActivity with the current nickname, and the back icon finishes the
 * screen.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;

/**
 * 个人资料：显示PersonCenterActivity传来的昵称(NICKNAME)和头像(IMGHEADURL)，点昵称去修改
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    private String nickName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_personaldata);
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        // Kept in a field so onClick can forward the same value; a missing extra gives null, which
        // shows as empty text and is passed on unchanged.
        nickName = getIntent().getStringExtra("NICKNAME");
        ((TextView) findViewById(R.id.tv_nickname)).setText(nickName);
        // Uses the defaults set in MyApplication, so the launcher icon shows while loading and if
        // loading fails.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("IMGHEADURL"),
                (ImageView) findViewById(R.id.img_head));
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.lin_nickname).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_nickname:
                Intent intent = new Intent(this, NameSetActivity.class);
                intent.putExtra("NICKNAME", nickName);
                startActivity(intent);
                break;
        }
    }
}
