/*
 * Image view that keeps two matrices: baseMatrix fits the drawable centred in the padded area, and
 * suppMatrix holds the user's zoom and pan on top of it. Pinch, double tap and drag all change
 * suppMatrix and then call applyMatrix, which pulls the image back inside the view and sets base
 * followed by supp as the image matrix. The touch handler decides whether the parent may
 * intercept: it is blocked while zoomed or pinching and released when a one-finger drag reaches a
 * horizontal edge. A new drawable or a new size rebuilds the base fit and clears the user's zoom.
 */
package com.obleria.redpacket.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.obleria.redpacket.listener.IOnClickListener;

/**
 * 可缩放的ImageView：图片先适应居中，双指缩放、双击放大/还原、放大后可拖动；
 * 单击回调IOnClickListener，长按回调OnLongClickListener
 */
public class PhotoView extends ImageView {

    /**
     * Upper limit of the user's zoom on top of the fitted size; the lower limit is 1.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * baseMatrix把图片适应居中，suppMatrix是用户的缩放和拖动
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * base followed by supp, rebuilt in applyMatrix and passed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused for the drawable's mapped bounds, so no rectangle is allocated on each move.
     */
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private IOnClickListener iOnClickListener;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The matrix scale type is needed for setImageMatrix to take effect; the super call is
        // used because this class does not override setScaleType.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // 总倍数限制在1到MAX_SCALE之间
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (iOnClickListener != null) {
                    iOnClickListener.onClick(PhotoView.this, null, 0);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin lets a zoom that is 1 up to float error count as unzoomed, so a
                // double tap zooms in rather than resetting.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    // Zooms around the tapped point.
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped during a pinch so the two gestures don't move the image
                // together.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = applyMatrix();
                // 拖到左右边缘时交还给ViewPager翻页
                if (atEdge && e2.getPointerCount() == 1) {
                    disallowParentIntercept(false);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Fires any OnLongClickListener set on the view.
                performLongClick();
            }
        });
    }

    /**
     * 单击图片时回调，参数为(本View, null, 0)
     */
    public void setOnIClickListener(IOnClickListener listener) {
        this.iOnClickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable the plain ImageView touch handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 放大时先拦下父View，拖到边缘再放开
            disallowParentIntercept(getScale() > 1.01f);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger means a pinch, so the parent is kept from stealing it.
            disallowParentIntercept(true);
        }
        // Both detectors see every event; the scale detector goes first so isInProgress is current
        // when onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Reads only the user's zoom from suppMatrix, not the fit scale; X is enough because every
        // postScale here uses equal x and y factors.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 按当前View大小让图片适应居中，并清除用户缩放
     */
    private void resetMatrix() {
        // 父类构造时设置图片会先走到这里，此时字段还未初始化
        if (suppMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // An intrinsic size of 0 or less, or a view not yet laid out, leaves baseMatrix as the
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            // CENTER keeps the aspect ratio, e.g. a 2000x1000 drawable in a 1000x1000 area is
            // scaled by 0.5 to 1000x500 and moved down 250 px.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 修正越界的平移后应用矩阵
     *
     * @return 图片左右是否已贴边(不能再横向拖动)
     */
    private boolean applyMatrix() {
        // Stays true whenever the width fits or a gap at an edge is closed, since the image then
        // sits against its horizontal limit.
        boolean atEdge = true;
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // A narrower image is centred; a wider one has its left or right gap closed, and only
            // when it covers the width exactly does atEdge depend on an edge touching the view's
            // side.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            } else {
                atEdge = rect.left == 0 || rect.right == vw;
            }
            // Same rules vertically, but they do not affect atEdge, since only horizontal edges
            // hand the drag to the parent.
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction goes into suppMatrix so the next gesture starts from the corrected
            // position, and drawMatrix is then rebuilt from it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
        return atEdge;
    }
}
