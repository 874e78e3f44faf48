/*
 * Shows a picture grid in a ListView by packing four PicBean entries into each row, with a null
 * entry kept at index 0 that draws a camera placeholder cell. The constructor and refresh(list)
 * insert that null head when the list's first item is not already null, add() puts new pictures
 * just after it, and refresh(position, bean) replaces one entry in place. getView maps row r to
 * flat indices 4r to 4r+3 and hands each to fillData2View. fillData2View draws the picture or the
 * placeholder and the optional selection mark, and sets a click handler that reports the bean and
 * its flat index to the registered IOnClickListener.
 */
package com.obleria.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.PicBean;
import com.obleria.redpacket.listener.IOnClickListener;
import com.obleria.redpacket.util.Utils;

import java.util.ArrayList;

public class ChoosePicAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PicBean> data;

    /**
     * Receives cell taps with the bean (null for the camera cell) and its flat list index; taps
     * are ignored while it is unset.
     */
    private IOnClickListener iOnClickListener;

    public void setiOnClickListener(IOnClickListener iOnClickListener) {
        this.iOnClickListener = iOnClickListener;
    }

    /**
     * When true, each picture cell shows a check mark that follows PicBean.isSelected; the camera
     * cell never shows one.
     */
    private boolean isCanCheck;

    public ChoosePicAdapter(Context context, ArrayList<PicBean> data) {
        this(context, data, false);
    }

    public ChoosePicAdapter(Context context, ArrayList<PicBean> data, boolean isCanCheck) {
        this.context = context;
        this.data = data;
        this.isCanCheck = isCanCheck;
        // The list is the caller's own object, so the null head is added to the caller's list too.
        // Checking data.get(0) first keeps a list passed in a second time from getting two heads.
        if (!Utils.isEmpty(data) && data.get(0) != null) {
            this.data.add(0, null);
        }
    }

    public void refresh(ArrayList<PicBean> data) {
        this.data = data;
        if (!Utils.isEmpty(data) && data.get(0) != null) {
            this.data.add(0, null);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 1, so the new picture appears first, right after the camera cell at index
     * 0.
     */
    public void add(PicBean data) {
        this.data.add(1, data);
        notifyDataSetChanged();
    }

    /**
     * position is a flat list index, as reported to the click listener, not a row number.
     */
    public void refresh(int position, PicBean data) {
        this.data.set(position, data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count is the list size divided by four, rounded up: 9 entries (camera cell plus 8
        // pictures) give 2 full rows and a third row with one cell, so 3.
        return data == null ? 0 : data.size() % 4 == 0 ? data.size() / 4 : data.size() / 4 + 1;
    }

    @Override
    public PicBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        LinearLayout containerLayout;
        ImageView picIv1;
        ImageView checkIv1;
        ImageView picIv2;
        ImageView checkIv2;
        ImageView picIv3;
        ImageView checkIv3;
        ImageView picIv4;
        ImageView checkIv4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_pic_item, root, false);
            holder = new ViewHolder();
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.choose_pic_item_v275_containerLayout);

            // Each cell is a quarter of the screen width after 20dp is taken off; if getWidth
            // gives 1080 and dip2px(20) gives 60, cells are 255 px. Giving the row the same height
            // makes the cells square.
            int normalWidth = (Utils.getWidth(context) - Utils.dip2px(20)) / 4;

            LinearLayout.LayoutParams containerLp = (LinearLayout.LayoutParams) holder.containerLayout.getLayoutParams();
            containerLp.height = normalWidth;
            holder.containerLayout.setLayoutParams(containerLp);

            holder.picIv1 = (ImageView) convertView.findViewById(R.id.choose_pic_item_iv1);
            holder.checkIv1 = (ImageView) convertView.findViewById(R.id.choose_pic_item_btn1);
            View frameLayout1 = convertView.findViewById(R.id.choose_pic_item_Layout1);
            LinearLayout.LayoutParams frameLayoutLp1 = (LinearLayout.LayoutParams) frameLayout1.getLayoutParams();
            frameLayoutLp1.width = normalWidth;
            frameLayout1.requestLayout();

            holder.picIv2 = (ImageView) convertView.findViewById(R.id.choose_pic_item_iv2);
            holder.checkIv2 = (ImageView) convertView.findViewById(R.id.choose_pic_item_btn2);
            View frameLayout2 = convertView.findViewById(R.id.choose_pic_item_Layout2);
            LinearLayout.LayoutParams frameLayoutLp2 = (LinearLayout.LayoutParams) frameLayout2.getLayoutParams();
            frameLayoutLp2.width = normalWidth;
            frameLayout2.setLayoutParams(frameLayoutLp2);

            holder.picIv3 = (ImageView) convertView.findViewById(R.id.choose_pic_item_iv3);
            holder.checkIv3 = (ImageView) convertView.findViewById(R.id.choose_pic_item_btn3);
            View frameLayout3 = convertView.findViewById(R.id.choose_pic_item_Layout3);
            LinearLayout.LayoutParams frameLayoutLp3 = (LinearLayout.LayoutParams) frameLayout3.getLayoutParams();
            frameLayoutLp3.width = normalWidth;
            frameLayout3.requestLayout();

            holder.picIv4 = (ImageView) convertView.findViewById(R.id.choose_pic_item_iv4);
            holder.checkIv4 = (ImageView) convertView.findViewById(R.id.choose_pic_item_btn4);
            View frameLayout4 = convertView.findViewById(R.id.choose_pic_item_Layout4);
            LinearLayout.LayoutParams frameLayoutLp4 = (LinearLayout.LayoutParams) frameLayout4.getLayoutParams();
            frameLayoutLp4.width = normalWidth;
            frameLayout4.requestLayout();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first cell needs no bound check: by the rounding in getCount, row r exists only when
        // 4r is below the list size.
        PicBean pBean1 = getItem(position * 4);
        fillData2View(pBean1, holder.picIv1, position * 4, holder.checkIv1);

        // Trailing cells of the last row are made INVISIBLE rather than GONE, so the other cells
        // keep their width and position; their check marks are hidden too.
        if (position * 4 + 1 < data.size()) {
            holder.picIv2.setVisibility(View.VISIBLE);
            PicBean pBean2 = getItem(position * 4 + 1);
            fillData2View(pBean2, holder.picIv2, position * 4 + 1, holder.checkIv2);
        } else {
            holder.picIv2.setVisibility(View.INVISIBLE);
            holder.checkIv2.setVisibility(View.GONE);
        }

        if (position * 4 + 2 < data.size()) {
            holder.picIv3.setVisibility(View.VISIBLE);
            PicBean pBean3 = getItem(position * 4 + 2);
            fillData2View(pBean3, holder.picIv3, position * 4 + 2, holder.checkIv3);
        } else {
            holder.picIv3.setVisibility(View.INVISIBLE);
            holder.checkIv3.setVisibility(View.GONE);
        }

        if (position * 4 + 3 < data.size()) {
            holder.picIv4.setVisibility(View.VISIBLE);
            PicBean pBean4 = getItem(position * 4 + 3);
            fillData2View(pBean4, holder.picIv4, position * 4 + 3, holder.checkIv4);
        } else {
            holder.picIv4.setVisibility(View.INVISIBLE);
            holder.checkIv4.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void fillData2View(final PicBean pBean, ImageView picIv, final int position, ImageView checkIv) {
        if (isCanCheck && pBean != null) {
            checkIv.setVisibility(View.VISIBLE);
            if (!pBean.isSelected) {
                checkIv.setImageResource(R.drawable.photo_select_icon3_n);
            } else {
                checkIv.setImageResource(R.drawable.photo_select_icon3_h);
            }
        } else {
            checkIv.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled view reports the bean and index
        // it now shows rather than those it was built for.
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnClickListener != null) {
                    iOnClickListener.onClick(v, pBean, position);
                }
            }
        });

        if (pBean != null) {
            // A load starts only when Utils.isReloadPic approves for this view and URL, using the
            // URL kept in the view's tag below.
            if (Utils.isReloadPic(picIv, pBean.getPicUrl())) {
                if(pBean.getPicUrl().startsWith("http://")||pBean.getPicUrl().startsWith("https://")){
                    ImageLoader.getInstance().displayImage(pBean.getPicUrl(), picIv);
                }else{
                    ImageLoader.getInstance().displayImage("file://" + pBean.getPicUrl(), picIv);
                }
                // Records the URL last requested for this view; it is set when a load is started
                // and cleared when the cell shows the placeholder.
                picIv.setTag(pBean.getPicUrl());
            }
        } else {
            picIv.setImageResource(R.drawable.sobot_camera_picture_normal);
            // The cell no longer shows the picture its tag names, so that picture loads again.
            picIv.setTag(null);
        }
    }
}
