/*
 * Draws a weather trend chart as a horizontal LinearLayout: a fixed AxisView on the left with the
 * y labels and unit, and a TrendView inside a horizontal scroll view on the right that plots one
 * column per forecast item as bars, curves or straight segments. getGraduation turns the list into
 * the values array and a top scale value. onSizeChanged and updateLayout turn the view height and
 * the dataWeights ratios into scale, yStep, barWidth and baseline, which both inner views read
 * while drawing. onSizeChanged rebuilds both children on every size change, while setForecastData
 * builds them only when they are missing, so updateLayout, which invalidates them, needs one of
 * those to have run first. Segments take thresholdColor when they pass the warning value in the
 * direction set by thresholdMode.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.welnorex.gzny.R;
import com.welnorex.gzny.model.WeatherSkBean;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.tools.MiscUtils;
import com.welnorex.gzny.tool.tools.LogUtils;

import java.util.List;

public class ForecastChartView extends LinearLayout {
	TrendView trendView;
	AxisView axisView;
	private Context mContext;

	/*类型*/
	private int type;

	/*表格每屏显示的列数*/
	private int pageNum = 6;
	/*刻度数量*/
	private int gradationCount = 5;
	/*画笔*/
	private Paint  axisPaint = new Paint(), //x轴画笔
			yPaint = new Paint(),  //y轴画笔
			axisLabelPaint = new Paint(),//刻度画笔
			timePaint = new Paint(), //时间画笔
			pointPaint = new Paint(),//点画笔
			linePaint = new Paint(),  //折线画笔
			valuePaint = new Paint(), //值画笔
			gridPaint = new Paint(), //格子画
			warningPaint = new Paint(Paint.ANTI_ALIAS_FLAG),//警戒线
			warningLabelPaint = new Paint();//警戒线文字
	/*各画笔初始化颜色*/
	private int[] colors = new int[]{R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.gray};
	/*警戒值*/
	private float threshold = -100;
	/*警戒模式：1 高于警戒值，-1 低于警戒值*/
	private int thresholdMode;
	/*警戒线颜色*/
	private int thresholdColor;
	/*表格两部分的宽度比例，左边刻度，右边图表*/
	private int[] columnWeights = new int[]{1, 6};
	/*纵向各部分高度比例：顶部留白、图表、底部时间*/
	private float[] dataWeights = {10f, 50f, 15};
	/*视图高度、顶部留白高度、基线位置*/
	private float viewHeight = 0.0f, barWidth, baseline;
	/*视图宽度*/
	private int viewWidth;
	/*刻度间距*/
	private float yStep;
	/*y轴刻度文字*/
	private String[] graduationLabels = null;
	/*每度量单位对应的高度*/
	private float scale;
	/**
	 * Source items; each entry becomes one chart column, and its time string labels that column.
	 */
	private List<WeatherSkBean> forecastData;
	/*最高刻度值*/
	private float maxValue = 0;
	/**
	 * Per-item numbers parsed by getGraduation from the field chosen by type; the bar and line
	 * drawing skips an entry equal to -100.
	 */
	private float[] values = null;
	/*line or bar*/
	private int style;
	/*时间和y轴的偏移距离*/
	private float dateOffset = AppUtils.dpToPx(getContext(), 3.5f);
	private float barThickness = AppUtils.dpToPx(getContext(), 10);

	/**
	 * Number of items, recomputed from forecastData on every layout path before drawing.
	 */
	private int dataCount;
	private String currentTime = "";
	/**
	 * Index of the last item; the scroll listener compares the scroll offset with lastIndex column
	 * widths.
	 */
	private int lastIndex = 0;
	private Bitmap[] icons = null;
	private String unit;
	/**
	 * Chooses between whole-number y labels with a rounded-up top value and two-decimal labels of
	 * the raw maximum.
	 */
	private boolean integerGraduation = true;

	/**
	 * The list must be non-null because the logging loop calls size(), and no child views exist
	 * until setForecastData or onSizeChanged runs. Null weight arrays keep the defaults {1, 6} and
	 * {10, 50, 15}.
	 */
	public ForecastChartView(Context context, List<WeatherSkBean> forecastData, int pageNum, int gradationCount, int[] columnWeights, float[] dataWeights) {
		super(context);
		this.mContext = context;
		this.forecastData = forecastData;
		this.pageNum = pageNum;
		this.gradationCount = gradationCount;
		if (columnWeights != null) this.columnWeights = columnWeights;
		if (dataWeights != null) this.dataWeights = dataWeights;
		for (int i = 0; i < forecastData.size(); i++)
			LogUtils.e("forecastDatasforecastDatas",forecastData.get(i).getOther()+"");
	}
	/**
	 * @param type          数据类型
	 * @param style         图表样式
	 * @param threshold    警戒值
	 */
	public void configure(int type, int style, float threshold, int thresholdColor, int thresholdMode, boolean mufushow) {
		// type picks the data field and the unit; style picks bars (257), curves (258) or straight
		// segments (259) in TrendView.
		this.type = type;
		this.style = style;
		this.threshold = threshold;
		this.thresholdColor = thresholdColor;
		this.thresholdMode = thresholdMode;

		//构建虚线
		DashPathEffect dashPathEffect = new DashPathEffect(new float[]{AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
		warningPaint.setAntiAlias(true);
		warningPaint.setStyle(Paint.Style.STROKE);//设置画线模式
		warningPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1));//设置线宽
		warningPaint.setPathEffect(dashPathEffect);
		// thresholdColor is a color resource id, resolved here and again in TrendView for
		// highlighted segments.
		warningPaint.setColor(getResources().getColor(thresholdColor));

		warningLabelPaint.setAntiAlias(true);
		warningLabelPaint.setColor(getResources().getColor(thresholdColor));//设置画笔颜色
		warningLabelPaint.setStyle(Paint.Style.FILL);//设置画线模式
		warningLabelPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽
		warningLabelPaint.setTextSize(AppUtils.dpToPx(mContext, 12));

		// The geometry is recomputed only when the flag is set; updateLayout then needs axisView
		// and trendView to exist already.
		if (mufushow)
			updateLayout();
	}

	/**
	 * 此方法会重新计算一些属性，故请在其它设置属性方法只后调用
	 */
	public void updateLayout() {
		//初始化
		if (forecastData == null) throw new NullPointerException("实况数据为空");
		// Uses the same geometry steps as onSizeChanged but rebuilds no children or paints;
		// viewHeight still holds the last measured height, so before any size change everything
		// scales to 0.
		dataCount = forecastData.size();
		graduationLabels = new String[this.gradationCount];//刻度
		getGraduation();//获取刻度集合
		int sum = 0;
		// sum is an int, so each compound add truncates; with {10, 50, 15} it is 75. With
		// viewHeight 750: scale 10, yStep 10*50/5 = 100, barWidth 100 (the top margin), baseline
		// 600, leaving 150 px for the time labels.
		for (int i = 0, length = dataWeights.length; i < length; i++) {
			sum += dataWeights[i] * 1;
		}
		scale = viewHeight / sum * 1;
		yStep = (scale * dataWeights[1] / gradationCount) * 1;
		barWidth = scale * dataWeights[0];
		baseline = scale * (dataWeights[0] + dataWeights[1]);
		// Bars (257) need a filled paint; curves and segments are stroked.
		if (style == 257) linePaint.setStyle(Paint.Style.FILL);//设置画线模式
		else linePaint.setStyle(Paint.Style.STROKE);
		// Both children must exist here, so call this after setForecastData or a size change.
		axisView.postInvalidate();
		trendView.postInvalidate();
	}

	public void setForecastData(List<WeatherSkBean> forecastData, int pageNum, int gradationCount, int[] columnWeights, float[] dataWeights) {
		this.forecastData = forecastData;
		this.pageNum = pageNum;
		this.gradationCount = gradationCount;
		if (columnWeights != null)
			this.columnWeights = columnWeights;
		if (dataWeights != null)
			this.dataWeights = dataWeights;
		// Counts and weights are stored before this check, so a null list still replaces them
		// before the exception.
		if (forecastData == null)
			throw new NullPointerException("实况数据为空");
		dataCount = forecastData.size();
		graduationLabels = new String[this.gradationCount];//刻度
		getGraduation();
		// One icon slot per item; TrendView draws a slot only for type 2 and only when it is
		// non-null.
		icons = new Bitmap[dataCount];
		// currentTime starts at the first item's time; an empty list leaves it unchanged.
		if (forecastData.size() > 0) {
			currentTime = forecastData.get(0).getTime();
		}
		// Leaves lastIndex at dataCount - 1 when there are at least two items, otherwise keeps its
		// previous value.
		for (int i = 0; i < dataCount - 1; i++) {
			lastIndex = i + 1;
		}
		// Children are built here only the first time; later calls reuse them, so a new list is
		// redrawn only after updateLayout or a size change.
		if (axisView == null || trendView == null) {
			removeAllViews();
			axisView = new AxisView(mContext);
			trendView = new TrendView(mContext);

			// viewHeight may still be 0 if no size change has happened yet; onSizeChanged then
			// rebuilds both children at the real height.
			addView(axisView, new LinearLayout.LayoutParams(0, (int) viewHeight, this.columnWeights[0]));//刻度
			// The chart share of viewWidth is split into pageNum columns, then multiplied by the
			// larger of dataCount and pageNum. Example: viewWidth 700, weights {1, 6}, pageNum 6
			// and 24 items give 700*6/7/6 = 100 px per column and 2400 px in all, so the content
			// scrolls; with fewer items than pageNum the columns still fill one screen.
			int rightViewW = viewWidth * this.columnWeights[1] / (this.columnWeights[0] + this.columnWeights[1]) / pageNum * (dataCount > pageNum ? dataCount : pageNum);//层宽度
			ObservableHorizontalScrollView scrollView = new ObservableHorizontalScrollView(mContext);//初始化滑动控件
			scrollView.setHorizontalScrollBarEnabled(false);
			LinearLayout viewLayout = new LinearLayout(mContext);
			scrollView.addView(viewLayout);
			scrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
				@Override
				public void onScrollChanged(int x, int y, int oldx, int oldy) {
					MiscUtils.logObject(x + "***" + oldx + "*" + lastIndex);
					// Once the scroll offset passes lastIndex column widths, currentTime switches
					// to the last item's time; otherwise it falls back to the first item's. The
					// axis is redrawn in both cases.
					if (x > viewWidth * ForecastChartView.this.columnWeights[1] / (ForecastChartView.this.columnWeights[0] + ForecastChartView.this.columnWeights[1]) / pageNum * lastIndex) {
						currentTime = forecastData.get(lastIndex).getTime();
						axisView.postInvalidate();
					} else {
						currentTime = forecastData.get(0).getTime();
						axisView.postInvalidate();
					}
				}
			});
			android.widget.LinearLayout.LayoutParams trendViewP = new android.widget.LinearLayout.LayoutParams(rightViewW, (int) viewHeight);
			viewLayout.addView(trendView, trendViewP);
			addView(scrollView, new LinearLayout.LayoutParams(0, (int) viewHeight, this.columnWeights[1]));//图表
		}
	}

	/**
	 * Arguments are color resource ids except paintG and paintD, which are text sizes in dp;
	 * paintG sizes both the y labels and the time labels.
	 */
	public void setPaintColors(int axisX, int axisY, int axisYlabel, int xlabel, int line, int paintT, int paintG, int paintD) {
		axisPaint.setColor(getResources().getColor(axisX));
		yPaint.setColor(getResources().getColor(axisY));
		axisLabelPaint.setColor(getResources().getColor(axisYlabel));
		timePaint.setColor(getResources().getColor(xlabel));
		linePaint.setColor(getResources().getColor(line));
		valuePaint.setColor(getResources().getColor(paintT));
		axisLabelPaint.setTextSize(AppUtils.dpToPx(mContext, paintG));
		valuePaint.setTextSize(AppUtils.dpToPx(mContext, paintD));
		timePaint.setTextSize(AppUtils.dpToPx(mContext, paintG));
		pointPaint.setColor(getResources().getColor(line));
		// Keeps the ids so TrendView can restore the line color from colors[4] after drawing a
		// highlighted item.
		colors = new int[]{axisX, axisY, axisYlabel, xlabel, line, paintT};
	}

	/*获取单位*/
	public String getUnit() {
		// The unit comes from type alone; type 6 and unknown types give an empty label, which
		// measureTextWidth and measureTextHeight treat as size 0.
		String unit = "";
		switch (type) {
			case 7:
				unit = "h";
				break;
			case 3:
				unit = "%";
				break;
			case 5:
				unit = "℃";
				break;
			case 2:
				unit = "m/s";
				break;
			case 1:
				unit = "mm";
				break;
			case 6:
				unit = "";
				break;
			case 4:
				unit = "hPa";
				break;
			default:
				break;
		}
		return unit;
	}

	/*设置单位*/
	public void setUnit(String string) {
		this.unit = string;
	}

	/*设置格子颜色*/
	public void setGridColor(int color, boolean isLine) {
		// color is a resource id; isLine switches the grid between the 2 dp / 3 dp dash and a
		// solid stroke.
		gridPaint.setColor(getResources().getColor(color));
		if (isLine) {
			DashPathEffect dashPathEffect = new DashPathEffect(new float[]{AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
			gridPaint.setPathEffect(dashPathEffect);
		} else {
			gridPaint.setPathEffect(null);//设置画线模式
		}
	}

	/*获取刻度集合*/
	public String[] getGraduation() {
		// maxValue restarts at 0, so negative values never raise it and an all-negative list keeps
		// a top of 0.
		maxValue = 0;
		int typeCount = forecastData.size();
		// Each item is parsed from the field that matches type with MiscUtils.parseFloatOrDefault
		// and a default of 0; an unknown type leaves every value at 0.
		values = new float[typeCount];
		for (int i = 0; i < typeCount; i++) {
			switch (type) {
				case 7:
					values[i] = MiscUtils.parseFloatOrDefault(forecastData.get(i).getSun(), 0);
					if (MiscUtils.parseFloatOrDefault(forecastData.get(i).getSun(), 0) > maxValue) {
						LogUtils.e("forecastDatas", "sun" + forecastData.get(i).getSun());
						maxValue = MiscUtils.parseFloatOrDefault(forecastData.get(i).getSun(), 0);
					}
					break;
				case 3:
					values[i] = MiscUtils.parseFloatOrDefault(forecastData.get(i).getHumidity(), 0);
					if (MiscUtils.parseFloatOrDefault(forecastData.get(i).getHumidity(), 0) > maxValue) {
						maxValue = MiscUtils.parseFloatOrDefault(forecastData.get(i).getHumidity(), 0);
					}

					break;
				case 5:
					values[i] = MiscUtils.parseFloatOrDefault(forecastData.get(i).getTemperature(), 0);
					if (MiscUtils.parseFloatOrDefault(forecastData.get(i).getTemperature(), 0) > maxValue) {
						maxValue = MiscUtils.parseFloatOrDefault(forecastData.get(i).getTemperature(), 0);
					}
					break;
				case 2:
					values[i] = MiscUtils.parseFloatOrDefault(forecastData.get(i).getWind(), 0);
					if (MiscUtils.parseFloatOrDefault(forecastData.get(i).getWind(), 0) > maxValue) {
						maxValue = MiscUtils.parseFloatOrDefault(forecastData.get(i).getWind(), 0);
					}
					break;
				case 1:
					values[i] = MiscUtils.parseFloatOrDefault(forecastData.get(i).getRain(), 0);
					if (MiscUtils.parseFloatOrDefault(forecastData.get(i).getRain(), 0) > maxValue) {
						LogUtils.e("forecastDatas", "rain" + forecastData.get(i).getRain());
						maxValue = MiscUtils.parseFloatOrDefault(forecastData.get(i).getRain(), 0);
					}
					break;
				case 6:
					values[i] = MiscUtils.parseFloatOrDefault(forecastData.get(i).getOther(), 0);
					if (MiscUtils.parseFloatOrDefault(forecastData.get(i).getOther(), 0) > maxValue) {
						LogUtils.e("forecastDatas", "other" + forecastData.get(i).getOther());
						maxValue = MiscUtils.parseFloatOrDefault(forecastData.get(i).getOther(), 0);
					}
					break;

				default:
					break;
			}

		}
		if (integerGraduation) {
			LogUtils.e("graduationIsInt", "graduationIsInt1");
			// Rounds the top up to the next multiple of gradationCount, and adds a whole step when
			// it is already on one. Example with 5 steps: 13.4 gives 13.4 + 5 - 3.4 = 15 and raw
			// labels 3.0, 6.0 ... 15.0; 15 gives 20; 0 gives 5.
			maxValue = maxValue + gradationCount - maxValue % gradationCount;
			for (int i = 0; i < gradationCount; i++) {
				graduationLabels[i] = maxValue / gradationCount * (i + 1) + "";
				// The float text goes through MiscUtils.getInt with default 0 to form the shown
				// label.
				graduationLabels[i] = MiscUtils.getInt(graduationLabels[i] + "", 0) + "";
			}
		} else {
			LogUtils.e("graduationIsInt", "graduationIsInt2");
			// Without rounding, the top label equals the data maximum, and each label is i+1 steps
			// of maxValue / gradationCount at two decimals.
			for (int i = 0; i < gradationCount; i++)
				graduationLabels[i] = MiscUtils.formatDecimal(maxValue / gradationCount * (i + 1), "0.00");
		}
		return graduationLabels;
	}

	//是否是整数刻度
	public void setGraduationIsInt(boolean isIntGraduation) {
		this.integerGraduation = isIntGraduation;
		LogUtils.e("graduationIsInt", isIntGraduation + "");
	}

	@Override
	protected void onSizeChanged(final int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stores the new size, which updateLayout and setForecastData read later, then recomputes
		// values, labels and geometry the same way updateLayout does.
		viewHeight = h;
		viewWidth = w;
		//初始化
		if (forecastData == null) throw new NullPointerException("实况数据为空");
		MiscUtils.logObject("onSizeChanged");
		dataCount = forecastData.size();
		graduationLabels = new String[this.gradationCount];//刻度
		getGraduation();//获取刻度集合
		int sum = 0;
		for (int i = 0, length = dataWeights.length; i < length; i++) {
			sum += dataWeights[i] * 1;
		}
		scale = viewHeight / sum * 1;
		yStep = (scale * dataWeights[1] / gradationCount) * 1;
		barWidth = scale * dataWeights[0];
		baseline = scale * (dataWeights[0] + dataWeights[1]);
		MiscUtils.logObject("size=" + viewHeight + "*" + barWidth + "*" + baseline + "*" + scale * sum);
		//画笔
		axisPaint.setAntiAlias(true);//抗锯齿
		axisPaint.setStyle(Paint.Style.FILL);//设置画线模式
		axisPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽
		axisPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

		yPaint.setAntiAlias(true);//抗锯齿
		yPaint.setStyle(Paint.Style.FILL);//设置画线模式
		yPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽
		yPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

		axisLabelPaint.setAntiAlias(true);//抗锯齿
		axisLabelPaint.setStyle(Paint.Style.FILL);//设置画线模式
		axisLabelPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽

		timePaint.setAntiAlias(true);//抗锯齿
		timePaint.setStyle(Paint.Style.FILL);//设置画线模式
		timePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽

		pointPaint.setAntiAlias(true);//抗锯齿
		pointPaint.setStyle(Paint.Style.FILL);//设置画线模式
		pointPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽
		pointPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

		gridPaint.setAntiAlias(true);//抗锯齿
		gridPaint.setStyle(Paint.Style.STROKE);//设置画线模式
		gridPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽

		linePaint.setAntiAlias(true);//抗锯齿
		if (style == 257) linePaint.setStyle(Paint.Style.FILL);//设置画线模式
		else linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽
		linePaint.setTextSize(AppUtils.dpToPx(mContext, 14));

		valuePaint.setAntiAlias(true);//抗锯齿
		valuePaint.setStyle(Paint.Style.FILL);//设置画线模式
		valuePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));//设置线宽

		// Children are always rebuilt, replacing any that setForecastData made, so they are sized
		// with the new w and h.
		removeAllViews();
		axisView = new AxisView(mContext);
		trendView = new TrendView(mContext);
		addView(axisView, new LinearLayout.LayoutParams(0, h, columnWeights[0]));//刻度
		// Uses the same column arithmetic as setForecastData, with w taken directly from this
		// callback.
		int rightViewW = w * columnWeights[1] / (columnWeights[0] + columnWeights[1]) / pageNum * (dataCount > pageNum ? dataCount : pageNum);//层宽度
		ObservableHorizontalScrollView scrollView = new ObservableHorizontalScrollView(mContext);//初始化滑动控件
		scrollView.setHorizontalScrollBarEnabled(false);
		LinearLayout viewLayout = new LinearLayout(mContext);
		scrollView.addView(viewLayout);
		icons = new Bitmap[dataCount];
		if (forecastData.size() > 0) {
			currentTime = forecastData.get(0).getTime();
		}
		for (int i = 0; i < dataCount - 1; i++) {
			lastIndex = i + 1;
		}
		// The listener captures w, so its column threshold follows the size at which the view was
		// last rebuilt.
		scrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int x, int y, int oldx, int oldy) {
				MiscUtils.logObject(x + "***" + oldx + "*" + lastIndex);
				if (x > w * columnWeights[1] / (columnWeights[0] + columnWeights[1]) / pageNum * lastIndex) {
					currentTime = forecastData.get(lastIndex).getTime();
					axisView.postInvalidate();
				} else {
					currentTime = forecastData.get(0).getTime();
					axisView.postInvalidate();
				}
			}
		});
		LayoutParams trendViewP = new LinearLayout.LayoutParams(rightViewW, h);
		viewLayout.addView(trendView, trendViewP);
		addView(scrollView, new LinearLayout.LayoutParams(0, h, columnWeights[1]));//图表
		// Asks for another layout pass 200 ms later through handler, so the children added during
		// this callback get measured and placed; the message code is not read.
		handler.sendEmptyMessageDelayed(291, 200);
	}

	/**
	 * Bound to the Looper of the thread that builds the view; every message only triggers
	 * requestLayout.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestLayout();
		}
	};


	/**
	 * Left column: the axis line, the y labels and the unit text, placed with the shared baseline
	 * and yStep.
	 */
	class AxisView extends View {
		private int width, height;

		public AxisView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int w1, int h1) {
			super.onSizeChanged(w, h, w1, h1);
			// Its own size, used to right-align the labels against this view's right edge.
			width = w;
			height = h;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			LogUtils.e("liveTrendView", "leftViewW=" + "");

			// A nearly vertical line from 1 dp left of the top-right corner down to 0.5 dp below
			// baseline at the right edge.
			canvas.drawLine(width - AppUtils.dpToPx(mContext, 1), 0, width, baseline + AppUtils.dpToPx(mContext, .5f), axisPaint);//右刻度线
			//y轴刻度
			for (int i = 0; i < gradationCount; i++) {
				String xlabelD = graduationLabels[i];
				// Label i sits on gradation line i+1, so the lowest label is one step above
				// baseline. With baseline 600 and yStep 100 the labels sit at 500 ... 100, the top
				// one at barWidth; each is measured with axisPaint, right-aligned 5 dp from the
				// edge and centered vertically on its line.
				canvas.drawText(xlabelD, width - AppUtils.dpToPx(mContext, 5) - measureTextWidth(axisPaint, graduationLabels[i]), baseline - yStep * (i + 1) + measureTextHeight(axisPaint, graduationLabels[i]) / 2, axisLabelPaint);
			}
			// 画单位
			MiscUtils.logObject("size" + measureTextHeight(axisPaint, getUnit()));
			// The unit is drawn at the top, with its baseline at its own text height plus 5 px.
			canvas.drawText(getUnit(), width - AppUtils.dpToPx(mContext, 5) - measureTextWidth(axisPaint, getUnit()), measureTextHeight(axisPaint, getUnit()) + 5, axisLabelPaint);
		}
	}

	/**
	 * 绘制折线
	 */
	class TrendView extends View {
		private float tickHeight;
		private int viewWidth;
		private float columnWidth, scaleY;

		public TrendView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int w1, int h1) {
			super.onSizeChanged(w, h, w1, h1);
			viewWidth = w;
			tickHeight = h / 10;
			for (int i = 0; i < dataCount; i++) {
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			LogUtils.e("liveTrendView", "rightViewW=" + "");
			//画格子
			columnWidth = viewWidth / (dataCount > pageNum ? dataCount : pageNum);//每列宽度
			// Pixels per data unit: the chart band (dataWeights[1] * scale) divided by the top
			// scale value, so maxValue lands on the top gradation line. Example: a 500 px band
			// with maxValue 15 gives 33.3 px per unit, so 6 sits 200 px above baseline.
			scaleY = dataWeights[1] * scale / maxValue;//画笔在Y轴的刻度
			for (int i = 0; i < gradationCount; i++) {
				Path path = new Path();
				path.moveTo(0, baseline - yStep * (i + 1));
				path.lineTo(viewWidth, baseline - yStep * (i + 1));
			}
			//画警戒值
			if (thresholdMode == 1 || thresholdMode == -1) {
				canvas.drawText("警戒线", viewWidth / 2 - measureTextWidth(warningLabelPaint, "警戒线") / 2,
						baseline - scaleY * threshold + measureTextHeight(warningLabelPaint, "警戒线") / 2, warningLabelPaint);
				Path p1 = new Path();
				p1.moveTo(0, baseline - scaleY * threshold);
				p1.lineTo(viewWidth / 2 - measureTextWidth(warningLabelPaint, "警戒线") / 2 - 10, baseline - scaleY * threshold);
				canvas.drawPath(p1, warningPaint);
				Path p2 = new Path();
				p2.moveTo(viewWidth / 2 + measureTextWidth(warningLabelPaint, "警戒线") / 2 + 10, baseline - scaleY * threshold);
				p2.lineTo(viewWidth, baseline - scaleY * threshold);
				canvas.drawPath(p2, warningPaint);
			}
			//画图
			for (int i = 0; i < dataCount; i++) {
				switch (style) {
					case 257:
						// Bars: one rectangle barThickness (10 dp) wide, centered on the column,
						// reaching from the value's height down to baseline.
						if (values[i] != -100) {
							float v1 = values[i];
							// linePaint is recolored for each item: thresholdColor when the value
							// is past threshold in the mode's direction, otherwise colors[4].
							if (thresholdMode == 1) {
								if (v1 > threshold)
									linePaint.setColor(getResources().getColor(thresholdColor));
								else
									linePaint.setColor(getResources().getColor(colors[4]));
							} else if (thresholdMode == -1) {
								if (v1 < threshold)
									linePaint.setColor(getResources().getColor(thresholdColor));
								else
									linePaint.setColor(getResources().getColor(colors[4]));
							} else
								linePaint.setColor(getResources().getColor(colors[4]));
							canvas.drawRect(columnWidth / 2 + (columnWidth) * i - barThickness / 2, baseline - scaleY * values[i], columnWidth / 2 + (columnWidth) * i + barThickness / 2, baseline, linePaint);
						}
						break;
					case 258:
						// Curves join item i to item i+1, so the last item starts no curve, and
						// both ends must differ from -100.
						float value = values[i];
						float nextValue = 0;
						if (i < dataCount - 1) {
							nextValue = values[i + 1];
							if(value != -100 && nextValue != -100){
								Path curvePath = new Path();
								curvePath.moveTo(columnWidth / 2 + columnWidth * i, baseline - scaleY * value);
								// Both control points sit on the column boundary, one at each
								// end's height, which gives a smooth S-shaped step between the two
								// centers.
								curvePath.cubicTo(columnWidth * (i + 1), baseline - scaleY * value, columnWidth * (i + 1), baseline - scaleY * nextValue, columnWidth / 2 + columnWidth * (i + 1), baseline - scaleY * nextValue);
								if (thresholdMode == 1) {
									// A segment is highlighted when either of its ends is past
									// threshold.
									if (value > threshold || nextValue > threshold)
										linePaint.setColor(getResources().getColor(thresholdColor));
									else
										linePaint.setColor(getResources().getColor(colors[4]));
								} else if (thresholdMode == -1) {
									if (value < threshold || nextValue < threshold)
										linePaint.setColor(getResources().getColor(thresholdColor));
									else
										linePaint.setColor(getResources().getColor(colors[4]));
								} else
									linePaint.setColor(getResources().getColor(colors[4]));
								canvas.drawPath(curvePath, linePaint);
							}
						}
						break;
					case 259:
						// Straight segments follow the same pairing, skipping and highlighting
						// rules as curves.
						if (values[i] != -100 && i < dataCount - 1 && values[i + 1] != -100) {
							if (thresholdMode == 1) {
								if (values[i] > threshold || values[i + 1] > threshold)
									linePaint.setColor(getResources().getColor(thresholdColor));
								else
									linePaint.setColor(getResources().getColor(colors[4]));
							} else if (thresholdMode == -1) {
								if (values[i] < threshold || values[i + 1] < threshold)
									linePaint.setColor(getResources().getColor(thresholdColor));
								else
									linePaint.setColor(getResources().getColor(colors[4]));
							} else
								linePaint.setColor(getResources().getColor(colors[4]));
							canvas.drawLine(columnWidth / 2 + columnWidth * i, baseline - scaleY * values[i], columnWidth / 2 + columnWidth * (i + 1), baseline - scaleY * values[i + 1], linePaint);//绘制折线
						}
						break;
					default:
						break;
				}
				// Type 2 draws icons[i] centered on the point, only when that slot is non-null;
				// other types get a 2.5 dp dot except in bar style.
				if (type == 2) {
					if (icons[i] != null)
						canvas.drawBitmap(icons[i], columnWidth / 2 + columnWidth * i - icons[i].getWidth() / 2, baseline - scaleY * values[i] - icons[i].getHeight() / 2, pointPaint); //图标
				} else {
					if (style != 257)
						canvas.drawCircle(columnWidth / 2 + columnWidth * i, baseline - scaleY * values[i], AppUtils.dpToPx(getContext(), 2.5f), pointPaint);//绘制点
				}
				// Each column gets its value text, a dateOffset tick below the baseline and its
				// time label rotated -45 degrees around the label's start. An exception here skips
				// the rest of that column's labels.
				try {
					canvas.drawText(MiscUtils.formatDecimal(values[i], "0.0"),
							columnWidth / 2 + columnWidth * i - measureTextWidth(linePaint, MiscUtils.formatDecimal(values[i], "0.0")) / 2, baseline - scaleY * values[i] - measureTextHeight(linePaint, "" + values[i]) / 2, valuePaint);//绘制数字
					canvas.drawLine(columnWidth / 2 + columnWidth * i, baseline, columnWidth / 2 + columnWidth * i, baseline + dateOffset, yPaint);
					drawRotatedText(canvas, forecastData.get(i).getTime(),
							columnWidth / 2 + columnWidth * i - measureTextWidth(timePaint, forecastData.get(i).getTime()) / 2,
							(baseline + dateOffset + measureTextHeight(timePaint, forecastData.get(i).getTime())) + 35, timePaint, -45);
				} catch (Exception e) {
				}
			}
			// The baseline spans the full scroll width and is drawn last, over the bars.
			canvas.drawLine(0, baseline, viewWidth, baseline, yPaint);//bottom X Line
		}
	}

	/**
	 * 测量字体的宽度
	 */
	private int measureTextWidth(Paint paint, String str) {
		// Width of the text's tight bounds in pixels; null or empty text counts as 0 and never
		// reaches getTextBounds.
		Rect rect = new Rect();
		int width;
		if (str != null && !str.equals("")) {
			paint.getTextBounds(str, 0, str.length(), rect);
			width = rect.width();
		} else {
			width = 0;
		}
		return width;
	}

	/**
	 * Works like measureTextWidth but returns the bounds height, so the result depends on the
	 * ascenders and descenders of the actual string.
	 */
	private int measureTextHeight(Paint paint, String string) {
		Rect rect = new Rect();
		int height;
		if (string != null && !string.equals("")) {
			paint.getTextBounds(string, 0, string.length(), rect);
			height = rect.height();
		} else {
			height = 0;
		}
		return height;
	}

	//x轴颜色
	public void setPaintX_Color(int id) {
		// Each single setter updates its paint and mirrors the id into colors; TrendView re-reads
		// only colors[4] while drawing.
		axisPaint.setColor(getResources().getColor(id));
		if (colors != null && colors.length > 0)
			colors[0] = id;
	}

	//x/y轴颜色
	public void setPaintY_Color(int id) {
		yPaint.setColor(getResources().getColor(id));
		if (colors != null && colors.length > 1)
			colors[1] = id;
	}

	//右刻度线字体颜色
	public void setPaintG_Color(int id) {
		axisLabelPaint.setColor(getResources().getColor(id));
		if (colors != null && colors.length > 2)
			colors[2] = id;
	}

	//x轴下字体及颜色
	public void setPaintD_Color(int id) {
		timePaint.setColor(getResources().getColor(id));
		if (colors != null && colors.length > 3)
			colors[3] = id;
	}

	//画笔及图片颜色
	public void setPaintL_Color(int id) {
		// Line and point paints share one color; TrendView still overwrites linePaint for each
		// item, taking colors[4] as the normal color.
		linePaint.setColor(getResources().getColor(id));
		pointPaint.setColor(getResources().getColor(id));
		if (colors != null && colors.length > 4)
			colors[4] = id;
	}

	//值颜色
	public void setPaintT_Color(int id) {
		valuePaint.setColor(getResources().getColor(id));
		if (colors != null && colors.length > 5)
			colors[5] = id;
	}

	//刻度字体大小
	public void setPaintG_Size(int size) {
		// The size is in dp and is converted with AppUtils.dpToPx.
		axisLabelPaint.setTextSize(AppUtils.dpToPx(mContext, size));
	}

	//标签字体大小
	public void setPaintT_Size(int size) {
		valuePaint.setTextSize(AppUtils.dpToPx(mContext, size));
	}

	/**
	 * 文字倾斜绘制
	 *
	 * @param canvas
	 * @param text
	 * @param x      x坐标
	 * @param y      y坐标
	 * @param paint
	 * @param angle  旋转角度
	 */
	private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
		// Rotates the canvas around the text's start point, draws, then rotates back by the same
		// angle, so later drawing is unaffected; an angle of 0 draws straight without touching the
		// canvas.
		if (angle != 0) {
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, paint);
		if (angle != 0) {
			canvas.rotate(-angle, x, y);
		}
	}
}
