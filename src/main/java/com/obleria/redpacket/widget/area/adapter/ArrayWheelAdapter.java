/*
 * Adapts a list to WheelAdapter for the picker wheels. A null list counts as empty, getItem
 * returns null for any index outside 0 to size-1, and indexOf returns -1 when the item is absent
 * or the list is null.
 */
package com.obleria.redpacket.widget.area.adapter;

import java.util.List;

/**
 * 以List为数据的WheelAdapter，list为null时按空处理
 */
public class ArrayWheelAdapter implements WheelAdapter<Object> {

    private final List<?> items;

    public ArrayWheelAdapter(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int indexOf(Object o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
