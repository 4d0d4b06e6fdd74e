/*
 * Drives MainActivity under Robolectric against the server whose base address is the gzny.server
 * system property, covering the home tab's followed-place drawer and pickers, the per-station
 * pages, the query charts and the news tab. Each test first seeds the server directly through
 * call, for example registering a user and their places in signIn, and seeds shared preferences
 * the same way. It then starts the activity with start, which tears down any earlier controller.
 * Expected values are fetched from the same endpoints the app uses, so each assertion compares the
 * screen with the server's own answer. The drawer helpers share the rows and shown fields, so
 * drawer must run before reloaded or tapIn.
 */
package com.welnorex.gzny;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnorex.gzny.activity.*;
import com.welnorex.gzny.adapter.MasterPagerAdapter;
import com.welnorex.gzny.fragment.MainFragment;
import com.welnorex.gzny.fragment.WeatherInfoFragment;
import com.welnorex.gzny.model.AreaListModel2.ParamBean;
import com.welnorex.gzny.model.WeatherInfoModel.ParamBean.RowsBean;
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

/** The home tab: the followed-place drawer and its pickers, the station pages; weather news. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {
    private ActivityController<MainActivity> controller;
    /**
     * The drawer's list, looked up by drawer each time it opens; tapIn and reloaded read it.
     */
    private RecyclerView rows;
    /**
     * The data list reloaded last returned, compared by identity so that only a new list object
     * from the adapter counts as a reload.
     */
    private List<?> shown;

    @After
    public void close() {
        // Lets queued main-thread work finish before the lifecycle is ended, so late callbacks do
        // not run against a destroyed activity.
        Ui.settle();
        // Null when no activity was started; start also calls this, so a second start in one test
        // first destroys the earlier activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    MainActivity start() {
        close();
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static JsonObject call(String path) throws Exception {
        // Only spaces are escaped, because station keys hold spaces: "stationKey=520103 57816 0 1
        // 1" is sent as "520103%2057816%200%201%201"; any other character is sent as written.
        URL url = new URL(System.getProperty("gzny.server") + "/guizhouApp/" + path.replace(" ", "%20"));
        // The "\\A" delimiter makes the Scanner return the whole body as one token; the body must
        // be a JSON object, and an empty body makes next throw.
        return new JsonParser().parse(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }

    static String first(String path, String key) throws Exception {
        // Reads the key from the first element of the "param" array; an empty array makes get(0)
        // throw.
        return call(path).getAsJsonArray("param").get(0).getAsJsonObject().get(key).getAsString();
    }

    /** A new user, following places ("PCD STATIONID NUM 1 CROP"), signed in. */
    static String signIn(String role, String... places) throws Exception {
        // nanoTime in the user name gives every call its own registration, so tests never share a
        // user or its followed places.
        String id = call("register?username=h" + System.nanoTime() + "&password=pw&userLevel=051003&levelPcd=520111&userType=" + role)
                .getAsJsonObject("param").get("ID").getAsString();
        // Joining with "&stationKey=" repeats the parameter once per place, e.g. two places give
        // stationKey=A&stationKey=B; with no places the call is skipped and the user follows
        // nothing.
        if (places.length > 0) call("i/user/updStation?userId=" + id + "&stationKey=" + String.join("&stationKey=", places));
        // The app takes its login state from these preferences, so this must run before start for
        // the activity to see the new user.
        SpUtils.putBoolean(Ui.app(), "is_login", true);
        SpUtils.putString(Ui.app(), "accountId", id);
        SpUtils.putString(Ui.app(), "accountRole", role);
        return id;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static MasterPagerAdapter pages(MainActivity main) {
        return (MasterPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main_content)).getAdapter();
    }

    static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Each page is a MainFragment, so the titles come out in page order, one per followed
        // place.
        for (int i = 0; i < pages(main).getCount(); i++) out.add(((MainFragment) pages(main).getItem(i)).getAreaName());
        return out;
    }

    static View page(MainActivity main) {
        // Waits until there is a first page and its fragment has created its view, since a
        // fragment returned by the adapter may not have a view yet.
        Ui.until("a page", () -> pages(main).getCount() > 0 && pages(main).getItem(0).getView() != null);
        return pages(main).getItem(0).getView();
    }

    /** Opens the drawer by the home tab's area button (its slide driven as frames would drive it). */
    void drawer(MainActivity main) {
        Ui.tap(main, R.id.rl_area_select);
        DrawerLayout frame = main.findViewById(R.id.drawerlayout);
        View left = main.findViewById(R.id.left);
        // Each poll calls computeScroll so the drawer's slide advances one step; without it
        // isDrawerOpen stays false because nothing else drives the scroller here.
        Ui.until("the drawer", () -> {
            frame.computeScroll();
            return frame.isDrawerOpen(left);
        });
        rows = left.findViewById(R.id.recyclerView);
    }

    /** The drawer's rows, "place|crop", once it loaded a new list from the server. */
    List<String> reloaded() {
        // Waits for three things: a list object other than the last one seen, a non-empty one, and
        // laid-out children so that findViewByPosition works afterwards.
        Ui.until("a reload", () -> data(rows) != shown && !data(rows).isEmpty() && rows.getChildCount() > 0);
        shown = data(rows);
        List<String> out = new ArrayList<>();
        // The last row is the add row, shown as "+区域|+作物".
        for (Object row : shown) out.add(((ParamBean) row).getNAME() + "|" + ((ParamBean) row).getCROP_NAME());
        return out;
    }

    /** A finger on a view of a drawer row (not so soon after the last that both make a double tap). */
    void tapIn(int position, int id) {
        // Advancing the main looper by the double-tap timeout keeps two taps in a row from being
        // read as one double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        // findViewByPosition returns null for a row that is not laid out, so the position must be
        // one reloaded has already seen on screen.
        View view = rows.getLayoutManager().findViewByPosition(position).findViewById(id);
        Ui.touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
    }

    static void toggle(TextView edit, String label) {
        // The label flips between "完成" and "编辑", and the wait covers the server round trip that
        // follows a click.
        Ui.until("the edit button", edit::isEnabled);
        edit.performClick();
        Ui.until(label, () -> edit.getText().toString().equals(label));
    }

    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    static void pickCounty(int grid, int position) {
        // The grid id selects which of the county screen's lists to pick from, e.g. recyclerView1
        // or recyclerView3.
        RecyclerView counties = Ui.next(CountySelectActivity.class).findViewById(grid);
        // More than position children must be laid out before Ui.tapRow can reach the row.
        Ui.until("the counties", () -> counties.getChildCount() > position);
        Ui.tapRow(counties, position);
    }

    static AddCrops2Activity crops() {
        AddCrops2Activity crops = Ui.next(AddCrops2Activity.class);
        // More than five children means the crop list has been filled from the server.
        Ui.until("the crops", () -> ((RecyclerView) crops.findViewById(R.id.recyclerView)).getChildCount() > 5);
        return crops;
    }

    @Test
    public void addFollowedPlace() throws Exception {
        signIn("030002");
        MainActivity main = start();
        // A user with no followed place is told by toast to add one.
        Ui.until("the hint", () -> "请点击左上角添加关注区域".equals(Ui.toast()));
        drawer(main);
        assertEquals(List.of("+区域|+作物"), reloaded());
        // The city button on the add row leads to the county picker and then to the crop picker;
        // finishing both adds one place.
        tapIn(0, R.id.city);
        pickCounty(R.id.recyclerView1, 1);
        Ui.tapRow(crops().findViewById(R.id.recyclerView), 1);
        assertEquals(List.of("云岩区|玉米", "+区域|+作物"), reloaded());
        Ui.until("its page", () -> titles(main).equals(List.of("云岩区")));
        // from a crop type's tab
        tapIn(1, R.id.crop);
        pickCounty(R.id.recyclerView3, 0);
        AddCrops2Activity crops = crops();
        ViewPager tabs = crops.findViewById(R.id.viewPager);
        // The second tab's list must have children before its tab is selected, or the wait for its
        // first name below would read a missing view.
        Ui.until("the tabs", () -> tabs.getChildCount() > 1 && ((ViewGroup) tabs.getChildAt(1)).getChildCount() > 0);
        ((TabLayout) crops.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Ui.until("the crops", () -> text(tabs.getChildAt(1), R.id.tv_name).equals("油菜"));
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
        // Changing the city of row 0 replaces its place and keeps its crop; changing the crop
        // below keeps the place.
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
        // Seven places, the most the drawer allows, so together with the add row it shows eight
        // rows.
        String list = "i/user/listStation?userId=" + signIn("030002", "520103 57816 0 1 1", "520111 57814 1 1 1",
                "520328 57722 2 1 5", "520402 57806 3 1 1", "520502 57707 4 1 1", "520602 57741 5 1 1", "522301 57902 6 1 1");
        MainActivity main = start();
        drawer(main);
        assertEquals(8, reloaded().size());
        // At the limit the add row only shows a toast, and no activity is started.
        tapIn(7, R.id.city);
        assertEquals("最多只能添加7个关注地点", Ui.toast());
        assertNull(shadowOf(Ui.app()).peekNextStartedActivity());

        TextView edit = main.findViewById(R.id.edit);
        toggle(edit, "完成");
        // Deleting row 6 removes the seventh place; clicking the edit button again leaves edit
        // mode and saves the list.
        tapIn(6, R.id.delete);
        edit.performClick();
        assertEquals(List.of("云岩区|水稻", "花溪|水稻", "湄潭|茶叶", "安顺|水稻", "毕节|水稻", "铜仁|水稻", "+区域|+作物"), reloaded());
        Ui.until("six pages", () -> titles(main).size() == 6);
        // The server's list after the save, compared at the end to show that deleting every row
        // saved nothing.
        String six = call(list).toString();

        tapIn(6, R.id.city);
        CountySelectActivity county = Ui.next(CountySelectActivity.class);
        Ui.until("the counties", () -> Ui.shown(county).contains("凤冈县"));
        // The add row's county screen still lists 云岩区 but not 湄潭县, both of which are among the
        // followed places.
        assertTrue(Ui.shown(county).contains("云岩区") && !Ui.shown(county).contains("湄潭县"));
        // Finishing without a pick leaves the drawer's list unchanged.
        county.finish();

        toggle(edit, "完成");
        for (int left = 6; left > 0; left--) {
            // A copy of the loop counter, since the lambda below needs an effectively final value.
            int n = left;
            tapIn(0, R.id.delete);
            // The child count includes the add row, so after each delete it equals the number of
            // places left plus one, e.g. 6 after the first.
            Ui.until("the row to go", () -> rows.getChildCount() == n);
        }
        toggle(edit, "编辑");
        // Leaving edit mode with no place left shows this toast and sends nothing, which the
        // unchanged server list confirms.
        assertEquals("至少添加关注一个站点吧", Ui.toast());
        assertEquals(six, call(list).toString());
    }

    /** One page per place: live weather, the 7-day forecast, the trend, disaster and cold-wave texts from the server. */
    @Test
    public void stationHomePage() throws Exception {
        signIn("030002", "520103 57816 0 1 1", "520402 57806 1 1 5");
        MainActivity main = start();
        Ui.until("two pages", () -> titles(main).equals(List.of("云岩区", "安顺")));
        // The header holds the place title and its crop, and is found as the parent of the area
        // button.
        View header = (View) main.findViewById(R.id.rl_area_select).getParent();
        String[] stations = {"57816", "57806"}, crops = {"水稻", "茶叶"};
        for (int i = 0; i < 2; i++) {
            ((ViewPager) main.findViewById(R.id.vp_main_content)).setCurrentItem(i, false);
            assertEquals(titles(main).get(i) + crops[i], text(header, R.id.tv_title) + text(header, R.id.crop));
            View page = pages(main).getItem(i).getView();
            String id = "?stationId=" + stations[i];
            // The live-weather endpoint takes stationCode rather than stationId, hence the
            // replace.
            JsonObject live = call("i/home/nqkb" + id.replace("Id", "Code")).getAsJsonObject("param");
            // a disaster card for 安顺's drought only
            String weather = live.get("temp").getAsString() + "空气湿度" + live.get("rh").getAsString() + "今天"
                    + first("i/forecast/list7DayForecastByStationId" + id, "MAXTEMP") + "°" + first("i/forecast/list7DayWeather" + id, "CON")
                    + (i == 0 ? "" : first("i/forecast/listDisaster" + id, "CON")) + first("i/forecast/listCold" + id, "CON");
            // The second trend card counts only when shown, so for 云岩区 the expected text without a
            // disaster text also proves the card is hidden.
            Ui.until("the weather " + weather, () -> weather.equals(text(page, R.id.tv_main_temp) + text(page, R.id.air) + text(page, R.id.week1)
                    + text(page, R.id.high_temp1) + text(page, R.id.tv_qushi1) + (page.findViewById(R.id.rl_qushi2).isShown() ? text(page, R.id.tv_qushi2) : "")
                    + text(page, R.id.tv_qushi3)));
        }
    }

    static void query(View page, int option) {
        page.findViewById(option).performClick();
        // Waits for the latest dialog, shown while a query runs, to close; if no dialog has been
        // shown at all this throws.
        Ui.until("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The chart's top label: the answer's largest value of the keys, plus 4. */
    static String top(String query, String... keys) throws Exception {
        // Starts at -Float.MAX_VALUE rather than Float.MIN_VALUE, which is positive, so that
        // all-negative values still set the maximum.
        float max = -Float.MAX_VALUE;
        for (JsonElement day : call("i/home/nyqxcx?" + query).getAsJsonArray("param")) {
            // Takes the largest value over every day and every named key, e.g. a current and a
            // historical series together.
            for (String key : keys) max = Math.max(max, day.getAsJsonObject().get(key).getAsFloat());
        }
        // Float concatenation keeps one decimal, e.g. a largest value of 31.5 gives "35.5" and 30
        // gives "34.0".
        return "" + (max + 4);
    }

    /** A guest: no crop cards, the area button sends him to login; the six query types over the default range, which he
     * can move (a farm owner cannot), and the low-temperature sub-tabs. */
    @Test
    public void agroQueryCharts() throws Exception {
        MainActivity main = guest();
        View page = page(main);
        assertEquals("登录账号显示作物状况立即登录>>", text(page, R.id.tv_nologin));
        // The crop cards are hidden for a guest.
        assertEquals(View.GONE, page.findViewById(R.id.ll_monitor).getVisibility());
        Ui.tap(main, R.id.rl_area_select);
        assertEquals("登录后才能编辑区域选择列表", Ui.toast());
        // The area button sends a guest to the login screen instead of the drawer.
        Ui.next(LoginActivity.class);

        // The default start is 11 days back; moved keeps the first eight characters of that date
        // and sets the last two to "01".
        String from = DateStrings.offsetDate(-11), moved = from.substring(0, 8) + "01";
        String range = "stationCode=57816&endDate=" + DateStrings.offsetDate(-1) + "&startDate=";
        // The default range runs from 11 days back to yesterday.
        assertEquals(from + DateStrings.offsetDate(-1), text(page, R.id.text1) + text(page, R.id.text2));
        String temperatures = top(range + from + "&type=1", "maxTemp");
        Ui.until("the chart", () -> text(page, R.id.tv_max).equals(temperatures));
        // a guest moves the start
        page.findViewById(R.id.time_select1).performClick();
        // The date dialog's content: its child 2 holds the NumberPicker set here, and its child 0
        // holds the confirm button clicked next.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(2)).getChildAt(2)).setValue(1);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // The start label changes at once, before the new query's dialog closes.
        assertEquals(moved, text(page, R.id.text1));
        Ui.until("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        String type = range + moved + "&type=";
        assertEquals(top(type + 1, "maxTemp"), text(page, R.id.tv_max));
        // Types 2 and 3 are only checked for showing their section, not for a value.
        for (int option : new int[]{R.id.fl_select2, R.id.fl_select3}) {
            query(page, option);
            assertTrue(page.findViewById(R.id.ll_show).isShown());
        }
        query(page, R.id.fl_select4);
        assertEquals(top(type + 4, "vIdad"), text(page, R.id.tv_max));
        query(page, R.id.fl_select5);
        // Type 5's label is the larger of the current and historical series.
        assertEquals("倒春寒持续日数" + top(type + 5, "vLscd", "vLscdHis"), text(page, R.id.tv_his_name) + text(page, R.id.tv_max));
        page.findViewById(R.id.rb_low_temp_3).performClick();
        // This sub-tab uses another pair of keys from the same type-5 answer, so no new query is
        // run.
        assertEquals("霜冻等级" + top(type + 5, "vFrostl", "vFrostlHis"), text(page, R.id.tv_his_name) + text(page, R.id.tv_max));
        // the combined suitability needs the place's crop, which a guest has not
        query(page, R.id.fl_select6);
        Ui.until("the hint", () -> Ui.shown(main).contains("请先为该地点选择作物"));

        // Role 030001 follows one place with crop 5; for this user the range cannot be moved and
        // stays at the default.
        signIn("030001", "520103 57816 0 1 5");
        View owned = page(start());
        assertEquals(from, text(owned, R.id.text1));
        assertFalse(owned.findViewById(R.id.time_select1).isClickable() || owned.findViewById(R.id.time_select2).isClickable());
        Ui.until("the chart", () -> !text(owned, R.id.tv_max).isEmpty());
        query(owned, R.id.fl_select6);
        // The combined suitability query carries the place's crop as cropId=5.
        assertEquals(top(range + from + "&type=6&cropId=5", "suitableValue"), text(owned, R.id.tv_max));
    }

    /** A farm owner's cards are his fields; others' the crops at the place; the shortcuts open their screens. */
    @Test
    public void cropCardsAndShortcuts() throws Exception {
        String id = signIn("030001", "520111 57814 0 1 1");
        // Two fields, crop 1 and crop 5; the address suffix tells the cards apart.
        for (String crop : new String[]{"1", "5"}) {
            call("i/personal/addCropt?farmlandSize=3&districtName=Huaxi&longitude=106.67&latitude=26.41&address=Qingyan" + crop + "&userId=" + id + "&croptId=" + crop);
        }
        String fields = "i/crop/getFarmlandCropByUserId?userId=" + id;
        View page = page(start());
        Ui.until("the cards", () -> text(page, R.id.name2).equals("茶叶"));
        // The first card shows crop 1 with the suitability of the first field the server returns.
        assertEquals("水稻" + first(fields, "SUITABLE") + "Qingyan1", text(page, R.id.name1) + text(page, R.id.shiyidu1) + text(page, R.id.address1));
        // The myfiled shortcut is hidden for role 030001 and used below for role 030002.
        assertEquals(View.GONE, page.findViewById(R.id.myfiled).getVisibility());
        page.findViewById(R.id.crop1).performClick();
        Intent monitor = Ui.next(CropMonitorActivity.class).getIntent();
        // The monitor screen gets the crop id and the relation id of the first field the server
        // returns.
        assertEquals("1" + first(fields, "COM_CROP_ID"), monitor.getStringExtra("CROP_ID") + monitor.getStringExtra("companyCropRelId"));

        signIn("030002", "520328 57722 0 1 5");
        View other = page(start());
        // The user just signed in, read back from the preferences signIn wrote.
        String cards = "i/crop/getCropSuitables?stationId=57722&userId=" + SpUtils.getString(Ui.app(), "accountId");
        String card = first(cards, "CROP") + first(cards, "SUITABLE");
        Ui.until("the cards", () -> (text(other, R.id.name1) + text(other, R.id.shiyidu1)).equals(card));
        other.findViewById(R.id.myfiled).performClick();
        assertEquals("57722", Ui.next(AgriculturalDistributionActivity.class).getIntent().getStringExtra("stationId"));
        other.findViewById(R.id.farmers_gas_statistics).performClick();
        Ui.next(AgriculturalStatisticalActivity.class);
        other.findViewById(R.id.farmers_gas_distribution).performClick();
        // The distribution screen is given the place's name for station 57722.
        assertEquals("湄潭", Ui.next(AgriculturalDistributionActivity.class).getIntent().getStringExtra("cityName"));
    }

    /**
     * The path prefix article strips from the loaded URL, so only the query part is left to
     * compare.
     */
    static final String PAGE = "/guizhouApp/weatherInfo/weatherArticle_new.jsp?";

    MainActivity guest() {
        // Only the login flag is cleared; any account id from an earlier signIn stays in the
        // preferences.
        SpUtils.putBoolean(Ui.app(), "is_login", false);
        return start();
    }

    WeatherInfoFragment newsTab() {
        ((ViewGroup) guest().findViewById(R.id.tablayout)).getChildAt(1).performClick();
        // Reads the fragment at index 1 of the activity's fragment manager as the news fragment,
        // through the controller that guest just set.
        return (WeatherInfoFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
    }

    static List<String> news(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) out.add(((RowsBean) row).getTITLE());
        return out;
    }

    /** The article screen that opened: its title, the page it loaded. */
    static String article() {
        WebActivity web = Ui.next(WebActivity.class);
        // The URL the article's WebView loaded last.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // E.g. the server address plus PAGE plus "stationId=57816" becomes "stationId=57816".
        return text(web.getWindow().getDecorView(), R.id.title) + " " + url.replace(System.getProperty("gzny.server") + PAGE, "");
    }

    @Test
    public void forecastArticle() {
        page(guest()).findViewById(R.id.forecast_analysis).performClick();
        assertEquals("预报分析 stationId=57816", article());
    }

    @Test
    public void newsListPagesAndBanner() {
        WeatherInfoFragment tab = newsTab();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds ten rows.
        Ui.until("page 1", () -> adapter.getData().size() == 10);
        assertEquals("本周农业气象周报", news(list).get(0));
        list.scrollToPosition(10);
        // Scrolling to row 10 reaches the end and loads page 2, which brings two more rows.
        Ui.until("page 2", () -> adapter.getData().size() == 12);
        assertEquals("冬季农业气象服务要点", news(list).get(11));
        list.scrollToPosition(12);
        // Twelve rows plus one end footer make 13 items once the next page comes back empty.
        Ui.until("the end", () -> Ui.shown(controller.get()).contains("暂无数据") && adapter.getItemCount() == 13);
        // a refresh starts again from page 1: its load-more reaches page 2 and one end footer
        List<?> before = adapter.getData();
        tab.onRefresh();
        // A refresh installs a new data list, so the wait needs a list object other than the one
        // held in before.
        Ui.until("a refresh", () -> adapter.getData() != before && adapter.getData().size() == 12 && adapter.getItemCount() == 13);

        Ui.tapRow(list, 1);
        assertEquals("茶园倒春寒防御措施 weatherId=3", article());
        // the second banner picture opens its article
        ViewPager banner = (ViewPager) ((ViewGroup) tab.getView().findViewById(R.id.banner)).getChildAt(0);
        Ui.until("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        banner.setCurrentItem(1, false);
        // After the jump to item 1 both picture pages are laid out, so child 1 is the second
        // picture.
        Ui.until("its pictures", () -> banner.getChildCount() == 2);
        banner.getChildAt(1).performClick();
        assertEquals("天气资讯 weatherId=3", article());
    }

    @Test
    public void newsSearch() {
        newsTab().getView().findViewById(R.id.iv_plus).performClick();
        WeatherSearchActivity search = Ui.next(WeatherSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // With no filter the search screen loads twelve rows.
        Ui.until("all the news", () -> adapter.getData().size() == 12);
        Ui.settle();
        ((Spinner) search.findViewById(R.id.sp)).setSelection(2);
        Ui.until("the warnings", () -> news(list).equals(List.of("黔西北地区霜冻预警", "低温雨雪冰冻天气预警", "黔南地区干旱监测")));
        // the spinner may ask twice: both answers are in before the search
        Ui.settle();
        EditText keyword = search.findViewById(R.id.et_name);
        keyword.setText("霜冻");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // its load-more ends on an empty page, adding nothing
        Ui.until("the frost", () -> news(list).equals(List.of("黔西北地区霜冻预警")) && adapter.getItemCount() == 1);
        Ui.tapRow(list, 0);
        assertEquals("黔西北地区霜冻预警 weatherId=2", article());
        keyword.setText("台风");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.until("no news", () -> news(list).isEmpty());
        // A search with no match empties the list and shows this toast.
        assertEquals("暂无该信息哟", Ui.toast());
    }
}
