/*
 * Draws an ImageView clipped to the largest circle centered in it. The path is rebuilt on every
 * draw, so size changes apply, and the canvas is restored afterwards.
 */
package com.obleria.redpacket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView：按内切圆裁剪后绘制，代码创建时默认CENTER_CROP
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        // Only the code constructor forces CENTER_CROP; the XML constructor keeps the scaleType
        // from the layout.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // A 200x100 view gets a circle centered at (100,50) with radius 50.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
                Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
