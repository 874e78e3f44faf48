/*
 * Draws adapter items as a vertical wheel around a fixed centre row between two divider lines,
 * with scrollOffset as the only scroll state. Drags change scrollOffset directly, flings hand it
 * to the Scroller, and computeScroll copies the Scroller's position back on each frame. When a
 * touch ends without a fling, or when the Scroller stops, settle either snaps to the nearest row
 * or, once aligned, records that row and notifies the listener if it changed. setCurrentItem and
 * setTextSize rebuild scrollOffset from selectedItem so the chosen row stays centred.
 */
package com.obleria.redpacket.widget.area.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.obleria.redpacket.widget.area.adapter.WheelAdapter;
import com.obleria.redpacket.widget.area.listener.OnItemSelectedListener;
import com.obleria.redpacket.widget.area.model.IPickerViewData;

/**
 * 滚轮：上下拖动或快速滑动选择一项，停下后对齐到中间一项并回调OnItemSelectedListener
 */
public class WheelView extends View {

    /**
     * 可见行数，取奇数让选中项在正中
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private float textSize;
    /**
     * Row height in px, always twice the text size; every offset-to-row conversion divides by it,
     * e.g. 54 px text gives 108 px rows.
     */
    private int itemHeight;
    /**
     * 滚动距离(px)，选中项为 scrollOffset / itemHeight 四舍五入
     */
    private int scrollOffset;
    /**
     * Only settle and setCurrentItem change this, so the listener fires only when a settled row
     * differs from it.
     */
    private int selectedItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(0xFFD5D5D5);
        // Runs before gestureDetector is assigned; selectedItem is still 0 here, so scrollOffset
        // becomes 0.
        setTextSize(18);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later rows to the centre; clamp keeps it between the first and the last
                // row.
                scrollOffset = clamp(scrollOffset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated to match onScroll's direction, and the fling's y bounds are
                // 0 and maxOffset, so it stops at either end of the list.
                scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 直接跳到某项，不回调监听
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        // With an empty adapter the upper bound is -1, so the index and scrollOffset both end at
        // 0.
        selectedItem = Math.max(0, Math.min(index, getItemsCount() - 1));
        scrollOffset = selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    /**
     * 文字大小(sp)，行高随之变化
     */
    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
        itemHeight = (int) (textSize * 2);
        // Recomputed from selectedItem because the old offset was measured in rows of the old
        // height.
        scrollOffset = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxOffset() {
        // Offset that centres the last row; 0 for an empty or one-item adapter.
        return Math.max(0, (getItemsCount() - 1) * itemHeight);
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height unless the parent's spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, paintDivider);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, paintDivider);
        int count = getItemsCount();
        // The dividers are drawn even when there is nothing to show.
        if (count == 0) {
            return;
        }
        // Starts one row above the top visible row, and the loop runs past the bottom one, so
        // partly shown rows at both edges are drawn; e.g. offset 540 with 108 px rows centres row
        // 5 and draws rows 1 to 10.
        int first = scrollOffset / itemHeight - VISIBLE_ITEMS / 2 - 1;
        for (int i = Math.max(0, first); i <= first + VISIBLE_ITEMS + 2 && i < count; i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            // A row within half a row of the centre uses the centre paint, so the colour switches
            // midway through a scroll.
            Paint paint = Math.abs(y - centerY) < half ? paintCenter : paintOuter;
            drawText(canvas, getText(adapter.getItem(i)), y, paint);
        }
    }

    /**
     * 以y为行中心画文字，过宽时缩小字号
     */
    private void drawText(Canvas canvas, String text, float y, Paint paint) {
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float width = paint.measureText(text);
        if (width > maxWidth && maxWidth > 0) {
            // Scales the size by the overflow ratio, e.g. 300 px of text in 240 px gets 0.8 of
            // textSize; the size is restored afterwards because every row shares these paints.
            paint.setTextSize(textSize * maxWidth / width);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent puts the middle of the
        // glyphs on y.
        canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        paint.setTextSize(textSize);
    }

    private String getText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stops any running fling or snap so a touch grabs the wheel where it is, and keeps
            // the parent from taking the vertical drag.
            scroller.forceFinished(true);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // If the detector has just started a fling on this UP, the Scroller is still running, and
        // computeScroll settles when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = clamp(scroller.getCurrY());
            invalidate();
            // The frame that ends an animation settles, which may start a snap scroll that later
            // ends here again with dy 0.
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /**
     * 未对齐时滚到最近一项，已对齐时更新选中项并回调
     */
    private void settle() {
        // E.g. offset 570 with 108 px rows rounds to row 5; dy is 540 - 570 = -30, so a 200 ms
        // snap runs and the next settle finds dy 0.
        int index = Math.round((float) scrollOffset / itemHeight);
        int dy = clamp(index * itemHeight) - scrollOffset;
        if (dy != 0) {
            scroller.startScroll(0, scrollOffset, 0, dy, 200);
            invalidate();
            return;
        }
        // An empty adapter gives index 0, which is not below the count, so nothing is selected.
        if (index != selectedItem && index < getItemsCount()) {
            selectedItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
