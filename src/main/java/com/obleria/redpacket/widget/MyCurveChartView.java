/*
 * Draws an area chart: a line through (x, y) points, filled down to a baseline, with a vertical
 * gradient over the fill, red point markers, value labels at the first and last points, and a text
 * label under each point. Data arrive through setters, usually via the static CurveChartBuilder,
 * which keeps one shared builder bound to the latest view passed to createBuilder. onDraw does
 * nothing until both x and y arrays are set. After that, drawCoordinate computes pixels per unit
 * on each axis and drawPoint uses those values to place every shape. performAnimator animates
 * fraction from 0 to 1 so the curve rises from the baseline, redrawing on each frame.
 */
package com.obleria.redpacket.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 自定义的收益统计曲线View
 * 
 */
public class MyCurveChartView extends View {
	/**
	 * 得到正在缩放的进度对象,缩放动画的执行需要依据这个来进行修改屏幕坐标
	 */
	private float fraction = 1;
	/**
	 * xStart is subtracted from every x value before scaling. yStart and yEnd keep their init
	 * values because setyStart ignores its arguments, so y values are always drawn on a 0 to 100
	 * scale.
	 */
	private float xStart, yEnd, xEnd;
	private long yStart;
	private float perLengthX, perLengthY;
	private Paint paint;
	public int mWidth, mHeight;
	/**
	 * Nothing in this class assigns scaleDistance, so it adds 0 wherever it appears in the axis
	 * offsets.
	 */
	private float scaleDistance;// 坐标边缀上的刻度延伸距离
	private float scaleLen;// 坐标边缀上的刻度长度

	private PaintFlagsDrawFilter drawFilter;
	private int fillColor;// 折线区域的填充颜色

	private Paint textPaint;

	private Paint dashPaint;

	private float compareValue;// Y轴比较轴的值
	/**
	 * These are parallel arrays: index i of xValues, yValues and zuobiao describes one point.
	 * xValues must not be empty, and the other two must be at least as long, or drawPoint indexes
	 * out of range.
	 */
	private float[] xValues;
	private float[] yValues;
	private float endCircleX;
	private float endCircleY;
	private String[] zuobiao;// 坐标值
	/**
	 * Only the first and last entries are drawn, as the value labels beside the first and last
	 * points.
	 */
	private String[] zhenValues;
	private boolean fillDownLineColor;
	/** 是否绘制折线下面的区域内颜色，默认true，反之到下面则只绘制折线 */
	private boolean isFillDownLineColor;
	private Paint linePaint;// 绘制折线的画笔
	/**
	 * Counts calls to performAnimator; only the first two calls start an animation.
	 */
	private int numCount;// 动画执行次数

	private boolean stop;

	public MyCurveChartView(Context context) {
		super(context);
		init(context, null);
	}

	public MyCurveChartView(Context context, AttributeSet attr) {
		super(context, attr);
		// Every constructor calls init, which creates the paints that onDraw uses.
		init(context, attr);
	}

	public MyCurveChartView(Context context, AttributeSet attr, int value) {
		super(context, attr, value);
		init(context, attr);
	}

	private void init(Context context, AttributeSet attr) {
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		paint = new Paint();
		paint.setColor(Color.BLACK);
		textPaint = new Paint();
		dashPaint = new Paint();
		scaleLen = dip2px(context, scaleLen);
		isFillDownLineColor = true;
		fillColor = Color.parseColor("#F0EDED");
		xStart = 0;
		yStart = 0;
		xEnd = 40;
		yEnd = 100;
		compareValue = 95;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both sides default to 100 px when the parent leaves the size unspecified. Otherwise the
		// spec size is used as is, so under AT_MOST the view takes all the space it is offered.
		mWidth = getMySize(100, widthMeasureSpec);
		mHeight = getMySize(100, heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);// 保存测量视图的宽度，否则会异常
	}

	/**
	 * 根据测量模式返回大小
	 * 
	 * @param defaultSize
	 * @param measureSpec
	 * @return
	 */
	private int getMySize(int defaultSize, int measureSpec) {
		int mySize = defaultSize;

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		switch (mode) {
		case MeasureSpec.UNSPECIFIED: { // 如果没有指定大小，就设置为默认大小
			mySize = defaultSize;
			break;
		}
		case MeasureSpec.AT_MOST: { // 如果测量模式是最大取值为size 我们将大小取最大值,你也可以取其他值
			mySize = size;
			break;
		}
		case MeasureSpec.EXACTLY: { // 如果是固定的大小，那就不要去改变它
			mySize = size;
			break;
		}
		}
		return mySize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// drawCoordinate must run before drawPoint because it sets perLengthX and perLengthY,
		// which drawPoint reads.
		if (xValues == null || yValues == null) {
			return;
		}
		canvas.setDrawFilter(drawFilter);
		drawCoordinate(canvas);
		drawPoint(canvas);
	}

	/**
	 * 绘制坐标体系
	 * 
	 * @param canvas
	 */
	private void drawCoordinate(Canvas canvas) {
		Rect textBound = new Rect();
		// Only the two characters "00" are measured here to reserve room for axis text. drawPoint
		// measures all three characters of "300", so its origin sits slightly further right.
		textPaint.getTextBounds(300 + "", 1, 3, textBound);
		int startX = (int) (getPaddingLeft() + textBound.width() + scaleDistance);
		int startY = (int) (mHeight - textBound.height() - getPaddingBottom() - scaleDistance);
		int lengthX = mWidth - getPaddingRight() - startX;
		// 100 px is held back at the top. Example: mHeight 400, text height 20 and no padding give
		// startY 380 and lengthY 280, so perLengthY is 280 / 100 = 2.8 px per y unit.
		int lengthY = startY - getPaddingTop() - 100;
		Log.d("TAG", startY + "  " + lengthY);
		float xRange = xEnd - xStart;
		float yRange = (yEnd - yStart);
		// Each gap is shortened by 20 px. Example: lengthX 620 with 5 points gives 155 - 20 = 135
		// px per x unit. A single x value divides by 1.
		perLengthX = 1f * lengthX / Math.max(xValues.length - 1, 1) - 20;
		perLengthY = 1f * lengthY / yRange;
		paint.setColor(Color.parseColor("#000000"));
	}

	/**
	 * 绘制点坐标
	 * 
	 * @param canvas
	 */
	private void drawPoint(Canvas canvas) {

		if (xValues == null)
			return;

		Rect textBound = new Rect();
		textPaint.getTextBounds(300 + "", 0, 3, textBound);
		// Shifts the origin right by half of the 20 px taken from each gap in drawCoordinate,
		// which centres the shortened curve. With 5 points the shift is 4 * 20 / 2 = 40 px.
		int startX = ((int) (getPaddingLeft() + textBound.width() + scaleDistance))
				+ (xValues.length - 1) * 20 / 2;
		// The baseline is lifted 50 px above the axis line used in drawCoordinate, which leaves
		// room for the labels along the bottom.
		int startY = (int) (mHeight - textBound.height() - getPaddingBottom() - scaleDistance) - 50;

		Log.d("TAG", startY + "  ===");
		// linePaint is rebuilt on every draw, so a changed fillColor or fill mode takes effect on
		// the next redraw.
		linePaint = new Paint();
		linePaint.setColor(fillColor);
		if (!isFillDownLineColor)
			linePaint.setStyle(Paint.Style.STROKE);

		// 被填充的区域
		Path path = new Path();
		Path pointLine = new Path();
		// A point's screen y is startY minus its value times perLengthY times fraction, so every
		// point rises from the baseline while fraction animates. Example: y 50, perLengthY 2.8 and
		// fraction 0.5 give 70 px above startY.
		path.moveTo(startX + (xValues[0] - xStart) * perLengthX,
				startY - (yValues[0] - yStart) * perLengthY * fraction);

		int len = xValues.length;
		float startXTemp = 0f, startYTemp = 0f, endXTemp = 0f, endYTemp = 0f;
		float controlX = 0f;
		// Adds one straight segment for each pair of neighbouring points. path gets the fill
		// outline and pointLine gets the stroked line.
		for (int i = 0; i < len - 1; i++) {
			startXTemp = startX + (xValues[i] - xStart) * perLengthX;
			endXTemp = startX + (xValues[i + 1] - xStart) * perLengthX;
			// 控制点X坐标
			controlX = (startXTemp + endXTemp) / 2;
			startYTemp = startY - (yValues[i] - yStart) * perLengthY
					* fraction;
			endYTemp = startY - (yValues[i + 1] - yStart) * perLengthY
					* fraction;

			if (!isFillDownLineColor && i == 0) {
				pointLine.moveTo(startXTemp, startYTemp);
				path.moveTo(startXTemp, startYTemp);
				continue;
			}
			if (isFillDownLineColor && i == 0) {
				pointLine.moveTo(startXTemp, startYTemp);
				path.moveTo(startXTemp, startYTemp);
			}
			path.lineTo(endXTemp, endYTemp);
			pointLine.lineTo(endXTemp, endYTemp);
		}
		// Drops from the last point to the baseline and runs back along it to the first x, so the
		// path encloses the area under the line. The fill style closes the shape implicitly.
		if (isFillDownLineColor) {
			path.lineTo(
					startX + (xValues[len - 1] - xStart) * perLengthX,
					startY);
			path.lineTo(startX + (xValues[0] - xStart) * perLengthX, startY);
			canvas.drawPath(path, linePaint);
		}

		// 画曲线下部颜色
		Paint rectPaint = new Paint();
		rectPaint.setColor(Color.BLUE);
		float leftTopusX = startX + (xValues[0] - xStart) * perLengthX;
		float topTPusY = getPaddingTop();
		float rightTPusX = startX + (xValues[len - 1] - xStart) * perLengthX;
		Log.d("TAG", "right= " + rightTPusX);
		float bottomTPusY = startY;
		LinearGradient lg = new LinearGradient(leftTopusX, topTPusY, leftTopusX,
				bottomTPusY, Color.parseColor("#00ffffff"),
				Color.parseColor("#bFF2F0F0"), Shader.TileMode.CLAMP);
		rectPaint.setShader(lg);
		// 侧重于显示上层图形的重合部分
		rectPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_ATOP));
		// 绘制一个矩形区域，也就是实际的曲线区域的矩形
		canvas.drawRect(leftTopusX, topTPusY, rightTPusX, bottomTPusY,
				rectPaint);
		rectPaint.setXfermode(null);

		// 点连接线，
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2.3f);
		linePaint.setColor(Color.parseColor("#C22121"));
		canvas.drawPath(pointLine, linePaint);
		linePaint.setPathEffect(null);
		// 画数值在左侧,yValues[0]是数值，yZhenValues[0]是真实金额
		Paint leftTxtPaint = new Paint();
		leftTxtPaint.setStyle(Paint.Style.STROKE);
		leftTxtPaint.setColor(Color.BLACK);
		leftTxtPaint.setTextSize(24);// 设置字体大小
		// The first value is placed 30 px right of centre and 30 px below the first point.
		float stringLength = leftTxtPaint.measureText("" + zhenValues[0]);
		canvas.drawText(
				"" + zhenValues[0],
				(startX + (xValues[0] - xStart) * perLengthX)
						- stringLength / 2 + 30,// 方便字体居中显示
				(startY - (yValues[0] - yStart) * perLengthY * fraction) + 30,
				leftTxtPaint);
		// 画数值在右侧,yValues.length - 1取到最后一个数组值
		stringLength = leftTxtPaint.measureText(""
				+ zhenValues[zhenValues.length - 1]);
		// The last value is right-aligned to the view's right edge rather than to the last point,
		// and sits 20 px above that point.
		canvas.drawText(
				"" + zhenValues[zhenValues.length - 1],
				mWidth - stringLength,
				(startY - (yValues[yValues.length - 1] - yStart)
						* perLengthY * fraction) - 20,
				leftTxtPaint);

		// 先画一个实心圆
		Paint solidPaint = new Paint();
		// 抗锯齿设置
		solidPaint.setAntiAlias(true);
		// 设置操作模式为填充
		solidPaint.setStyle(Paint.Style.FILL);
		solidPaint.setStrokeWidth(6);
		// 设置实心圆颜色
		solidPaint.setColor(Color.parseColor("#C22121"));
		// 设置画笔的端点样式
		solidPaint.setStrokeCap(Paint.Cap.ROUND);
		// Markers use the same x formula and animated y formula as the line, so they move with it.
		for (int i = 0; i < xValues.length; i++) {
			canvas.drawCircle(startX + (xValues[i] - xStart) * perLengthX,
					startY - (yValues[i] - yStart) * perLengthY * fraction, 6, solidPaint);
		}
		// 绘制横坐标时间段
		// 实例化画笔
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 设置字体大小
		p.setTextSize(24);
		// 设置文字颜色
		p.setColor(Color.BLACK);
		// 向左对齐
		p.setTextAlign(Paint.Align.LEFT);
		// 获取字符串在画笔中的长度
		float labelLength = leftTxtPaint.measureText(zuobiao[0]);
		// Every bottom label is shifted left by half the width of zuobiao[0], so labels of other
		// widths are not exactly centred. All labels share one baseline 25 px above the view's
		// bottom edge.
		for (int i = 0; i < xValues.length; i++) {
			canvas.drawText("" + zuobiao[i], startX
					+ (xValues[i] - xStart) * perLengthX - labelLength / 2,
					mHeight - 25, p);
		}
	}

	/**
	 * 绘制虚线（弃用）
	 * 
	 * @param x
	 * @param y
	 * @param startY
	 * @param canvas
	 */
	private void drawDashAndPoint(float[] x, float[] y, float startY,
			Canvas canvas) {
		// 线交点
		PathEffect lineEffect = new DashPathEffect(new float[] { 10, 10 }, 1);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setPathEffect(lineEffect);
		dashPaint.setColor(Color.BLACK);
		Paint pointPaint = new Paint();
		pointPaint.setColor(Color.BLACK);
		// x and y are screen coordinates here. A point gets a dot and a dashed vertical line from
		// startY only when its y coordinate is greater than 1.
		for (int i = 0; i < x.length; i++) {
			// 画点，如果是0或是小于1的值，不绘制圆点与虚线
			if (y[i] > 1) {
				canvas.drawCircle(x[i], y[i], 11, pointPaint);
				Path path = new Path();
				path.moveTo(x[i], startY);
				path.lineTo(x[i], y[i]);
				canvas.drawPath(path, dashPaint);
			}
		}

	}

	/**
	 * 统计曲线进度动画
	 */
	public void performAnimator() {
		// numCount is 0 or 1 only on the first two calls. Those calls animate fraction from 0 to 1
		// over one second; later calls do nothing.
		if (numCount <= 1) {
			ValueAnimator va = ValueAnimator.ofFloat(0f, 1);
			if (numCount == 1) {
				va = ValueAnimator.ofFloat(0f, 1);
			} else if (numCount == 2) {
				va = ValueAnimator.ofFloat(0.85f, 1);
			} else if (numCount == 3) {
				va = ValueAnimator.ofFloat(0.95f, 1);
			}
			numCount++;
			va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// postInvalidate is used because it may be called from a thread other than the
					// UI thread.
					fraction = (Float) animation.getAnimatedValue();
					stop = true;
					postInvalidate();
				}
			});
			va.setDuration(1000);
			va.start();
		}

	}

	public void setFillDownLineColor(boolean fillDownLineColor) {
		this.isFillDownLineColor = fillDownLineColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void setCompareValue(float compareValue) {
		this.compareValue = compareValue;
	}

	public void setxValues(float[] xValues) {
		this.xValues = xValues;
	}

	public void setyValues(float[] yValues) {
		this.yValues = yValues;
	}

	public void setZuoBiao(String[] zuobiao) {
		this.zuobiao = zuobiao;
	}

	public void setZhenValues(String[] zhenValues) {
		this.zhenValues = zhenValues;
	}

	/**
	 * Both arguments are ignored, so the y range stays at the values set in init.
	 */
	private void setyStart(float yStart, float yEnd) {
		/** 暂不能修改y轴 */
	};

	/**
	 * xEnd is stored but does not affect the scale: perLengthX comes from the number of points,
	 * not from xEnd - xStart.
	 */
	private void setxStart(float xStart, float xEnd) {
		this.xStart = xStart;
		this.xEnd = xEnd;
	};

	public void refresh() {
		// invalidate must be called on the UI thread, so this method and the builder's refresh and
		// show must be called there too.
		invalidate();
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 *
	 * @param dpValue
	 * @return
	 */
	public int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating. Example: 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Both fields are static, so one builder serves the whole process and always targets the view
	 * most recently passed to createBuilder. The static setters throw NullPointerException if
	 * createBuilder has not been called.
	 */
	public static class CurveChartBuilder {

		private static CurveChartBuilder cBuilder;
		private static MyCurveChartView curveChart;

		private CurveChartBuilder() {
		}

		/**
		 * 创建CurveChartBuilder对象
		 * 
		 * @param curve
		 * @return
		 */
		public static CurveChartBuilder createBuilder(MyCurveChartView curve) {
			// The target view is replaced on every call and outside the lock; only creation of the
			// builder is synchronized.
			curveChart = curve;
			synchronized (CurveChartBuilder.class) {
				if (cBuilder == null) {
					cBuilder = new CurveChartBuilder();
				}
			}
			return cBuilder;
		}

		/**
		 * 设置XY坐标点,主要是设置极点(x,y)
		 * 
		 * @param xStart
		 *            x轴起点
		 * @param xEnd
		 *            x轴终点
		 * @param yStart
		 *            y轴起点
		 * @param yEnd
		 *            y轴终点
		 * @return
		 */
		public static CurveChartBuilder setXYCoordinate(float xStart,
				float xEnd, float yStart, float yEnd) {
			// Only the x range takes effect here.
			curveChart.setxStart(xStart, xEnd);
			curveChart.setyStart(yStart, yEnd);
			return cBuilder;
		}

		/**
		 * 设置是否填充折线与X轴中间的颜色
		 * 
		 * @param isFillDownLineColor
		 * @return
		 */
		public static CurveChartBuilder setIsFillDownColor(
				boolean isFillDownLineColor) {
			curveChart.setFillDownLineColor(isFillDownLineColor);
			return cBuilder;
		}

		/**
		 * 设置曲线折线区域的填充色，对应着曲线下各个坐标点到X轴区域的颜色
		 * 
		 * @param fillColor
		 * @return
		 */
		public static CurveChartBuilder setFillDownColor(int fillColor) {
			curveChart.setFillColor(fillColor);
			return cBuilder;
		}

		/**
		 * 设置Y轴比较轴的值
		 * 
		 * @param compareValue
		 * @return
		 */
		public static CurveChartBuilder setCompareValue(float compareValue) {
			curveChart.setCompareValue(compareValue);
			return cBuilder;
		}

		/**
		 * 设置多组X轴的值,不包含x起点和x终点，Y轴要求是自动计算最大值，设置极点后也无法手动计算
		 * 
		 * @param xValues
		 *            多组x坐标的值数组
		 * @param yJiaValues
		 *            多组y坐标的值数组
		 * @param yZhenValues
		 *            对应多组y坐标的真实值
		 * @return
		 */
		public static CurveChartBuilder setXYValues(float[] xValues,
				float[] yJiaValues, String[] zuobiao, String[] yZhenValues) {
			// Set all four arrays together. onDraw starts drawing once x and y are set, and it
			// then reads zuobiao and zhenValues as well.
			curveChart.setxValues(xValues);
			curveChart.setyValues(yJiaValues);
			curveChart.setZuoBiao(zuobiao);
			curveChart.setZhenValues(yZhenValues);
			return cBuilder;
		}

		/**
		 * 刷新视图数据
		 * 
		 * @return
		 */
		public CurveChartBuilder refresh() {
			curveChart.refresh();
			return cBuilder;
		}

		/**
		 * 显示视图
		 */
		public void show() {
			if (curveChart == null) {
				throw new NullPointerException("CurveChart is null");
			}
			curveChart.refresh();
		}
	}

}
