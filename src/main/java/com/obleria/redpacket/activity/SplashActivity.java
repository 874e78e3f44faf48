/*
 * A splash screen that waits SLEEP_TIME (3000 ms) through a delayed Handler message. It then opens
 * MainActivity when PreferenceUtils reports a login, or LoginActivity otherwise, and finishes
 * itself.
 */
package com.obleria.redpacket.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.obleria.redpacket.R;
import com.obleria.redpacket.util.PreferenceUtils;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {
    /**启动页时间**/
    private static final int SLEEP_TIME = 3000;

    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
    	
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        	toNextAct();
        }
    };
    
    @Override
    protected void setContentView() {
        setContentView(R.layout.act_splash);
    }

    @Override
    protected void init() {
        mHandler.sendEmptyMessageDelayed(0,SLEEP_TIME);
    }

    private void toNextAct() {
        if (PreferenceUtils.isLogin()) {
            startActivity(MainActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
        // Finishing after starting the next screen means back does not return to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the delay ends drops the pending switch to the next screen.
        mHandler.removeMessages(0);
    }
}
