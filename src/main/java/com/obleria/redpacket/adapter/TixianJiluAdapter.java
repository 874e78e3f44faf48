/*
 * getCount always returns 0, so the list asks for no rows and never calls getView, which would
 * just hand back convertView. The context argument is not stored.
 */
package com.obleria.redpacket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 提现记录列表：还没有记录的数据来源，列表为空
 */
public class TixianJiluAdapter extends BaseAdapter {

    public TixianJiluAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
