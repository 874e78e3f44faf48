package com.obleria.redpacket.widget.area.adapter;

/** 
* WheelAdapter
* 主要用于可循环滑动的ListView数据
*/
public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Gets the index of the given item.
     *
     * @return the index of the item
     */
    int indexOf(T o);
}
