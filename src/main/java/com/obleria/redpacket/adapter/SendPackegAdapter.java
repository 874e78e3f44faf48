/*
 * Feeds a list widget from a list of SendPackegBean.DataBean records and draws each row with one
 * of two layouts. getItemViewType maps RegBagType 1 to type 0 and every other value to type 1, and
 * getViewTypeCount reports those two types so the framework hands back only a recycled row of the
 * same kind. The first time getView builds a row, it inflates a layout and caches the child views
 * in a ViewHodle1 or ViewHodle tag. On every call it fills the text and starts image loads through
 * the shared ImageLoader singleton. The list passed in is kept by reference, not copied.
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
import com.obleria.redpacket.bean.SendPackegBean;

import java.util.List;

/**
 * 发出红包的adapter
 */
public class SendPackegAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a row is first built.
     */
    private Context context;
    /**
     * Backing list for getCount, getItem and every row; it must not be null, since getCount calls
     * size on it directly.
     */
    private List<SendPackegBean.DataBean> list;

    public SendPackegAdapter(Context context, List<SendPackegBean.DataBean> list) {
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
        // The row id is just the position, so ids do not stay with a record if the list is
        // reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // RegBagType 1 selects type 0, the layout with head image, ad image and counts; any other
        // value falls to type 1. For example, RegBagType 2 or 0 gives 1.
        if (list.get(position).getRegBagType() == 1) {
            return 0;
        } else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType can return, because the framework keeps
        // one recycle pool per type; a type outside 0..1 would break recycling.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodle hodle;
        ViewHodle1 hodle1;
        // The type decides both the layout and the holder class, and a recycled convertView is
        // always of the same type, so casting its tag matches.
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    hodle1 = new ViewHodle1();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_receivedadp1, null);
                    hodle1.imgHead1 = (ImageView) convertView.findViewById(R.id.img_head1);
                    hodle1.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
                    hodle1.imgAdv = (ImageView) convertView.findViewById(R.id.tv_adv);
                    hodle1.tvMessage1 = (TextView) convertView.findViewById(R.id.tv_message1);
                    hodle1.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                    hodle1.tvFeedback = (TextView) convertView.findViewById(R.id.tv_feedback);
                    hodle1.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
                    // Storing the holder as the tag lets recycled rows skip findViewById.
                    convertView.setTag(hodle1);
                }
                // Runs on both the fresh and the recycled path, so the fields below are filled on
                // every call.
                hodle1 = (ViewHodle1) convertView.getTag();
                hodle1.tvNickName.setText(list.get(position).getSendNickName());
                hodle1.tvMessage1.setText(list.get(position).getSendText());
                // The counts are ints; appending "" turns them into text, because
                // TextView.setText(int) would treat the number as a string resource id.
                hodle1.tvLook.setText(list.get(position).getOpenNo() + "");
                hodle1.tvFeedback.setText(list.get(position).getMessageNo() + "");
                hodle1.tvZan.setText(list.get(position).getLikeNo() + "");
                ImageLoader.getInstance().displayImage(list.get(position).getSendHaedImg(), hodle1.imgHead1);
                String[] adImgUrls = list.get(position).getSendADImg().split("@");
                ImageLoader.getInstance().displayImage(adImgUrls[0], hodle1.imgAdv);
                break;
            case 1:
                if (convertView == null) {
                    hodle = new ViewHodle();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_receivedadp, null);
                    hodle.img = (ImageView) convertView.findViewById(R.id.imageView);
                    hodle.tvAdvertisement = (TextView) convertView.findViewById(R.id.tv_advert);
                    hodle.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
                    convertView.setTag(hodle);
                }
                // Type-1 rows show only the nickname, the text and the head image; the counts are
                // not shown.
                hodle = (ViewHodle) convertView.getTag();
                hodle.tvAdvertisement.setText(list.get(position).getSendNickName());
                hodle.tvMessage.setText(list.get(position).getSendText());
                ImageLoader.getInstance().displayImage(list.get(position).getSendHaedImg(), hodle.img);
                break;
        }
        return convertView;
    }

    /**
     * Child views cached for the type-1 layout.
     */
    class ViewHodle {
        ImageView img;
        TextView tvAdvertisement, tvMessage;
    }

    /**
     * Child views cached for the type-0 layout.
     */
    class ViewHodle1 {
        ImageView imgAdv, imgHead1;
        TextView tvNickName, tvMessage1, tvLook, tvFeedback, tvZan;
    }
}
