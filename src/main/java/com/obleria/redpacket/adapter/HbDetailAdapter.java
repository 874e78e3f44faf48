/*
 * Fills a GridView with one square network image per HongbaoDetail.Img, loaded by URL from
 * getSendImg3. getView reuses rows through a ViewHolder kept as the view tag, and it resizes the
 * image to the grid's column width on every bind.
 */
package com.obleria.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.HongbaoDetail;

import java.util.ArrayList;

/**
 * 红包详情的图片九宫格：每格一张方形网络图片，list为null时为空
 */
public class HbDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HongbaoDetail.Img> list;

    public HbDetailAdapter(Context context, ArrayList<HongbaoDetail.Img> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and the grid stays empty. Any
        // other list is kept by reference, so the caller has to call notifyDataSetChanged after
        // changing it.
        this.list = list == null ? new ArrayList<HongbaoDetail.Img>() : list;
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
        // A row is inflated only when no recycled view is offered. Passing attachToRoot as false
        // lets the grid add the row itself while the row still gets the parent's layout params.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hbdetail, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.imgAdv);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // 按GridView的列宽做成正方形
        int columnWidth = ((GridView) parent).getColumnWidth();
        // The parent is cast to GridView, so this adapter works only inside one. Before the grid
        // is measured the column width can be 0, and then the size from the layout is kept. For
        // example, a 300px column makes the image 300 by 300.
        if (columnWidth > 0) {
            holder.img.getLayoutParams().width = columnWidth;
            holder.img.getLayoutParams().height = columnWidth;
        }
        ImageLoader.getInstance().displayImage(list.get(position).getSendImg3(), holder.img);
        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
