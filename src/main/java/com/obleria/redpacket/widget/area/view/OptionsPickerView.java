/*
 * Bottom-anchored dialog with three cascading wheels: the caller builds it with Builder, feeds
 * nested lists through setPicker, then calls show. Picking a first-column item reloads column two
 * and resets column three; picking a second-column item reloads column three. Confirm reports the
 * three wheel positions to the listener when each populated column has items. Either button plays
 * a slide-out animation before the dialog closes, and the dismissing flag keeps repeated taps from
 * starting that exit twice.
 */
package com.obleria.redpacket.widget.area.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.widget.area.adapter.ArrayWheelAdapter;
import com.obleria.redpacket.widget.area.listener.OnItemSelectedListener;
import com.obleria.redpacket.widget.area.utils.PickerViewAnimateUtil;

import java.util.List;

/**
 * 三级联动选择器：从底部弹出，第2、3列随前一列的选中项变化，点确定回调三列的位置
 */
public class OptionsPickerView implements View.OnClickListener {

    private final Dialog dialog;
    private final View contentView;
    private final WheelView wv1, wv2, wv3;
    private final OnOptionsSelectListener listener;
    /**
     * Kept so the wheel listeners can look up child lists later; a null list means that level has
     * no data, and confirm then ignores that column.
     */
    private List<?> options2Items;
    private List<?> options3Items;
    /**
     * Set when the exit animation starts and cleared by show, so only the first tap during the
     * exit has an effect.
     */
    private boolean dismissing;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        // The null root is fine because the dialog's setContentView supplies the layout params.
        contentView = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(builder.title);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(this);
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        wv1 = (WheelView) contentView.findViewById(R.id.options1);
        wv2 = (WheelView) contentView.findViewById(R.id.options2);
        wv3 = (WheelView) contentView.findViewById(R.id.options3);
        // All three wheels get the same text size, divider color and center text color from the
        // builder.
        for (WheelView wv : new WheelView[]{wv1, wv2, wv3}) {
            wv.setTextSize(builder.contentTextSize);
            wv.setDividerColor(builder.dividerColor);
            wv.setTextColorCenter(builder.textColorCenter);
        }
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Column two, and through it column three, are rebuilt for the newly chosen
                // first-column index.
                showOptions2(index);
            }
        });
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only column two's index arrives here, so the first column's position is read
                // from wv1.
                showOptions3(wv1.getCurrentItem(), index);
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // A transparent background, bottom gravity and full width make the content look like a
        // sheet pinned to the screen bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置三级数据：options2Items.get(i)是第i个一级项的子项，options3Items.get(i).get(j)是其第j个子项的子项；
     * 文字取IPickerViewData.getPickerViewText()，否则取toString()
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wv1.setAdapter(new ArrayWheelAdapter(options1Items));
        // Columns two and three start out filled from the first top-level item.
        showOptions2(0);
    }

    private void showOptions2(int option1) {
        wv2.setAdapter(new ArrayWheelAdapter(child(options2Items, option1)));
        // Column three follows the first item of the new column two: option1=2 shows
        // options2Items[2] and options3Items[2][0].
        showOptions3(option1, 0);
    }

    private void showOptions3(int option1, int option2) {
        // option1=1 and option2=3 take options3Items.get(1).get(3); a missing level makes child
        // return null, and the wheel is then empty.
        wv3.setAdapter(new ArrayWheelAdapter(child(child(options3Items, option1), option2)));
    }

    /**
     * list中第index项(本身是List)，越界或list为null时返回null
     */
    private static List<?> child(List<?> list, int index) {
        // The element is cast to List, so an element that is not a List throws ClassCastException.
        return list != null && index >= 0 && index < list.size() ? (List<?>) list.get(index) : null;
    }

    public void show() {
        // Clearing the flag lets a reopened picker close again.
        dismissing = false;
        dialog.show();
        // Plays the slide-in animation for bottom gravity on the content as the dialog appears.
        contentView.startAnimation(AnimationUtils.loadAnimation(contentView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    /**
     * 播放滑出动画后关闭
     */
    private void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // The exit animation is the slide-out counterpart of the one show plays.
        Animation out = AnimationUtils.loadAnimation(contentView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束回调中不能直接移除View
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // dismiss runs on a later pass of the message loop, after the animation
                        // callback has returned.
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The dialog stays open until this animation ends.
        contentView.startAnimation(out);
    }

    @Override
    public void onClick(View v) {
        // 某一列没有数据时不回调，避免调用方越界
        if (v.getId() == R.id.btnSubmit && listener != null && hasItems(wv1)
                && (options2Items == null || hasItems(wv2)) && (options3Items == null || hasItems(wv3))) {
            // With options3Items null, a two-level picker still reports, and options3 is just
            // wv3's current position.
            listener.onOptionsSelect(wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem(), v);
        }
        // Every click closes the picker, cancel or confirm, whether or not the listener was
        // called.
        dismiss();
    }

    private static boolean hasItems(WheelView wv) {
        // A wheel with no adapter data reports zero items, which blocks the confirm callback.
        return wv.getItemsCount() > 0;
    }

    public interface OnOptionsSelectListener {
        /**
         * 点确定时回调三列的选中位置，v为确定按钮
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Collects the settings that the constructor reads; any setter not called leaves the default
     * value shown.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Stays null unless setTitleText is called, and the title view then shows no text.
         */
        private String title;
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 滚轮文字大小(sp)
         */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            // Each call creates a separate picker with its own dialog.
            return new OptionsPickerView(this);
        }
    }
}
