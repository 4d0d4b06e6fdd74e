/*
 * Robolectric tests that drive the app's statistics screens against the backend named by the
 * gzny.server property: climate figures, accumulated-temperature queries, disaster settings, Q&A
 * counts, the distribution map, disaster detail and the map's rules. Small helpers flatten a view
 * tree, read the texts a chart draws on an offscreen canvas, pick popup items and dates, and read
 * the map markers' texts. The tests share the backend's data: questionStatistics adds a question
 * through server() and then expects each of five counts to rise by one, and distributionMap checks
 * that the followed stations read before and after the map are equal. Before the map is tapped,
 * open() hands DistrictSearch a canned outline to return.
 */
package com.welnorex.gzny;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnorex.gzny.activity.AgriculturalDistributionActivity;
import com.welnorex.gzny.activity.AgriculturalStatisticalActivity;
import com.welnorex.gzny.activity.CountySelectActivity;
import com.welnorex.gzny.activity.DisasterDetailActivity;
import com.welnorex.gzny.activity.DisasterSettingsActivity;
import com.welnorex.gzny.activity.PhotoViewActivity;
import com.welnorex.gzny.activity.ProblemsStatisticalActivity;
import com.welnorex.gzny.activity.StationSelectActivity;
import com.welnorex.gzny.tool.baidu.StationMarker;
import com.welnorex.gzny.views.CropChartView;
import com.welnorex.gzny.views.TrendChartLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agro-climate charts, accumulated temperature, the distribution map, disaster detail and settings, Q&A statistics. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StatisticsJobsTest {

    /**
     * Depth-first, pre-order: a parent is added before its children, and a view that is not a
     * ViewGroup adds only itself. The same list is returned so callers can pass a fresh one
     * inline; a decor view with two leaf children gives three entries.
     */
    static List<View> views(View root, List<View> out) {
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    /** The texts the shown chart of this kind draws: each value, then its label. */
    static String chart(Activity screen, Class<? extends View> kind) {
        // Texts from every shown view of the kind are appended in tree order into one string; if
        // no such view is shown, the result is empty.
        StringBuilder texts = new StringBuilder();
        for (View chart : views(screen.getWindow().getDecorView(), new ArrayList<>()))
            if (kind.isInstance(chart) && chart.isShown()) {
                // The bitmap takes the view's laid-out size, so the chart must already be
                // measured; Bitmap.createBitmap refuses a zero width or height.
                Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
                chart.draw(canvas);
                // Under the class's LEGACY graphics mode the canvas shadow keeps a history of
                // drawText calls, which is read back here in the order they were drawn.
                ShadowCanvas drawn = shadowOf(canvas);
                // Each text is followed by one space, so a value drawn before its label reads as
                // "3.6 1月 5.8 2月", the form climateResources matches.
                for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.append(drawn.getDrawnTextEvent(i).text).append(' ');
            }
        return texts.toString();
    }

    /** Picks an item in the popup list of a field. */
    static void pick(Activity screen, int field, String item) {
        // Tapping the field opens a popup whose content view holds a ListView with id R.id.list;
        // the latest popup is taken as that one.
        Ui.tap(screen, field);
        ListView list = shadowOf(Ui.app()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Every entry equal to the item is clicked, so duplicates are clicked more than once. If
        // nothing matches, no click happens and the assert below fails, because the field's text
        // is unchanged.
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i).equals(item)) list.performItemClick(null, i, i);
        assertEquals(item, text(screen.findViewById(field)));
    }

    /** The 12-month figures and charts of station 57816 in tab 2 and the statistics screen, then of a picked station. */
    @Test
    public void climateResources() {
        // The main screen is built directly, with no login; tab 2 and the statistics screen must
        // show the same five figures for the station shown by default.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tapText(main, "农业气候");
        Ui.until("tab 2's figures", () -> Ui.shown(main).contains("15.4\n5.0\n24.0\n1121.0\n1335.0"));
        Ui.tapText(main, "智慧农气");
        Ui.until("the home page", () -> main.findViewById(R.id.farmers_gas_statistics) != null);
        Ui.tap(main, R.id.farmers_gas_statistics);
        Activity stats = Ui.next(AgriculturalStatisticalActivity.class);
        Ui.until("the figures", () -> Ui.shown(stats).contains("15.4\n5.0\n24.0\n1121.0\n1335.0"));
        Ui.tap(stats, R.id.iv_plus);
        Activity picker = Ui.next(StationSelectActivity.class);
        Ui.until("the stations", () -> Ui.shown(picker).contains("毕节"));
        Ui.tapText(picker, "毕节");
        Ui.until("毕节's figures", () -> Ui.shown(stats).contains("14.0\n3.6\n22.6\n897.0\n1362.0"));
        assertEquals("毕节", text(stats.findViewById(R.id.iv_plus)));
        // The chart is read after the figures change, and each month's value comes before its
        // label.
        assertTrue(chart(stats, CropChartView.class).contains("3.6 1月 5.8 2月"));
        // Switching to the sunshine element redraws the same chart with that element's monthly
        // values.
        Ui.tapText(stats, "日照");
        assertTrue(chart(stats, CropChartView.class).contains("56.0 1月 61.0 2月"));
    }

    /** The accumulated temperature of dekads within bounds, the dekad a sum is reached, the station picture. */
    @Test
    public void accumulatedTemperature() {
        // Query A sums over dekads between two bounds; query B, from a start dekad, finds the
        // dekad where a required sum is reached.
        Activity stats = Robolectric.buildActivity(AgriculturalStatisticalActivity.class).setup().get();
        Ui.tapText(stats, "积温查询统计");
        pick(stats, R.id.text1, "四月上旬");
        pick(stats, R.id.text2, "六月下旬");
        pick(stats, R.id.text3, "10℃");
        pick(stats, R.id.text4, "30℃");
        // The four picks above set start dekad, end dekad, lower and upper bound for query A.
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
        // The picture's URL reaches the photo screen as the "imgurl" extra; its ending ties it to
        // the station file checked here.
        assertTrue(photo.getIntent().getStringExtra("imgurl").endsWith("/files/chart/57816.png"));
        Ui.until("the big picture", () -> ((ImageView) photo.findViewById(R.id.iv_photo)).getDrawable() != null);
    }

    /** The accumulated temperature's checks: start before end, lower bound below upper, a sum given; a sum never reached is told; B also counts back. */
    @Test
    public void accumulatedTemperatureChecks() {
        // Query A is run before anything is picked, so the default dekads must fail the
        // start-before-end check.
        Activity stats = Robolectric.buildActivity(AgriculturalStatisticalActivity.class).setup().get();
        Ui.tapText(stats, "积温查询统计");
        Ui.tap(stats, R.id.tv_query_A);
        assertEquals("起始时间必须小于终止时间", Ui.toast());
        // With the end dekad moved later, equal bounds of 10℃ and 10℃ fail the next check, upper
        // above lower.
        pick(stats, R.id.text2, "一月中旬");
        pick(stats, R.id.text3, "10℃");
        pick(stats, R.id.text4, "10℃");
        Ui.tap(stats, R.id.tv_query_A);
        assertEquals("温度上限必须大于温度下限", Ui.toast());
        // Query B has its own bound fields, text5 and text6, and with their defaults it fails the
        // same bound check.
        Ui.tap(stats, R.id.tv_query_B);
        assertEquals("温度上限必须大于温度下限", Ui.toast());
        // Once text6 is 5℃ the bounds pass, and the empty et_temp is the next refusal.
        pick(stats, R.id.text6, "5℃");
        Ui.tap(stats, R.id.tv_query_B);
        assertEquals("请输入积温需求", Ui.toast());
        ((EditText) stats.findViewById(R.id.et_temp)).setText("99999");
        Ui.tap(stats, R.id.tv_query_B);
        Ui.until("no dekad", () -> Ui.shown(stats).contains("未能查询到符合积温需求的终止旬"));
        // Setting text7 to the end dekad makes B count back from text8 rather than forward.
        pick(stats, R.id.text7, "终止旬");
        pick(stats, R.id.text8, "十二月下旬");
        ((EditText) stats.findViewById(R.id.et_temp)).setText("100");
        Ui.tap(stats, R.id.tv_query_B);
        // Counting back from the last dekad of December, a sum of 100 is reached at the middle
        // dekad.
        Ui.until("the start dekad", () -> Ui.shown(stats).contains("达到积温需求的起始旬为：十二月中旬"));
    }

    /** Nothing opens DisasterSettingsActivity; the manifest has it, an intent opens it, back closes it. */
    @Test
    public void disasterSettings() {
        // An explicit intent by class name, so the activity opens without any screen linking to
        // it.
        Intent intent = new Intent().setClassName(Ui.app(), DisasterSettingsActivity.class.getName());
        // One match means the manifest declares the activity exactly once.
        assertEquals(1, Ui.app().getPackageManager().queryIntentActivities(intent, 0).size());
        Activity settings = Robolectric.buildActivity(DisasterSettingsActivity.class, intent).setup().get();
        Ui.tap(settings, R.id.tv_back);
        // The back button finishes the activity rather than starting another one.
        assertTrue(settings.isFinishing());
    }

    /**
     * Page i is the i-th fragment in the support fragment manager's list, and its view is null
     * until that fragment has been created.
     */
    static View page(ProblemsStatisticalActivity stats, int i) {
        return stats.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /**
     * Reads a TextView by id inside page 'page'.
     */
    static String text(ProblemsStatisticalActivity stats, int page, int id) {
        return text(page(stats, page).findViewById(id));
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The values of the first line in the trend chart on page 2.
     */
    static List<PointValue> line(ProblemsStatisticalActivity stats) {
        return ((LineChartView) page(stats, 2).findViewById(R.id.chart)).getLineChartData().getLines().get(0).getValues();
    }

    /** Today's and all questions, the month's unanswered and first-type ones, this month's in the quarter's line. */
    static float[] statistics(MainActivity main) {
        // The order of entries in the returned array is fixed so questionStatistics can compare
        // two calls index by index.
        Ui.tap(main, R.id.iv_plus2);
        ProblemsStatisticalActivity stats = Ui.next(ProblemsStatisticalActivity.class);
        Ui.until("the counts", () -> !text(stats, 0, R.id.tv3).isEmpty() && !text(stats, 1, R.id.noreply2).isEmpty());
        PieChartView pie = page(stats, 1).findViewById(R.id.chart);
        // seen[0] and seen[1] are tv1 and tv3 on page 0, seen[2] is the first pie slice on page 1;
        // slots 3 and 4 are filled below.
        float[] seen = {Float.parseFloat(text(stats, 0, R.id.tv1)), Float.parseFloat(text(stats, 0, R.id.tv3)),
                pie.getPieChartData().getValues().get(0).getValue(), 0, 0};
        Ui.settle();
        ((Spinner) page(stats, 1).findViewById(R.id.sp2)).setSelection(1);
        Ui.until("the type pie", () -> text(stats, 1, R.id.tv1).equals("病虫害"));
        seen[3] = pie.getPieChartData().getValues().get(0).getValue();
        Ui.tapText(stats, "趋势分析");
        Ui.until("the trend", () -> line(stats).size() == 3);
        // The point for this month within its quarter: in May, (5 - 1) % 3 = 1 selects the second
        // point; in April, (4 - 1) % 3 = 0 selects the first.
        seen[4] = line(stats).get((LocalDate.now().getMonthValue() - 1) % 3).getY();
        // Going back leaves MainActivity in front, so the method can be called again.
        Ui.tap(stats, R.id.tv_back);
        return seen;
    }

    /** The base counts, the month's reply and type pies and the quarter's line count a question asked now. */
    @Test
    public void questionStatistics() throws Exception {
        MainActivity main = Ui.login("manager", "manager123");
        Ui.tapText(main, "互动交流");
        float[] before = statistics(main);
        // The question is added through the backend directly, between two reads of the same five
        // counts.
        server("i/question/addQuestion?userId=1&type=1&category=037001&content=稻飞虱怎么防治");
        float[] after = statistics(main);
        // Each of the five figures must grow by exactly one; the delta of 0 allows no rounding.
        for (int i = 0; i < before.length; i++) assertEquals(before[i] + 1, after[i], 0);
    }

    /** Q&A statistics without questions: a month without questions counts none, a year without questions draws flat lines. */
    @Test
    public void questionStatisticsEmpty() {
        MainActivity main = Ui.login("manager", "manager123");
        Ui.tapText(main, "互动交流");
        Ui.tap(main, R.id.iv_plus2);
        ProblemsStatisticalActivity stats = Ui.next(ProblemsStatisticalActivity.class);
        // The month picked is three years back, which the test expects to hold no questions.
        int year = LocalDate.now().getYear() - 3;
        Ui.settle();
        page(stats, 1).findViewById(R.id.time).performClick();
        Ui.until("the month picker", () -> stats.getSupportFragmentManager().findFragmentByTag("year_month") != null);
        Ui.until("the month picker", () -> ((DialogFragment) stats.getSupportFragmentManager().findFragmentByTag("year_month")).getDialog().isShowing());
        // All views of the month dialog, so its pickers and its confirm text can be found without
        // ids.
        List<View> picker = views(((DialogFragment) stats.getSupportFragmentManager().findFragmentByTag("year_month")).getDialog().getWindow().getDecorView(), new ArrayList<>());
        // A NumberPicker whose maximum exceeds 12 is taken as the year picker, telling it apart
        // from the month picker.
        for (View view : picker) if (view instanceof NumberPicker && ((NumberPicker) view).getMaxValue() > 12) ((NumberPicker) view).setValue(year);
        // The confirm control is found by its text and clicked.
        for (View view : picker) if (view instanceof TextView && text(view).equals("确认")) view.performClick();
        // The time field starting with the year and a dash shows the picked month is applied; both
        // reply counts must then be zero.
        Ui.until("no answers", () -> text(stats, 1, R.id.time).startsWith(year + "-")
                && text(stats, 1, R.id.noreply2).equals("0") && text(stats, 1, R.id.reply2).equals("0"));
        Ui.tapText(stats, "趋势分析");
        Ui.settle();
        ((Spinner) page(stats, 2).findViewById(R.id.sp1)).setSelection(1);
        Ui.until("flat lines", () -> line(stats).size() == 3 && line(stats).get(0).getY() + line(stats).get(1).getY() + line(stats).get(2).getY() == 0
                && text(stats, 2, R.id.month33).equals("0"));
    }

    /** Opens the map from the home page; the district search finds a box round Guizhou. */
    static ActivityController<AgriculturalDistributionActivity> open(MainActivity main) {
        // A canned district outline: one polyline of four corners, latitudes 24.6 to 29.2 and
        // longitudes 103.6 to 109.6.
        DistrictResult outline = new DistrictResult();
        outline.setPolylines(Collections.singletonList(Arrays.asList(new LatLng(24.6, 103.6), new LatLng(29.2, 103.6), new LatLng(29.2, 109.6), new LatLng(24.6, 109.6))));
        // The result is queued before the map opens, so the map's district search receives it.
        DistrictSearch.handNextResult(outline);
        Ui.until("the home page", () -> main.findViewById(R.id.farmers_gas_distribution) != null);
        Ui.tap(main, R.id.farmers_gas_distribution);
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity then takes
        // it, and setup() runs create, start and resume on the map.
        Ui.until("the map", () -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(AgriculturalDistributionActivity.class, shadowOf(Ui.app()).getNextStartedActivity()).setup();
    }

    /** The markers' texts as the map draws them, if all come from this tab (-1: the statistics). */
    static String values(AgriculturalDistributionActivity map, int tab) {
        // the overlay manager draws on a thread of its own: read the markers once it has finished
        if (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals("MarkerLoadThread"))) return "";
        // An empty result means not ready, which a caller's condition treats as no match.
        StringBuilder out = new StringBuilder();
        // Overlays that are not markers, such as the outline at index 0, are skipped.
        for (Overlay marker : map.getBaiduMap().getOverlays()) {
            if (!(marker instanceof Marker)) continue;
            // Each marker's "data" extra holds a StationMarker whose tag is the tab that made it;
            // one marker from another tab makes the whole read empty, so a stale set never
            // matches.
            StationMarker station = (StationMarker) marker.getExtraInfo().getSerializable("data");
            if (station.tag != tab) return "";
            // Blank lines in the icon text are collapsed, so "a\n\nb" is read as "a\nb".
            out.append(((Marker) marker).getIcon().getText().replace("\n\n", "\n"));
        }
        return out.toString();
    }

    static String server(String path) throws Exception {
        // The URL is the gzny.server property plus "/guizhouApp/" plus the path; without the
        // property it starts with "null" and OkHttp rejects it.
        return new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("gzny.server") + "/guizhouApp/" + path).build()).execute().body().string();
    }

    /** Province-wide statistics, the six tabs, the crop and disaster pickers, a county; MainActivity's followed places stay. */
    @Test
    public void distributionMap() throws Exception {
        MainActivity main = Ui.login("manager", "manager123");
        String follows = server("i/user/listStation?userId=3");
        ActivityController<AgriculturalDistributionActivity> opened = open(main);
        AgriculturalDistributionActivity map = opened.get();
        // Tab -1 is the statistics shown by default.
        Ui.until("the mean temperature's maxima", () -> values(map, -1).contains("贵阳\n14.70°C\n花溪\n13.80°C\n"));
        assertEquals("全省", text(map.findViewById(R.id.iv_plus)));
        // The first overlay is a plain Overlay, the outline drawn from the canned district result.
        assertEquals(Overlay.class, map.getBaiduMap().getOverlays().get(0).getClass());
        ((CheckBox) map.findViewById(R.id.checkbox)).setChecked(true);
        Ui.settle();
        ((Spinner) map.findViewById(R.id.spinnerElements)).setSelection(3);
        Ui.until("rain", () -> values(map, -1).contains("贵阳\n21.40mm\n"));
        ((CheckBox) map.findViewById(R.id.checkbox_jupingzhi)).setChecked(true);
        ((Spinner) map.findViewById(R.id.spinnerStatisticalType)).setSelection(2);
        // Statistical type 2 adds an anomaly line under each station's value.
        Ui.until("the rain's sums and anomalies", () -> values(map, -1).contains("贵阳\n45.70mm\n距平值:"));
        // Moving the start date 21 days back changes 贵阳's sum, which shows the new range was
        // queried.
        pickDate(map, R.id.textStartTime, LocalDate.now().minusDays(21));
        Ui.until("21 days of rain", () -> values(map, -1).contains("贵阳\n46.00mm\n距平值:"));
        // tabs and guiyang are indexed by the tab number that values() checks; tab 0 runs last, so
        // it is reached from another tab rather than being the first tap.
        String[] tabs = {"天气实况", "空气湿度", "5日日照时数", "5日平均气温"}, guiyang = {"14.7°C", "71%", "5.2h", "12.4°C"};
        for (int tab : new int[]{1, 2, 3, 0}) {
            Ui.tapText(map, tabs[tab]);
            Ui.until(tabs[tab], () -> values(map, tab).startsWith("贵阳\n" + guiyang[tab] + "\n花溪\n"));
        }
        Ui.tapText(map, "作物监测");
        // Only the first marker's lines are pinned; the [\s\S]* tail accepts any further markers.
        Ui.until("rice", () -> values(map, 4).matches("花溪\n水稻[^\n]*\n种植面积  12.0亩\n用户数  1人\n[\\s\\S]*"));
        Ui.tap(map, R.id.crop);
        StationSelectActivity crops = Ui.next(StationSelectActivity.class);
        Ui.until("the crops", () -> Ui.shown(crops).contains("茶叶"));
        Ui.tapText(crops, "茶叶");
        Ui.until("tea", () -> values(map, 4).startsWith("湄潭\n茶叶"));
        Ui.tapText(map, "灾害监测");
        Ui.until("drought", () -> values(map, 5).matches("安顺\n干旱等级  \\S+\n兴义\n干旱等级  \\S+\n"));
        Ui.settle();
        ((Spinner) map.findViewById(R.id.sp)).setSelection(1);
        // Six labels, each followed by a day count, repeated for each of the two stations.
        String cold = "倒春寒  \\d+天\n秋风  \\d+天\n霜冻  \\d+天\n凝冻  \\d+天\n阴雨寡照  \\d+天\n秋绵雨  \\d+天\n";
        Ui.until("cold", () -> values(map, 5).matches("威宁\n" + cold + "毕节\n" + cold));
        Ui.tap(map, R.id.iv_plus);
        CountySelectActivity counties = Ui.next(CountySelectActivity.class);
        Ui.until("the counties", () -> Ui.shown(counties).contains("花溪区"));
        Ui.tapText(counties, "花溪区");
        // After a county is picked, only its station's marker is left.
        Ui.until("花溪's rain", () -> values(map, -1).matches("花溪\n[0-9.]+mm\n距平值:[-0-9.]+\n"));
        assertEquals("花溪区", text(map.findViewById(R.id.iv_plus)));
        // The station selector is hidden once a county is picked.
        assertEquals(View.GONE, map.findViewById(R.id.ll_stationSelect).getVisibility());
        ((Spinner) map.findViewById(R.id.spinnerStatisticalType)).setSelection(3);
        Ui.settle();
        ((Spinner) map.findViewById(R.id.spinnerElements)).setSelection(7);
        // The expected averages come from the backend for station 57814 and COOL, over the same
        // dates shown on screen.
        JsonObject cool = new Gson().fromJson(server("i/space/listSpace?userId=3&stationId=57814&meteorological=COOL&startTime="
                + text(map.findViewById(R.id.textStartTime)) + "&endTime=" + text(map.findViewById(R.id.textEndTime))), JsonObject.class).getAsJsonArray("param").get(0).getAsJsonObject();
        StringBuilder averages = new StringBuilder("花溪\n");
        // Labels and keys pair by index; the value for key k is read from field "AVG_V_" + k.
        String[] labels = map.getResources().getStringArray(R.array.lowTemp04), keys = {"LSCD", "AWD", "FrostL", "FreezeD", "RSD", "ACRD"};
        for (int i = 0; i < keys.length; i++) averages.append(labels[i]).append("  ").append(cool.get("AVG_V_" + keys[i]).getAsString()).append('\n');
        Ui.until("花溪's low-temperature averages", () -> values(map, -1).equals(averages.toString()));
        // The followed stations are the same as before the map was used.
        assertEquals(follows, server("i/user/listStation?userId=3"));
        // Destroying the controller ends the map activity before the next test.
        opened.destroy();
    }

    /**
     * Opens the date dialog of a field and confirms a date in it.
     */
    static void pickDate(AgriculturalDistributionActivity map, int field, LocalDate date) {
        Ui.tap(map, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0: May 3 is passed as month 4, day 3.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm click before the caller reads
        // any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A disaster marker opens the disaster's text and its five daily series. */
    @Test
    public void disasterDetail() {
        // The map opens as the manager, with the outline queued by open().
        ActivityController<AgriculturalDistributionActivity> opened = open(Ui.login("manager", "manager123"));
        AgriculturalDistributionActivity map = opened.get();
        Ui.tapText(map, "灾害监测");
        Ui.until("drought", () -> values(map, 5).startsWith("安顺\n干旱等级  "));
        // Index 1 is the first marker, since index 0 holds the outline.
        map.getBaiduMap().performMarkerClick((Marker) map.getBaiduMap().getOverlays().get(1)); // after the outline
        DisasterDetailActivity detail = Ui.next(DisasterDetailActivity.class);
        Ui.until("the text", () -> Ui.shown(detail).contains("安顺近期降水偏少，出现气象干旱。"));
        assertEquals("安顺", text(detail.findViewById(R.id.title)));
        List<String> series = new ArrayList<>();
        // Each tab must draw day labels 1日 and 10日 and a text differing from every earlier tab's.
        for (int tab : new int[]{R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4, R.id.fl_5}) {
            Ui.tap(detail, tab);
            String drawn = chart(detail, TrendChartLayout.class);
            // The drawn text is the assert's message, so a failure shows what the chart drew.
            assertTrue(drawn, drawn.contains(" 1日 ") && drawn.contains(" 10日 ") && !series.contains(drawn));
            series.add(drawn);
        }
        opened.destroy();
    }

    /** The map's rules: the statistics refuse a start after the end and a future end; a county-level user sees their county only and may not pick another region. */
    @Test
    public void mapRules() {
        // The manager's map is checked first, then a county-level login.
        ActivityController<AgriculturalDistributionActivity> opened = open(Ui.login("manager", "manager123"));
        AgriculturalDistributionActivity map = opened.get();
        // The start and end dates are saved to check that neither refusal changes them.
        String start = text(map.findViewById(R.id.textStartTime)), end = text(map.findViewById(R.id.textEndTime));
        // A start of today falls after the default end, so it is refused.
        pickDate(map, R.id.textStartTime, LocalDate.now());
        assertEquals("开始时间不能大于结束时间", Ui.toast());
        // An end of tomorrow lies in the future and is refused.
        pickDate(map, R.id.textEndTime, LocalDate.now().plusDays(1));
        assertEquals("选择不合理，请重选", Ui.toast());
        // Both fields keep the dates they had before the two refusals.
        assertEquals(start + end, text(map.findViewById(R.id.textStartTime)) + text(map.findViewById(R.id.textEndTime)));
        opened.destroy();
        // The farmer login opens the map limited to that user's county, 花溪.
        opened = open(Ui.login("farmer", "farmer123"));
        AgriculturalDistributionActivity county = opened.get();
        Ui.until("花溪's statistics", () -> values(county, -1).matches("花溪\n[0-9.]+°C\n"));
        assertEquals("花溪区", text(county.findViewById(R.id.iv_plus)));
        assertEquals(View.GONE, county.findViewById(R.id.ll_stationSelect).getVisibility());
        Ui.tapText(county, "空气湿度");
        Ui.until("花溪's humidity", () -> values(county, 1).matches("花溪\n[0-9]+%\n"));
        Ui.tap(county, R.id.iv_plus);
        // The refusal is a toast and no screen opens, so no started activity is left.
        assertEquals("区县级用户只能查看本区县的信息", Ui.toast());
        assertNull(shadowOf(Ui.app()).getNextStartedActivity());
        opened.destroy();
    }
}
