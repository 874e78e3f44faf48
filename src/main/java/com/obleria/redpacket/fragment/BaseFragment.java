/*
 * Base class for the app's fragments. onCreateView inflates the subclass's layout, binds its views
 * with ButterKnife and only then calls init, so init can already use the bound fields.
 * onDestroyView cancels the request of mNetController when a subclass has assigned one, then
 * releases the bindings.
 */
package com.obleria.redpacket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obleria.redpacket.net.NetController;

/**
 * Fragment基类：getContentView()给出布局，绑定控件后调用init()
 */
public abstract class BaseFragment extends Fragment {

    protected NetController mNetController;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false uses the container only for layout params; the fragment manager attaches
        // the returned view itself.
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * 布局id
     */
    protected abstract int getContentView();

    /**
     * 初始化
     */
    protected abstract void init();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null unless a subclass assigns it, so fragments without network work skip the
        // cancel.
        if (mNetController != null) {
            mNetController.cancelTask();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
