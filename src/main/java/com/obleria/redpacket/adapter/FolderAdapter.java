/*
 * Lists picture folders, one row per ChoosePicDirBean, each with a label of the folder name and
 * child count and a cover image. Rows are recycled through a ViewHolder kept in the row view's
 * tag. The image view's own tag stores the last URL loaded, so Utils.isReloadPic can decide
 * whether a recycled row needs a new load.
 */
package com.obleria.redpacket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.ChoosePicDirBean;
import com.obleria.redpacket.util.Utils;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {
    private ArrayList<ChoosePicDirBean> data;

    public FolderAdapter(ArrayList<ChoosePicDirBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ChoosePicDirBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView nameTv;
        ImageView picIv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.folder_item, root, false);
            holder.nameTv = (TextView) convertView.findViewById(R.id.folder_item_nameTv);
            holder.picIv = (ImageView) convertView.findViewById(R.id.folder_item_picIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChoosePicDirBean dirBean = getItem(position);
        // The label uses full-width parentheses; for example, a folder named Camera with 12
        // children shows "Camera （12）".
        holder.nameTv.setText(String.format("%s （%d）", dirBean.getDirName(), dirBean.getChildCount()));
        if (Utils.isReloadPic(holder.picIv, dirBean.getPicUrl())) {
            if(dirBean.getPicUrl().startsWith("https://")||dirBean.getPicUrl().startsWith("http://")){
                ImageLoader.getInstance().displayImage(dirBean.getPicUrl(), holder.picIv);
            }else{
                ImageLoader.getInstance().displayImage("file://" + dirBean.getPicUrl(), holder.picIv);
            }
            holder.picIv.setTag(dirBean.getPicUrl());
        }

        return convertView;
    }
}
