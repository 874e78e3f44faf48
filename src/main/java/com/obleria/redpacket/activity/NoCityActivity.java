/*
 * Offers a back button, a link that opens WebActivity with TYPE 2, and a button that opens
 * WantToCityActivity. The Area string received in the intent is only passed on to that last
 * screen. The immersive status bar is set up in init and released in onDestroy.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.obleria.redpacket.R;

public class NoCityActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_titleBar)
    LinearLayout titleBar;

    private String area;
    public com.gyf.barlibrary.ImmersionBar mImmersionBar;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_nocity);
    }

    @Override
    protected void init() {
        initImmersionBar();
        ImmersionBar.setTitleBar(this, titleBar);
        // Kept as a field so the click handler can forward it; if the caller sent no Area it is
        // null, and null is forwarded.
        area = getIntent().getStringExtra("Area");
    }

    @OnClick({R.id.img_back, R.id.tv_city_transaction, R.id.btn_BecomeCityowner})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_city_transaction:
                Intent rule = new Intent(this, WebActivity.class);
                rule.putExtra("TYPE", 2);
                startActivity(rule);
                break;
            case R.id.btn_BecomeCityowner:
                // Forwards the value under the same Area key it arrived with.
                Intent intent = new Intent(this, WantToCityActivity.class);
                intent.putExtra("Area", area);
                startActivity(intent);
                break;
        }
    }

    protected void initImmersionBar() {
        //初始化沉浸式状态栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bar created in initImmersionBar.
        mImmersionBar.destroy();
    }

}
