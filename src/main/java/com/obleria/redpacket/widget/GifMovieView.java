/*
 * Plays a GIF resource in a loop. setMovieResource decodes it into a Movie and resets the start
 * time, and onMeasure sizes the view from the GIF. Each onDraw picks the frame from elapsed
 * uptime, scales it to fit and centers it, and schedules the next frame while visible. movieStart
 * of 0 means playback has not started yet.
 */
package com.obleria.redpacket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用Movie循环播放GIF资源的View，GIF按比例缩放到View大小后居中显示
 */
public class GifMovieView extends View {

    /**
     * GIF没有时长信息时按1秒一轮播放
     */
    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    private long movieStart;

    public GifMovieView(Context context) {
        super(context);
        init();
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Movie在硬件加速的Canvas上无法绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置要播放的GIF资源(如R.drawable.xxx)，从头开始播放
     */
    public void setMovieResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        // If decoding yields no Movie, onMeasure falls back to the default size and onDraw draws
        // nothing.
        movie = Movie.decodeStream(in);
        try {
            in.close();
        } catch (IOException ignored) {
        }
        // Zero makes the next onDraw take its own time as the start, so the new GIF plays from its
        // first frame.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 资源在drawable(mdpi)目录，按屏幕密度放大，与图片资源的显示大小一致
        float density = getResources().getDisplayMetrics().density;
        // A 100px-wide GIF at density 2 with 10px padding on each side asks for 220px, which
        // resolveSize then limits to the parent's spec.
        setMeasuredDimension(resolveSize((int) (movie.width() * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (movie.height() * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
        // Elapsed time wraps around the duration: with 800ms and 2100ms elapsed the frame at 500ms
        // is shown.
        movie.setTime((int) ((now - movieStart) % duration));

        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fits the whole GIF: a 100x50 GIF in 300x300 of content scales by min(3,6)=3 to 300x150,
        // and is moved down (300-150)/2=75 to center it.
        float scale = Math.min((float) w / movie.width(), (float) h / movie.height());
        int save = canvas.save();
        canvas.translate(getPaddingLeft() + (w - movie.width() * scale) / 2,
                getPaddingTop() + (h - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        // 可见时继续下一帧
        if (getVisibility() == VISIBLE) {
            // Each drawn frame asks for the next one, so the animation runs only while this keeps
            // being invalidated.
            postInvalidateOnAnimation();
        }
    }
}
