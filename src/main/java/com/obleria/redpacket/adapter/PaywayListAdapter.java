/*
 * Shows payment methods as a single-choice list. Each row shows the bean's name and a disabled
 * check box set from getChecked. Tapping the row itself marks that bean checked, clears every
 * other bean, and redraws the list through notifyDataSetChanged. The selection therefore lives in
 * the beans, not in the row views.
 */
package com.obleria.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.PaywayListBean;

import java.util.List;

public class PaywayListAdapter extends BaseAdapter {
    private Context context;
    private List<PaywayListBean> list;

    public PaywayListAdapter(Context context, List<PaywayListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_paywaylist, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img_pay);
            holder.tv = (TextView) convertView.findViewById(R.id.payname);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            holder.rel = (RelativeLayout) convertView.findViewById(R.id.rel_item);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv.setText(list.get(position).getName());
        if (list.get(position).isDefault()) {
            holder.checkBox.setChecked(true);
        }
        // The box is disabled so it cannot be toggled on its own; selection goes through the row
        // click, and the getChecked call that follows sets what the box shows.
        holder.checkBox.setEnabled(false);
        holder.checkBox.setChecked(list.get(position).getChecked());
        // A new listener is set on every bind and captures this call's position, so a recycled row
        // selects the item it currently shows.
        holder.rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Afterwards exactly one bean is checked, the tapped one, and every other bean is
                // unchecked.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setChecked(true);
                    } else {
                        list.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    class ViewHolder {
        ImageView img;
        TextView tv;
        CheckBox checkBox;
        RelativeLayout rel;

    }
}
