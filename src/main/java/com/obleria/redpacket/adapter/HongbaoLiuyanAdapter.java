/*
 * Lists the comments left on a red packet. Each HongbaoDetailData2 row shows the commenter's
 * avatar, nickname, time and text. Rows are reused through a ViewHolder kept in the view tag, and
 * every field is set again for the current position. Avatars load by URL through the shared
 * ImageLoader.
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
import com.obleria.redpacket.bean.HongbaoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情的留言列表：留言人头像、昵称、时间和内容，list为null时为空列表
 */
public class HongbaoLiuyanAdapter extends BaseAdapter {

    private List<HongbaoDetail.HongbaoDetailData2> list;
    private Context context;

    public HongbaoLiuyanAdapter(List<HongbaoDetail.HongbaoDetailData2> list, Context context) {
        // A null list is replaced by an empty one, so getCount returns 0. The list comes before
        // the context here, the reverse of the other adapters.
        this.list = list == null ? new ArrayList<HongbaoDetail.HongbaoDetailData2>() : list;
        this.context = context;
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
        // Only a fresh row is inflated and given a holder. A recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // 与消息列表同样的行布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // All four fields are rebound on each call, so a recycled row never shows the previous
        // item's text or image.
        HongbaoDetail.HongbaoDetailData2 bean = list.get(position);
        holder.tvNickName.setText(bean.getMessageNickName());
        holder.tvTime.setText(bean.getMessageTime());
        holder.tvContent.setText(bean.getMessageText());
        // The shared ImageLoader has to be initialised with a configuration before the first row
        // binds, or displayImage throws.
        ImageLoader.getInstance().displayImage(bean.getMessageImg(), holder.imgHead);
        return convertView;
    }

    class ViewHolder {
        ImageView imgHead;
        TextView tvNickName, tvTime, tvContent;
    }
}
