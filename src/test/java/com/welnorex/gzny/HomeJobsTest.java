package com.welnorex.gzny;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnorex.gzny.activity.*;
import com.welnorex.gzny.adapter.MasterPagerAdapter;
import com.welnorex.gzny.fragment.MainFragment;
import com.welnorex.gzny.model.AreaListModel2.ParamBean;
import com.welnorex.gzny.tool.tools.DateStrings;
import com.welnorex.gzny.tool.tools.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the followed-place drawer and its pickers (J10-J12), the station pages (J13-J15). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {
    private ActivityController<MainActivity> controller;
    private RecyclerView rows;
    private List<?> shown;

    @After
    public void close() {
        Ui.settle();
        if (controller != null) controller.pause().stop().destroy();
    }

    MainActivity start() {
        close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static JsonObject call(String path) throws Exception {
        URL url = new URL(System.getProperty("gzny.server") + "/guizhouApp/" + path.replace(" ", "%20"));
        return new JsonParser().parse(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }

    static String first(String path, String key) throws Exception {
        return call(path).getAsJsonArray("param").get(0).getAsJsonObject().get(key).getAsString();
    }

    /** A new user at the server, following the places given ("PCD STATIONID NUM 1 CROP"), signed in. */
    static String signIn(String role, String... places) throws Exception {
        String id = call("register?username=h" + System.nanoTime() + "&password=pw&userLevel=051003&levelPcd=520111&userType=" + role)
                .getAsJsonObject("param").get("ID").getAsString();
        if (places.length > 0) call("i/user/updStation?userId=" + id + "&stationKey=" + String.join("&stationKey=", places));
        SpUtils.putBoolean(Ui.app(), "is_login", true);
        SpUtils.putString(Ui.app(), "accountId", id);
        SpUtils.putString(Ui.app(), "accountRole", role);
        return id;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static MasterPagerAdapter pages(MainActivity main) {
        return (MasterPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main_content)).getAdapter();
    }

    static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pages(main).getCount(); i++) out.add(((MainFragment) pages(main).getItem(i)).getAreaName());
        return out;
    }

    static View page(MainActivity main) {
        Ui.until("a station page", () -> pages(main).getCount() > 0 && pages(main).getItem(0).getView() != null);
        return pages(main).getItem(0).getView();
    }

    /** Opens the drawer by the home tab's area button (its slide driven as frames would drive it). */
    void drawer(MainActivity main) {
        Ui.tap(main, R.id.rl_area_select);
        DrawerLayout frame = main.findViewById(R.id.drawerlayout);
        View left = main.findViewById(R.id.left);
        Ui.until("the drawer to open", () -> {
            frame.computeScroll();
            return frame.isDrawerOpen(left);
        });
        rows = left.findViewById(R.id.recyclerView);
    }

    /** The drawer's rows, "place|crop", once it loaded a new list from the server. */
    List<String> reloaded() {
        Ui.until("the drawer to reload", () -> data(rows) != shown && !data(rows).isEmpty() && rows.getChildCount() > 0);
        shown = data(rows);
        List<String> out = new ArrayList<>();
        for (Object row : shown) out.add(((ParamBean) row).getNAME() + "|" + ((ParamBean) row).getCROP_NAME());
        return out;
    }

    /** A finger on a view of drawer row `position` (not so soon after the last tap that both make one double tap). */
    void tapIn(int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        Ui.until("row " + position, () -> rows.getLayoutManager().findViewByPosition(position) != null);
        View view = rows.getLayoutManager().findViewByPosition(position).findViewById(id);
        Ui.touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
    }

    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    static void pickCounty(int grid, int position) {
        RecyclerView counties = Ui.next(CountySelectActivity.class).findViewById(grid);
        Ui.until("the counties", () -> counties.getChildCount() > position);
        Ui.tapRow(counties, position);
    }

    static AddCrops2Activity crops() {
        AddCrops2Activity crops = Ui.next(AddCrops2Activity.class);
        Ui.until("the usual crops", () -> ((RecyclerView) crops.findViewById(R.id.recyclerView)).getChildCount() > 5);
        return crops;
    }

    @Test
    public void addFollowedPlace() throws Exception {
        signIn("030002");
        MainActivity main = start();
        drawer(main);
        assertEquals(List.of("+区域|+作物"), reloaded());
        tapIn(0, R.id.city);
        pickCounty(R.id.recyclerView1, 1);
        Ui.tapRow(crops().findViewById(R.id.recyclerView), 1);
        assertEquals(List.of("云岩区|玉米", "+区域|+作物"), reloaded());
        Ui.until("its page", () -> titles(main).equals(List.of("云岩区")));
        // a crop from a crop type's tab
        tapIn(1, R.id.crop);
        pickCounty(R.id.recyclerView3, 0);
        AddCrops2Activity crops = crops();
        ViewPager tabs = crops.findViewById(R.id.viewPager);
        Ui.until("the tabs", () -> tabs.getChildCount() > 1 && ((ViewGroup) tabs.getChildAt(1)).getChildCount() > 0);
        ((TabLayout) crops.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Ui.until("the tab's crops", () -> text(tabs.getChildAt(1), R.id.tv_name).equals("油菜"));
        Ui.tapRow((RecyclerView) tabs.getChildAt(1), 0);
        assertEquals(List.of("云岩区|玉米", "遵义|油菜", "+区域|+作物"), reloaded());
        Ui.until("its page", () -> titles(main).size() == 2);
    }

    @Test
    public void changeStationAndCrop() throws Exception {
        signIn("030002", "520103 57816 0 1 1");
        MainActivity main = start();
        drawer(main);
        assertEquals(List.of("云岩区|水稻", "+区域|+作物"), reloaded());
        tapIn(0, R.id.city);
        pickCounty(R.id.recyclerView3, 9);
        assertEquals(List.of("湄潭|水稻", "+区域|+作物"), reloaded());
        tapIn(0, R.id.crop);
        Ui.tapRow(crops().findViewById(R.id.recyclerView), 4);
        assertEquals(List.of("湄潭|茶叶", "+区域|+作物"), reloaded());
        Ui.until("the page", () -> titles(main).equals(List.of("湄潭")));
    }

    /** Seven places at most; edit mode deletes rows and saves, but not all of them; an add's county grid hides followed
     * counties in its third group. */
    @Test
    public void drawerRules() throws Exception {
        String list = "i/user/listStation?userId=" + signIn("030002", "520103 57816 0 1 1", "520111 57814 1 1 1",
                "520328 57722 2 1 5", "520402 57806 3 1 1", "520502 57707 4 1 1", "520602 57741 5 1 1", "522301 57902 6 1 1");
        MainActivity main = start();
        drawer(main);
        assertEquals(8, reloaded().size());
        tapIn(7, R.id.city);
        assertEquals("最多只能添加7个关注地点", Ui.toast());
        assertNull(shadowOf(Ui.app()).peekNextStartedActivity());

        TextView edit = main.findViewById(R.id.edit);
        edit.performClick();
        Ui.until("edit mode", () -> edit.getText().toString().equals("完成"));
        tapIn(6, R.id.delete);
        edit.performClick();
        assertEquals(List.of("云岩区|水稻", "花溪|水稻", "湄潭|茶叶", "安顺|水稻", "毕节|水稻", "铜仁|水稻", "+区域|+作物"), reloaded());
        Ui.until("six pages", () -> titles(main).size() == 6);
        String six = call(list).toString();

        tapIn(6, R.id.city);
        CountySelectActivity county = Ui.next(CountySelectActivity.class);
        Ui.until("the counties", () -> Ui.shown(county).contains("凤冈县"));
        assertTrue(Ui.shown(county).contains("云岩区") && !Ui.shown(county).contains("湄潭县"));
        county.finish();

        Ui.until("the edit button", edit::isEnabled);
        edit.performClick();
        Ui.until("edit mode", () -> edit.getText().toString().equals("完成"));
        for (int left = 6; left > 0; left--) {
            int n = left;
            tapIn(0, R.id.delete);
            Ui.until("the row to go", () -> rows.getChildCount() == n);
        }
        edit.performClick();
        Ui.until("the edit mode to end", () -> edit.getText().toString().equals("编辑"));
        assertEquals("至少添加关注一个站点吧", Ui.toast());
        assertEquals(six, call(list).toString());
    }

    @Test
    public void stationHomePage() throws Exception {
        signIn("030002", "520103 57816 0 1 1", "520328 57722 1 1 5");
        MainActivity main = start();
        Ui.until("two pages", () -> titles(main).equals(List.of("云岩区", "湄潭")));
        View header = (View) main.findViewById(R.id.rl_area_select).getParent();
        String[] stations = {"57816", "57722"}, crops = {"水稻", "茶叶"};
        for (int i = 0; i < 2; i++) {
            ((ViewPager) main.findViewById(R.id.vp_main_content)).setCurrentItem(i, false);
            assertEquals(titles(main).get(i) + crops[i], text(header, R.id.tv_title) + text(header, R.id.crop));
            View page = pages(main).getItem(i).getView();
            String trend = first("i/forecast/list7DayWeather?stationId=" + stations[i], "CON");
            Ui.until("the page's weather", () -> text(page, R.id.tv_qushi1).equals(trend));
            JsonObject live = call("i/home/nqkb?stationCode=" + stations[i]).getAsJsonObject("param");
            assertEquals(live.get("temp").getAsString() + "空气湿度" + live.get("rh").getAsString() + "今天"
                            + first("i/forecast/list7DayForecastByStationId?stationId=" + stations[i], "MAXTEMP") + "°"
                            + first("i/forecast/listCold?stationId=" + stations[i], "CON"),
                    text(page, R.id.tv_main_temp) + text(page, R.id.air) + text(page, R.id.week1) + text(page, R.id.high_temp1)
                            + text(page, R.id.tv_qushi3));
        }
    }

    static void query(View page, int option) {
        page.findViewById(option).performClick();
        Ui.until("the query's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The chart's top label for the server's answer: the largest value of the keys, plus 4. */
    static String top(String query, String... keys) throws Exception {
        float max = -Float.MAX_VALUE;
        for (JsonElement day : call("i/home/nyqxcx?" + query).getAsJsonArray("param")) {
            for (String key : keys) max = Math.max(max, day.getAsJsonObject().get(key).getAsFloat());
        }
        return "" + (max + 4);
    }

    /** A guest: no crop cards, the area button sends him to login; the six query types over the default range, which he
     * can move (a farm owner cannot), and the low-temperature sub-tabs. */
    @Test
    public void agroQueryCharts() throws Exception {
        SpUtils.putBoolean(Ui.app(), "is_login", false);
        MainActivity main = start();
        View page = page(main);
        assertEquals("登录账号显示作物状况立即登录>>", text(page, R.id.tv_nologin));
        assertEquals(View.GONE, page.findViewById(R.id.ll_monitor).getVisibility());
        Ui.tap(main, R.id.rl_area_select);
        assertEquals("登录后才能编辑区域选择列表", Ui.toast());
        Ui.next(LoginActivity.class);

        String from = DateStrings.offsetDate(-11), moved = from.substring(0, 8) + "01";
        String range = "stationCode=57816&endDate=" + DateStrings.offsetDate(-1) + "&startDate=";
        assertEquals(from + DateStrings.offsetDate(-1), text(page, R.id.text1) + text(page, R.id.text2));
        String temperatures = top(range + from + "&type=1", "maxTemp");
        Ui.until("the temperatures", () -> text(page, R.id.tv_max).equals(temperatures));
        // a guest moves the start
        page.findViewById(R.id.time_select1).performClick();
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(2)).getChildAt(2)).setValue(1);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(moved, text(page, R.id.text1));
        Ui.until("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(top(range + moved + "&type=1", "maxTemp"), text(page, R.id.tv_max));
        query(page, R.id.fl_select4);
        assertEquals(top(range + moved + "&type=4", "vIdad"), text(page, R.id.tv_max));
        query(page, R.id.fl_select5);
        assertEquals("倒春寒持续日数" + top(range + moved + "&type=5", "vLscd", "vLscdHis"), text(page, R.id.tv_his_name) + text(page, R.id.tv_max));
        page.findViewById(R.id.rb_low_temp_3).performClick();
        assertEquals("霜冻等级" + top(range + moved + "&type=5", "vFrostl", "vFrostlHis"), text(page, R.id.tv_his_name) + text(page, R.id.tv_max));
        // the combined suitability needs the place's crop, which a guest has not
        query(page, R.id.fl_select6);
        assertTrue(Ui.shown(main).contains("请先为该地点选择作物"));

        signIn("030001", "520103 57816 0 1 5");
        View owned = page(start());
        assertEquals(from, text(owned, R.id.text1));
        assertFalse(owned.findViewById(R.id.time_select1).isClickable() || owned.findViewById(R.id.time_select2).isClickable());
        Ui.until("the first chart", () -> !text(owned, R.id.tv_max).isEmpty());
        query(owned, R.id.fl_select6);
        assertEquals(top(range + from + "&type=6&cropId=5", "suitableValue"), text(owned, R.id.tv_max));
    }

    /** A farm owner's cards are his fields; others' the crops at the place; the shortcuts open their screens. */
    @Test
    public void cropCardsAndShortcuts() throws Exception {
        String id = signIn("030001", "520111 57814 0 1 1");
        for (String crop : new String[]{"1", "5"}) {
            call("i/personal/addCropt?farmlandSize=3&districtName=Huaxi&longitude=106.67&latitude=26.41&address=Qingyan" + crop + "&userId=" + id + "&croptId=" + crop);
        }
        String fields = "i/crop/getFarmlandCropByUserId?userId=" + id;
        View page = page(start());
        Ui.until("the field cards", () -> text(page, R.id.name2).equals("茶叶"));
        assertEquals("水稻" + first(fields, "SUITABLE") + "Qingyan1", text(page, R.id.name1) + text(page, R.id.shiyidu1) + text(page, R.id.address1));
        assertEquals(View.GONE, page.findViewById(R.id.myfiled).getVisibility());
        page.findViewById(R.id.crop1).performClick();
        Intent monitor = Ui.next(CropMonitorActivity.class).getIntent();
        assertEquals("1" + first(fields, "COM_CROP_ID"), monitor.getStringExtra("CROP_ID") + monitor.getStringExtra("companyCropRelId"));

        signIn("030002", "520328 57722 0 1 5");
        View other = page(start());
        String cards = "i/crop/getCropSuitables?stationId=57722&userId=" + SpUtils.getString(Ui.app(), "accountId");
        String card = first(cards, "CROP") + first(cards, "SUITABLE");
        Ui.until("the crop cards", () -> (text(other, R.id.name1) + text(other, R.id.shiyidu1)).equals(card));
        other.findViewById(R.id.myfiled).performClick();
        assertEquals("57722", Ui.next(AgriculturalDistributionActivity.class).getIntent().getStringExtra("stationId"));
        other.findViewById(R.id.farmers_gas_statistics).performClick();
        Ui.next(AgriculturalStatisticalActivity.class);
        other.findViewById(R.id.farmers_gas_distribution).performClick();
        assertEquals("湄潭", Ui.next(AgriculturalDistributionActivity.class).getIntent().getStringExtra("cityName"));
    }
}
