/*
 * Lists received red packets using three row view types chosen from getRegBagType. Type-1 packets
 * show the sender's avatar, nickname, text, open, message and like counts, and the first ad image.
 * All other packets show avatar, nickname and text in a shared, simpler layout. getItemViewType
 * and getViewTypeCount together make the ListView pass getView only recycled views of the matching
 * type, so each branch can cast the stored tag to its own holder.
 */
package com.obleria.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.RecPackBean;
import com.obleria.redpacket.widget.RoundImageView;

import java.util.List;

public class ReceivedRedAdapter extends BaseAdapter {
    private List<RecPackBean.DataBean> list;
    private Context context;

    public ReceivedRedAdapter(Context context, List<RecPackBean.DataBean> list) {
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
    public int getItemViewType(int position) {
        // Maps reg bag type 1 to view type 0, 2 to view type 1, and any other value to view type
        // 2; results must stay within 0 to getViewTypeCount() - 1.
        return list.get(position).getRegBagType() == 1 ? 0 : (list.get(position).getRegBagType() == 2 ? 1 : 2);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHodle1 hodle1 = null;
                if (convertView == null) {
                    hodle1 = new ViewHodle1();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_receivedadp1, null);
                    hodle1.imgHead1 = (RoundImageView) convertView.findViewById(R.id.img_head1);
                    hodle1.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
                    hodle1.imgAdv = (RoundImageView) convertView.findViewById(R.id.tv_adv);
                    hodle1.tvMessage1 = (TextView) convertView.findViewById(R.id.tv_message1);
                    hodle1.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                    hodle1.tvFeedback = (TextView) convertView.findViewById(R.id.tv_feedback);
                    hodle1.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
                    convertView.setTag(hodle1);
                }
                hodle1 = (ViewHodle1) convertView.getTag();
                hodle1.tvNickName.setText(list.get(position).getSendNickName());
                hodle1.tvMessage1.setText(list.get(position).getSendText());
                // Appending "" turns each count into a String, so the CharSequence form of setText
                // is used rather than the int form, which takes a string resource id.
                hodle1.tvLook.setText(list.get(position).getOpenNo() + "");
                hodle1.tvFeedback.setText(list.get(position).getMessageNo() + "");
                hodle1.tvZan.setText(list.get(position).getLikeNo() + "");
                ImageLoader.getInstance().displayImage(list.get(position).getSendHaedImg(), hodle1.imgHead1);

                // The ad image field holds '@'-separated URLs; only the first is shown
                String[] adImgUrls = list.get(position).getSendADImg().split("@");

                // split always returns at least one element, so index 0 exists. A value without
                // '@' yields the whole string, an empty value yields one empty string, and a value
                // starting with '@' yields an empty first URL.
                ImageLoader.getInstance().displayImage(adImgUrls[0], hodle1.imgAdv);
                break;
            // View types 1 and 2 use the same layout and holder class; they are still separate
            // types, so recycled views of the two types are never swapped.
            case 1:
                ViewHodle3 hodle2 = null;
                if (convertView == null) {
                    hodle2 = new ViewHodle3();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_receivedadp, null);
                    hodle2.img = (RoundImageView) convertView.findViewById(R.id.imageView);
                    hodle2.tvAdvertisement = (TextView) convertView.findViewById(R.id.tv_advert);
                    hodle2.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
                    convertView.setTag(hodle2);
                }
                hodle2 = (ViewHodle3) convertView.getTag();
                hodle2.tvAdvertisement.setText(list.get(position).getSendNickName());
                hodle2.tvMessage.setText(list.get(position).getSendText());
                ImageLoader.getInstance().displayImage(list.get(position).getSendHaedImg(), hodle2.img);

                break;
            case 2:
                ViewHodle3 hodle3 = null;
                if (convertView == null) {
                    hodle3 = new ViewHodle3();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_receivedadp, null);
                    hodle3.img = (RoundImageView) convertView.findViewById(R.id.imageView);
                    hodle3.tvAdvertisement = (TextView) convertView.findViewById(R.id.tv_advert);
                    hodle3.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
                    convertView.setTag(hodle3);
                }
                hodle3 = (ViewHodle3) convertView.getTag();
                hodle3.tvAdvertisement.setText(list.get(position).getSendNickName());
                hodle3.tvMessage.setText(list.get(position).getSendText());
                ImageLoader.getInstance().displayImage(list.get(position).getSendHaedImg(), hodle3.img);

        }
        return convertView;
    }

    class ViewHodle1 {
        RoundImageView imgHead1;
        TextView tvNickName;
        RoundImageView imgAdv;
        TextView tvMessage1;
        TextView tvLook;
        TextView tvFeedback;
        TextView tvZan;
    }

    class ViewHodle3 {
        RoundImageView img;
        TextView tvAdvertisement;
        TextView tvMessage;
    }
}
