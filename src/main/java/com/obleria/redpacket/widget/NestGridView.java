/*
 * GridView that reports the total height of all its rows, so a surrounding ScrollView does the
 * scrolling; the width spec is unchanged.
 */
package com.obleria.redpacket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView中的GridView：按全部内容的高度测量，不自己滚动
 */
public class NestGridView extends GridView {

    public NestGridView(Context context) {
        super(context);
    }

    public NestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加最大值让GridView量出所有行的总高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 fits within a MeasureSpec's size bits, since the top two bits hold the
        // mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
