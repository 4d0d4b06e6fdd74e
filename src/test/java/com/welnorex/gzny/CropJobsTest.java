package com.welnorex.gzny;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welnorex.gzny.activity.AddCropsActivity;
import com.welnorex.gzny.activity.AreaListActivity;
import com.welnorex.gzny.activity.CropTpyeActivity;
import com.welnorex.gzny.activity.CropMonitorActivity;
import com.welnorex.gzny.activity.MyFieldActivity;
import com.welnorex.gzny.activity.SelectAdrressActivity;
import com.welnorex.gzny.activity.StationSelectActivity;
import com.welnorex.gzny.activity.WelcomeActActivity;
import com.welnorex.gzny.activity.SortingActivity;
import com.welnorex.gzny.model.WeatherSkBean;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.views.ForecastChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crop monitoring, crop concern, my fields, adding and editing a field crop, and the two screens nothing starts. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CropJobsTest {

    /**
     * Joins the base URL from gzny.server with /guizhouApp/ and the path; the \A delimiter makes
     * Scanner return the whole body as one token, and an empty body makes next() throw
     * NoSuchElementException.
     */
    static String api(String path) {
        try (InputStream in = new URL(System.getProperty("gzny.server") + "/guizhouApp/" + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // Rethrown unchecked so callers, including lambdas passed to Ui.until, need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }

    /** A new user of this role (password pw) following 贵阳 57816, with labels 1 and 5 and a field of 10 亩 for each crop given; returns the name. */
    static String newUser(String role, String... crops) {
        // nanoTime gives a new name on each call within the JVM, so a register is never refused as
        // a duplicate.
        String name = "u" + System.nanoTime();
        // The leading greedy .* makes this capture the digits of the last "ID" in the response; if
        // there is none, the whole response is returned unchanged.
        String id = api("register?username=" + name + "&password=pw&userType=" + role + "&userLevel=051003&levelPcd=520111&crops=1,5")
                .replaceAll("(?s).*\"ID\":\"(\\d+)\".*", "$1");
        // %20 encodes the space in the station key "520102 57816".
        api("i/user/updStation?userId=" + id + "&stationKey=520102%2057816");
        for (String crop : crops) {
            // Each crop id gets a 10 亩 field at the same coordinates, with address "a" plus the
            // id.
            api("i/personal/addCropt?userId=" + id + "&croptId=" + crop + "&farmlandSize=10&districtName=x&longitude=106.67&latitude=26.41&address=a" + crop);
        }
        return name;
    }

    /** Signs in as a later start of the app does: the stored user, the welcome screen's login, then MainActivity. */
    static MainActivity login(String user, String password) {
        Ui.app().getSharedPreferences("jike", 0).edit().putBoolean("isFirstIn", false).commit();
        SpUtils.putBoolean(Ui.app(), "is_login", true);
        SpUtils.putString(Ui.app(), "USERNAME", user);
        SpUtils.putString(Ui.app(), "PASSWORD", password);
        // The welcome screen signs in with the stored user and password before it moves on to
        // MainActivity.
        Robolectric.buildActivity(WelcomeActActivity.class).setup();
        return Ui.next(MainActivity.class);
    }

    @After
    public void settle() {
        Ui.settle();
    }

    static CropMonitorActivity openCropCard(MainActivity main, String crop) {
        // The newline after the name keeps a longer name that starts with the same characters from
        // matching.
        Ui.until("the crop cards", () -> Ui.shown(main).contains(crop + "\n"));
        // Taps the first card, so the crop passed in must be the one shown first.
        Ui.tap(main, R.id.crop1);
        CropMonitorActivity monitor = Ui.next(CropMonitorActivity.class);
        Ui.until("the crop's detail", () -> Ui.shown(monitor).contains("适宜度："));
        return monitor;
    }

    /**
     * Indexed by getMonthValue() - 1, so month 1 maps to 一月; these are the month spinner's labels.
     */
    static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    static View popup() {
        // Waits both for a popup to exist and for it to be showing, since an earlier popup may
        // still be the latest.
        Ui.until("the crop popup", () -> shadowOf(Ui.app()).getLatestPopupWindow() != null
                && shadowOf(Ui.app()).getLatestPopupWindow().isShowing());
        return shadowOf(Ui.app()).getLatestPopupWindow().getContentView();
    }

    /** The values of the monitor's suitability chart, none while it isn't laid out on screen with a height. */
    static List<String> chartValues(CropMonitorActivity monitor) {
        ViewGroup chart = monitor.findViewById(R.id.layout_h24);
        List<String> values = new ArrayList<>();
        // Returns an empty list while the chart is missing, hidden or has no height, so a chart
        // that is not on screen never counts as showing values.
        if (chart.getChildCount() == 0 || !chart.getChildAt(0).isShown() || chart.getChildAt(0).getHeight() == 0) return values;
        try {
            // Reads the private forecastData list; each point's getOther() is one suitability
            // value.
            Field data = ForecastChartView.class.getDeclaredField("forecastData");
            data.setAccessible(true);
            for (Object point : (List<?>) data.get(chart.getChildAt(0))) values.add(((WeatherSkBean) point).getOther());
            return values;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The suitability values the server holds for the monitor's crop at 贵阳 57816 in that month. */
    static List<String> serverValues(CropMonitorActivity monitor, LocalDate month) throws ReflectiveOperationException {
        // Reads the crop the monitor currently shows, so the server query matches the crop
        // switched to in the popup.
        Field crop = CropMonitorActivity.class.getDeclaredField("selectCropId");
        crop.setAccessible(true);
        // Collects every suitableValue in the response, in order.
        Matcher value = Pattern.compile("\"suitableValue\":\"([^\"]*)\"").matcher(api("i/crop/listCropMonitor?stationId=57816&cropId="
                + crop.get(monitor) + "&year=" + month.getYear() + "&month=" + month.getMonthValue()));
        List<String> values = new ArrayList<>();
        while (value.find()) values.add(value.group(1));
        return values;
    }

    @Test
    public void monitorSwitchesCropAndMonthForOthers() throws ReflectiveOperationException {
        CropMonitorActivity monitor = openCropCard(login(newUser("030002"), "pw"), "水稻");
        assertTrue(Ui.shown(monitor).startsWith("返回\n水稻\n"));
        Ui.tap(monitor, R.id.title);
        Ui.tapText(popup(), "玉米");
        Ui.until("the other crop", () -> Ui.shown(monitor).contains("适宜度：适宜\n玉米\n"));
        Ui.settle();
        // this month, then last month (the server keeps 35 days): the chart shows the server's values
        assertFalse(monitor.findViewById(R.id.chart).isShown());
        // Subtracting one month crosses the year when needed, so January's previous month is
        // December of the year before.
        LocalDate today = LocalDate.now(), last = today.minusMonths(1);
        List<String> now = serverValues(monitor, today), before = serverValues(monitor, last);
        Ui.until("this month's chart", () -> chartValues(monitor).equals(now));
        Spinner month = monitor.findViewById(R.id.month);
        Spinner year = monitor.findViewById(R.id.year);
        // Selects the month by its label, not its position, since the spinner's order is not
        // assumed.
        for (int i = 0; i < month.getCount(); i++) {
            if (month.getItemAtPosition(i).equals(MONTHS[last.getMonthValue() - 1])) {
                month.setSelection(i);
            }
        }
        if (last.getYear() < today.getYear()) {
            // Position 3 is selected only when last month falls in the previous year.
            year.setSelection(3);
        }
        // Requires a non-empty list, since an empty chart would otherwise equal an empty server
        // answer.
        Ui.until("last month's chart", () -> chartValues(monitor).equals(before) && !before.isEmpty());
    }

    @Test
    public void cropConcernAtMostThree() {
        MainActivity main = login(newUser("030003"), "pw");
        CropMonitorActivity monitor = openCropCard(main, "水稻");
        // the monitor hides its 排序 button for these roles; its branch starts this screen
        monitor.startActivity(new Intent(monitor, SortingActivity.class));
        SortingActivity sorting = Ui.next(SortingActivity.class);
        Ui.until("the crops", () -> Ui.shown(sorting).contains("猕猴桃"));
        // Each tap toggles a tag; four selected are refused with a toast, tapping the same four
        // again leaves none selected and is refused too, and three are accepted.
        for (String crop : new String[]{"玉米", "油菜", "辣椒", "烤烟"}) {
            Ui.tapText(sorting.getWindow().getDecorView(), crop);
        }
        Ui.tap(sorting, R.id.tv_confirm);
        assertEquals("您最多只能选择3项标签", Ui.toast());
        for (String crop : new String[]{"玉米", "油菜", "辣椒", "烤烟"}) {
            Ui.tapText(sorting.getWindow().getDecorView(), crop);
        }
        Ui.tap(sorting, R.id.tv_confirm);
        assertEquals("至少选择一项标签", Ui.toast());
        for (String crop : new String[]{"玉米", "油菜", "辣椒"}) {
            Ui.tapText(sorting.getWindow().getDecorView(), crop);
        }
        Ui.tap(sorting, R.id.tv_confirm);
        // Confirming finishes both the sorting screen and the monitor that started it.
        Ui.until("saved", () -> sorting.isFinishing() && monitor.isFinishing());
        Ui.until("the home page's new crops", () -> Ui.shown(main).contains("辣椒\n"));
    }

    static ActivityController<MyFieldActivity> myFields(String... rows) {
        // the host (the personal page's my-field row, hidden for farm owners) starts it so
        ActivityController<MyFieldActivity> fields = Robolectric.buildActivity(MyFieldActivity.class,
                new Intent(Ui.app(), MyFieldActivity.class)).setup();
        // Waits until the rows, joined with commas, equal the expected names in order.
        Ui.until("the fields " + String.join(",", rows), () -> rows(fields.get()).equals(String.join(",", rows)));
        return fields;
    }

    static String rows(Activity screen) {
        return rows(screen.findViewById(R.id.recyclerView));
    }

    /** The names of a list's rows, in the order shown. */
    static String rows(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the list's laid-out children are read, so rows scrolled out of view are not
            // counted.
            names.append(i > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return names.toString();
    }

    @Test
    public void myFieldsOpenReorderDelete() {
        // Field crops 2, 3 and 4 show as 玉米, 油菜 and 马铃薯.
        login(newUser("030001", "2", "3", "4"), "pw");
        ActivityController<MyFieldActivity> controller = myFields("玉米", "油菜", "马铃薯");
        MyFieldActivity fields = controller.get();
        View first = ((RecyclerView) fields.findViewById(R.id.recyclerView)).getChildAt(0);
        // The gesture starts in the middle of the first row and ends below it, which moves that
        // row one place down.
        Ui.touch(first, 10, first.getHeight() / 2f, 1000, first.getHeight() * 1.2f);
        Ui.until("the row dragged down", () -> rows(fields).equals("油菜,玉米,马铃薯"));
        // Taken before the row tap, so it holds the requests the monitor makes.
        List<String> sent = Ui.sent();
        Ui.tapRow(fields.findViewById(R.id.recyclerView), 2);
        CropMonitorActivity monitor = Ui.next(CropMonitorActivity.class);
        Ui.until("the field's detail", () -> Ui.shown(monitor).contains("马铃薯\n") && Ui.shown(monitor).contains("10亩"));
        // the history asks for the field's crop
        assertTrue(sent.toString(), sent.toString().matches("(?s).*/i/crop/listCropMonitor\\?\\S*cropId=4&.*"));
        // Touching the third row's delete area opens a confirmation dialog; its positive button
        // deletes the row.
        Ui.touch(((RecyclerView) fields.findViewById(R.id.recyclerView)).getChildAt(2).findViewById(R.id.rl_delete), 5, 5, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.until("the row deleted", () -> rows(fields).equals("油菜,玉米"));
        Ui.tap(fields, R.id.tv_back);
        // Runs the rest of the lifecycle, and the server is then polled for the saved order.
        controller.pause().stop().destroy();
        String user = SpUtils.getString(Ui.app(), "accountId");
        // Matches when 油菜 comes before 玉米 and 马 appears nowhere, i.e. the deleted 马铃薯 field is
        // gone.
        Ui.until("the order saved", () -> api("i/personal/listFarmland?userId=" + user).matches("[^马]*油菜[^马]*玉米[^马]*"));
    }

    @Test
    public void addFieldCropWithMapAndCropPicker() {
        login(newUser("030001", "2"), "pw");
        MyFieldActivity fields = myFields("玉米").get();
        Ui.tap(fields, R.id.tv_confirm);
        AddCropsActivity add = Ui.next(AddCropsActivity.class);
        Ui.tap(add, R.id.tv_confirm);
        // An empty area is refused before anything else is checked.
        assertEquals("请填写面积", Ui.toast());
        ((EditText) add.findViewById(R.id.et_area)).setText("8");
        Ui.tap(add, R.id.select_address);
        SelectAdrressActivity map = Ui.next(SelectAdrressActivity.class);
        ReverseGeoCodeResult place = new ReverseGeoCodeResult();
        place.setAddress("贵州省贵阳市花溪区石板镇");
        place.setAddressDetail(new ReverseGeoCodeResult.AddressComponent());
        place.getAddressDetail().district = "花溪区";
        // Queues the reverse-geocode answer that the map click below receives.
        GeoCoder.handNextResult(place);
        ((MapView) map.findViewById(R.id.map)).getMap().performMapClick(new LatLng(26.45, 106.6));
        Ui.until("the picked address", () -> Ui.shown(map).contains("石板镇"));
        Ui.tap(map, R.id.submit);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes no second click in the same frame
        Ui.tap(add, R.id.rl_crop);
        StationSelectActivity crops = Ui.next(StationSelectActivity.class);
        Ui.until("the crops", () -> Ui.shown(crops).contains("辣椒"));
        Ui.tapText(crops.getWindow().getDecorView(), "辣椒");
        // Picking a crop closes the picker at once.
        assertTrue(crops.isFinishing());
        Ui.tap(add, R.id.tv_confirm);
        Ui.until("the new field in the list", () -> rows(fields).equals("玉米,辣椒"));
        assertTrue(add.isFinishing());
        // The new row shows the crop, its suitability, the typed area and the picked address, one
        // per line.
        assertTrue(Ui.shown(fields).contains("辣椒\n适宜度：适宜\n8亩\n贵州省贵阳市花溪区石板镇"));
    }

    @Test
    public void editFieldCropFromMonitor() {
        CropMonitorActivity monitor = openCropCard(login(newUser("030001", "3"), "pw"), "油菜");
        // The monitor of a user's own field shows the 编辑 button and the field's area.
        Ui.until("the field's area", () -> Ui.shown(monitor).contains("编辑\n") && Ui.shown(monitor).contains("10亩"));
        Ui.tap(monitor, R.id.tv_confirm);
        AddCropsActivity edit = Ui.next(AddCropsActivity.class);
        // Opened from the monitor, AddCropsActivity is titled 编辑作物 instead of adding a crop.
        assertTrue(Ui.shown(edit).startsWith("返回\n编辑作物\n"));
        ((EditText) edit.findViewById(R.id.et_area)).setText("25");
        Ui.tap(edit, R.id.tv_confirm);
        Ui.until("the monitor refreshed", () -> Ui.shown(monitor).contains("25亩"));
        // edited in place, not added
        assertTrue(Ui.shown(myFields("油菜").get()).contains("25亩"));
    }

    @Test
    public void areaListSavesFocusAndOrder() {
        login(newUser("030002"), "pw");
        ActivityController<AreaListActivity> controller = Robolectric.buildActivity(AreaListActivity.class,
                new Intent(Ui.app(), AreaListActivity.class)).setup();
        RecyclerView focused = controller.get().findViewById(R.id.recyclerView1);
        RecyclerView others = controller.get().findViewById(R.id.recyclerView2);
        // The focused list starts with the user's 贵阳 station; the others list starts with 花溪 and
        // 六盘水.
        Ui.until("the stations", () -> rows(focused).equals("贵阳") && rows(others).startsWith("花溪,六盘水,"));
        // Touching a station's button in the others list moves it into the focused list.
        Ui.touch(others.getChildAt(0).findViewById(R.id.delete), 5, 5, 0, 0);
        Ui.until("a station added", () -> rows(focused).equals("花溪,贵阳"));
        Ui.touch(others.getChildAt(0).findViewById(R.id.delete), 5, 5, 0, 0);
        Ui.until("another added", () -> rows(focused).equals("六盘水,贵阳,花溪"));
        View first = focused.getChildAt(0);
        Ui.touch(first, 10, first.getHeight() / 2f, 1000, first.getHeight() * 1.2f);
        Ui.until("the row dragged down", () -> rows(focused).equals("贵阳,六盘水,花溪"));
        Ui.tap(controller.get(), R.id.tv_confirm);
        Ui.until("saved", () -> controller.get().isFinishing());
        // A new instance must read back the order saved by the confirm.
        AreaListActivity again = Robolectric.buildActivity(AreaListActivity.class, new Intent(Ui.app(), AreaListActivity.class)).setup().get();
        Ui.until("the saved stations", () -> rows((RecyclerView) again.findViewById(R.id.recyclerView1)).equals("贵阳,六盘水,花溪"));
    }

    @Test
    public void cropTypeScreenShowsTheCrops() {
        login(newUser("030002"), "pw");
        // Started directly, because no screen starts it.
        CropTpyeActivity types = Robolectric.buildActivity(CropTpyeActivity.class, new Intent(Ui.app(), CropTpyeActivity.class)).setup().get();
        Ui.until("the crop tags", () -> Ui.shown(types).contains("水稻\n玉米\n"));
        Ui.tap(types, R.id.tv_back);
        assertTrue(types.isFinishing());
    }
}
