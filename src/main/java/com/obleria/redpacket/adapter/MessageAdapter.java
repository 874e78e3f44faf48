/*
 * Shows one row per MessageBean.DataBean: the sender's avatar loaded by URL, the nickname, the
 * time and the text. It uses the same item_message layout as the red packet comment list. Rows are
 * inflated only when no recycled view is offered, and they are rebound through a ViewHolder stored
 * as the view's tag.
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
import com.obleria.redpacket.bean.MessageBean;

import java.util.List;

/**
 * 消息列表：发送方头像、昵称、内容和时间。列表按引用保存，改动后调notifyDataSetChanged
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBean.DataBean> list;

    public MessageAdapter(Context context, List<MessageBean.DataBean> list) {
        this.context = context;
        // Unlike the detail adapters, null is not replaced here, so a null list makes getCount
        // throw NullPointerException on the first layout.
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
        // Ids are positions, so they change whenever the list changes. hasStableIds stays false,
        // as inherited from BaseAdapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        MessageBean.DataBean bean = list.get(position);
        // Every text and the avatar are set on each bind, so nothing carries over from a row's
        // earlier use.
        holder.tvNickName.setText(bean.getSendNickName());
        holder.tvTime.setText(bean.getSendTime());
        holder.tvContent.setText(bean.getSendText());
        ImageLoader.getInstance().displayImage(bean.getSendHeadImg(), holder.imgHead);
        return convertView;
    }

    class ViewHolder {
        ImageView imgHead;
        TextView tvNickName, tvTime, tvContent;
    }
}
