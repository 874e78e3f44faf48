/*
 * Lists who opened a red packet. Each RedBagRecListBean.DataBean row shows the opener's avatar,
 * nickname and the amount they received. The list is neither copied nor null-checked, so a null
 * list throws on getCount. Rows are reused through a ViewHolder in the view tag, and every field
 * is rebound in getView.
 */
package com.obleria.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.RedBagRecListBean;

import java.util.List;
import java.util.Locale;

/**
 * 领取人列表：头像、昵称、领到的金额
 */
public class RedBagRecListAdapter extends BaseAdapter {

    private Context context;
    private List<RedBagRecListBean.DataBean> list;

    public RedBagRecListAdapter(Context context, List<RedBagRecListBean.DataBean> list) {
        this.context = context;
        // Held as given. The caller must call notifyDataSetChanged after changing it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_redbag_rec, parent, false);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        RedBagRecListBean.DataBean bean = list.get(position);
        // Locale.CHINA keeps the decimal point as '.', whatever the device locale. The value is
        // rounded half-up, so 3.456 shows as 3.46元 and 5 shows as 5.00元.
        holder.tvNickName.setText(bean.getOpenNickName());
        // 金额是double，保留两位小数显示
        holder.tvMoney.setText(String.format(Locale.CHINA, "%.2f元", bean.getOpenMoney()));
        // The avatar URL from getOpenImg is fetched asynchronously by the shared ImageLoader,
        // which must already be initialised.
        ImageLoader.getInstance().displayImage(bean.getOpenImg(), holder.imgHead);
        return convertView;
    }

    class ViewHolder {
        ImageView imgHead;
        TextView tvNickName, tvMoney;
    }
}
