package com.welnorex.gzny.views;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnorex.gzny.R;
import com.welnorex.gzny.model.WeatherSkBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four chart views the screens show (CropChartView, ForecastChartView, TrendChartLayout,
 * WeatherTrendView), built as the screens build them: 6 columns a page, 5 labels, weights {1, 6}
 * and the default height split {10, 50, 15}. At 700 x 750 px the plot is 600 px wide (100 px a
 * column), its baseline at y 600 and its band 500 px high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ChartViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<WeatherSkBean> temperatures(String... values) {
        List<WeatherSkBean> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            WeatherSkBean bean = new WeatherSkBean();
            bean.setTime("t" + i);
            bean.setTemperature(values[i]);
            bean.setRain("1");
            list.add(bean);
        }
        return list;
    }

    /** Chart {@code which} on the temperature series (type 5), drawn as points and lines (259) or bars (257). */
    private LinearLayout chart(int which, List<WeatherSkBean> data, int style, boolean intLabels) {
        int[] weights = {1, 6};
        LinearLayout chart;
        if (which == 0) {
            CropChartView view = new CropChartView(context, data, 6, 5, weights, null);
            view.setGraduationIsInt(intLabels);
            view.configureTrend(5, style, 4.4f, R.color.green, 0, false);
            chart = view;
        } else if (which == 1) {
            ForecastChartView view = new ForecastChartView(context, data, 6, 5, weights, null);
            view.setGraduationIsInt(intLabels);
            view.configure(5, style, 4.4f, R.color.green, 0, false);
            chart = view;
        } else if (which == 2) {
            TrendChartLayout view = new TrendChartLayout(context, data, 6, 5, weights, null);
            view.setGraduationIsInt(intLabels);
            view.setChartOptions(5, style, 4.4f, R.color.green, 0, false);
            chart = view;
        } else {
            WeatherTrendView view = new WeatherTrendView(context, data, 6, 5, weights, null);
            view.setGraduationIsInt(intLabels);
            view.setAlertConfig(5, style, 4.4f, R.color.green, 0, false);
            chart = view;
        }
        // The children are built on the first size change and measured on the pass the view asks
        // for after it.
        for (int pass = 0; pass < 2; pass++) {
            chart.requestLayout();
            chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 700, 750);
        }
        return chart;
    }

    private static String[] labels(LinearLayout chart) {
        if (chart instanceof CropChartView) return ((CropChartView) chart).getGraduation();
        if (chart instanceof ForecastChartView) return ((ForecastChartView) chart).getGraduation();
        if (chart instanceof TrendChartLayout) return ((TrendChartLayout) chart).getGraduation();
        return ((WeatherTrendView) chart).getGraduation();
    }

    /** What the scrolling plot (right-hand child) draws. */
    private static ShadowCanvas drawPlot(LinearLayout chart) {
        View plot = ((ViewGroup) ((ViewGroup) chart.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals(600, plot.getWidth());
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 750, Bitmap.Config.ARGB_8888));
        plot.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void labelsStepUpToTheMaximumRoundedUpToAWholeStep() {
        for (int which = 0; which < 4; which++) {
            // Unreadable text counts as 0; negative values leave the axis starting at 0.
            assertArrayEquals(new String[]{"5", "10", "15", "20", "25"},
                    labels(chart(which, temperatures("23", "-3", "x"), 259, true)));
            // A maximum on a whole step still moves up a step.
            assertArrayEquals(new String[]{"5", "10", "15", "20", "25"},
                    labels(chart(which, temperatures("20", "7"), 259, true)));
            assertArrayEquals(new String[]{"0.48", "0.96", "1.44", "1.92", "2.40"},
                    labels(chart(which, temperatures("2.4", "1"), 259, false)));
        }
    }

    @Test
    public void pointsSitAtTheirColumnAndScaleToTheTopLabel() {
        for (int which = 0; which < 4; which++) {
            // Top label 25: the band's 500 px hold 25 units, 20 px a unit above the baseline at 600.
            ShadowCanvas canvas = drawPlot(chart(which, temperatures("0", "10", "20"), 259, true));
            assertEquals(3, canvas.getCirclePaintHistoryCount());
            float[] ys = {600, 400, 200};
            for (int i = 0; i < 3; i++) {
                assertEquals(50 + 100 * i, canvas.getDrawnCircle(i).centerX, 0.01);
                assertEquals(ys[i], canvas.getDrawnCircle(i).centerY, 0.01);
            }
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
                texts.add(canvas.getDrawnTextEvent(i).text);
            }
            assertEquals(Arrays.asList("0.0", "t0", "10.0", "t1", "20.0", "t2"), texts);
        }
    }

    @Test
    public void barsRiseFromTheBaselineToTheirValue() {
        for (int which = 0; which < 4; which++) {
            ShadowCanvas canvas = drawPlot(chart(which, temperatures("5", "20"), 257, true));
            assertEquals(0, canvas.getCirclePaintHistoryCount());
            assertEquals(2, canvas.getRectPaintHistoryCount());
            assertEquals(500, canvas.getDrawnRect(0).top, 0.01);
            assertEquals(200, canvas.getDrawnRect(1).top, 0.01);
            assertEquals(600, canvas.getDrawnRect(1).bottom, 0.01);
        }
    }

    @Test
    public void anEmptySeriesDrawsNoPointsOnAOneUnitScale() {
        // TrendChartLayout is left out: its screen builds it only with data.
        for (int which : new int[]{0, 1, 3}) {
            LinearLayout chart = chart(which, new ArrayList<WeatherSkBean>(), 259, true);
            assertArrayEquals(new String[]{"1", "2", "3", "4", "5"}, labels(chart));
            ShadowCanvas canvas = drawPlot(chart);
            assertEquals(0, canvas.getCirclePaintHistoryCount());
            assertEquals(0, canvas.getTextHistoryCount());
        }
    }
}
