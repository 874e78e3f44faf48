/*
 * Gives each activity a fixed start-up order: register with AppManager, let the subclass set its
 * layout, bind ButterKnife views, then call init. onDestroy undoes this after cancelling any task
 * held in mNetController.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.AppManager;

/**
 * Activity基类：setContentView()设置布局，绑定控件后调用init()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected NetController mNetController;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView();
        // Binding must follow setContentView, because the generated bindings look views up in the
        // decor view and fail on a missing id.
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * 设置布局
     */
    protected abstract void setContentView();

    /**
     * 初始化
     */
    protected abstract void init();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNetController != null) {
            mNetController.cancelTask();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
