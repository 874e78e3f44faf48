/*
 * Backs a grid of up to nine square thumbnails: the picked pictures followed by one add-picture
 * tile. Every cell is inflated fresh in getView and sized to itemWidth. Positions past the end of
 * the list show the add drawable, and the others load the picture's local file through
 * ImageLoader.
 */
package com.obleria.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.PicBean;
import com.obleria.redpacket.util.Utils;

import java.util.ArrayList;

public class HbDetailAdapter2 extends BaseAdapter {
    private ArrayList<PicBean> list;
    private Context context;
    private int itemWidth;

    public HbDetailAdapter2(Context context, ArrayList<PicBean> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<PicBean>() : list;

        // A quarter of the screen width after 39dp is removed; getView uses it for both width and
        // height, so the thumbnails are square.
        itemWidth = (Utils.getWidth(context) - Utils.dip2px(39)) / 4;
    }

    public void refresh(ArrayList<PicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list still yields one cell, the add tile.
        if (Utils.isEmpty(list))
            return 1;

        // One cell per picture plus the add tile: 3 pictures give 4 cells with the tile last, and
        // 8 give 9. From nine pictures on, the count stays at 9, so only the first nine pictures
        // show and there is no tile.
        if (list.size() + 1 < 10)
            return list.size() + 1;

        return 9;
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
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_hbdetail, null);
        holder.img = (ImageView) view.findViewById(R.id.imgAdv);
        holder.img.getLayoutParams().width = itemWidth;
        holder.img.getLayoutParams().height = itemWidth;
        holder.img.requestLayout();
        if (position >= list.size()) {
            holder.img.setImageResource(R.drawable.hongbao_create_addpic);
        } else {
            // Picture URLs are always treated as local file paths here, with no check for a
            // network scheme.
            ImageLoader.getInstance().displayImage("file://" + list.get(position).getPicUrl(), holder.img);
        }
        return view;
    }

    class ViewHolder {
        ImageView img;
    }
}
