/*
 * Callback that hands a custom picker layout's root view to the caller.
 */
package com.obleria.redpacket.widget.area.listener;

import android.view.View;

/**
 * CustomListener
 * PickerView的自定义布局回调
 */

public interface CustomListener {
    void customLayout(View v);
}
