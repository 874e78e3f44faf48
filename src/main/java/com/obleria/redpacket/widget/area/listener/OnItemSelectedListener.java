package com.obleria.redpacket.widget.area.listener;

/**
 * OnItemSelectedListener
 * 选中滚轮位置后的回调
 */

public interface OnItemSelectedListener {

    /**
     * Invoked when the wheel scrolling has ended.
     *
     * @param index item index
     */
    void onItemSelected(int index);
}
