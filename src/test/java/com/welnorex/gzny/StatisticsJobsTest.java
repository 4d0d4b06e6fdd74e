package com.welnorex.gzny;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnorex.gzny.activity.AgriculturalStatisticalActivity;
import com.welnorex.gzny.activity.PhotoViewActivity;
import com.welnorex.gzny.activity.ProblemsStatisticalActivity;
import com.welnorex.gzny.activity.StationSelectActivity;
import com.welnorex.gzny.views.CropChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agro-climate statistics (J33, J34), the disaster settings screen (J37) and the Q&A statistics (J38). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StatisticsJobsTest {

    static List<View> views(View root, List<View> out) {
        if (root.isShown()) out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    /** The texts the shown chart draws: its values, then the month under each. */
    static String chart(Activity screen) {
        for (View chart : views(screen.getWindow().getDecorView(), new ArrayList<>()))
            if (chart instanceof CropChartView) {
                Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
                chart.draw(canvas);
                ShadowCanvas drawn = shadowOf(canvas);
                StringBuilder texts = new StringBuilder();
                for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.append(drawn.getDrawnTextEvent(i).text).append(' ');
                return texts.toString();
            }
        return "";
    }

    /** Opens the popup list of a field and picks an item. */
    static void pick(Activity screen, int field, String item) {
        Ui.tap(screen, field);
        ListView list = shadowOf(Ui.app()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i).equals(item)) list.performItemClick(null, i, i);
        assertEquals(item, ((TextView) screen.findViewById(field)).getText().toString());
    }

    /** J33: the 12-month figures and charts of station 57816 in tab 2 and on the statistics screen, then of a picked station. */
    @Test
    public void climateResources() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tapText(main, "农业气候");
        Ui.until("tab 2's figures", () -> Ui.shown(main).contains("15.4\n5.0\n24.0\n1121.0\n1335.0"));
        assertTrue(chart(main).contains("5.0 1月 7.2 2月 11.3 3月"));
        Ui.tapText(main, "智慧农气");
        Ui.tap(main, R.id.farmers_gas_statistics);
        Activity stats = Ui.next(AgriculturalStatisticalActivity.class);
        Ui.until("the figures", () -> Ui.shown(stats).contains("15.4\n5.0\n24.0\n1121.0\n1335.0"));
        Ui.tap(stats, R.id.iv_plus);
        Activity picker = Ui.next(StationSelectActivity.class);
        Ui.until("the stations", () -> Ui.shown(picker).contains("毕节"));
        Ui.tapText(picker, "毕节");
        assertTrue(picker.isFinishing());
        Ui.until("毕节's figures", () -> Ui.shown(stats).contains("14.0\n3.6\n22.6\n897.0\n1362.0"));
        assertEquals("毕节", ((TextView) stats.findViewById(R.id.iv_plus)).getText().toString());
        assertTrue(chart(stats).contains("3.6 1月 5.8 2月"));
        Ui.tapText(stats, "降水");
        assertTrue(chart(stats).contains("16.0 1月 18.0 2月"));
        Ui.tapText(stats, "日照");
        assertTrue(chart(stats).contains("56.0 1月 61.0 2月"));
    }

    /** J34: the accumulated temperature of dekads within bounds, the dekad a sum is reached, and the station picture. */
    @Test
    public void accumulatedTemperature() {
        Activity stats = Robolectric.buildActivity(AgriculturalStatisticalActivity.class).setup().get();
        Ui.tapText(stats, "积温查询统计");
        pick(stats, R.id.text1, "四月上旬");
        pick(stats, R.id.text2, "六月下旬");
        pick(stats, R.id.text3, "10℃");
        pick(stats, R.id.text4, "30℃");
        Ui.tap(stats, R.id.tv_query_A);
        Ui.until("the sum", () -> Ui.shown(stats).contains("积温值：1753.6℃·d"));
        pick(stats, R.id.text5, "10℃");
        pick(stats, R.id.text6, "30℃");
        pick(stats, R.id.text8, "四月上旬");
        ((EditText) stats.findViewById(R.id.et_temp)).setText("1000");
        Ui.tap(stats, R.id.tv_query_B);
        Ui.until("the dekad", () -> Ui.shown(stats).contains("达到积温需求的终止旬为：五月下旬"));
        Ui.until("the picture", () -> ((ImageView) stats.findViewById(R.id.iv_img)).getDrawable() != null);
        Ui.tap(stats, R.id.iv_img);
        Activity photo = Ui.next(PhotoViewActivity.class);
        assertTrue(photo.getIntent().getStringExtra("imgurl").endsWith("/files/chart/57816.png"));
        Ui.until("the big picture", () -> ((ImageView) photo.findViewById(R.id.iv_photo)).getDrawable() != null);
    }

    /** J34's checks: query A wants the start before the end and the lower bound below the upper, query B the bounds and a sum; a sum never reached is told, counting forward or back. */
    @Test
    public void accumulatedTemperatureChecks() {
        Activity stats = Robolectric.buildActivity(AgriculturalStatisticalActivity.class).setup().get();
        Ui.tapText(stats, "积温查询统计");
        Ui.tap(stats, R.id.tv_query_A);
        assertEquals("起始时间必须小于终止时间", Ui.toast());
        pick(stats, R.id.text2, "一月中旬");
        pick(stats, R.id.text3, "10℃");
        pick(stats, R.id.text4, "10℃");
        Ui.tap(stats, R.id.tv_query_A);
        assertEquals("温度上限必须大于温度下限", Ui.toast());
        Ui.tap(stats, R.id.tv_query_B);
        assertEquals("温度上限必须大于温度下限", Ui.toast());
        pick(stats, R.id.text6, "5℃");
        Ui.tap(stats, R.id.tv_query_B);
        assertEquals("请输入积温需求", Ui.toast());
        ((EditText) stats.findViewById(R.id.et_temp)).setText("99999");
        Ui.tap(stats, R.id.tv_query_B);
        Ui.until("no dekad", () -> Ui.shown(stats).contains("未能查询到符合积温需求的终止旬"));
        pick(stats, R.id.text7, "终止旬");
        pick(stats, R.id.text8, "十二月下旬");
        ((EditText) stats.findViewById(R.id.et_temp)).setText("100");
        Ui.tap(stats, R.id.tv_query_B);
        Ui.until("the start dekad", () -> Ui.shown(stats).contains("达到积温需求的起始旬为：十二月中旬"));
        assertFalse(Ui.shown(stats).contains("积温值"));
    }

    /** J37: nothing opens DisasterSettingsActivity; the manifest has it, an intent opens it and back closes it. */
    @Test
    public void disasterSettings() {
        Intent intent = new Intent().setClassName(Ui.app(), "com.welnorex.gzny.activity.DisasterSettingsActivity");
        assertEquals(1, Ui.app().getPackageManager().queryIntentActivities(intent, 0).size());
        Activity settings = Robolectric.buildActivity(com.welnorex.gzny.activity.DisasterSettingsActivity.class, intent).setup().get();
        Ui.tap(settings, R.id.tv_back);
        assertTrue(settings.isFinishing());
    }
}
