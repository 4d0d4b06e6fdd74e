package com.welnorex.gzny;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.welnorex.gzny.activity.GuideActivity;
import com.welnorex.gzny.activity.LoginActivity;
import com.welnorex.gzny.event.LocationEvent;
import com.welnorex.gzny.model.CityInfoModel;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.database.CityQuery;
import com.welnorex.gzny.tool.database.CityStore;
import com.welnorex.gzny.tool.tools.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: what MyApplication sets up, the location fix, and the chain from the launcher into MainActivity's tabs. */
@RunWith(AppRunner.class)
public class AppStartTest {
    /**
     * Set only by onLocation while this test is registered on the EventBus; it stays null until
     * the event is delivered, and the wait polls it.
     */
    private LocationEvent located;

    @Test
    public void applicationLeavesTodayTheCityTableAndTheDefaultLocation() {
        // Builds yyyy-MM-dd from the three fields with zero padding, so month 3 and day 7 give
        // "...-03-07", which matches SimpleDateFormat's output.
        String today = String.format("%d-%02d-%02d", MyApplication.currentYear, MyApplication.currentMonth, MyApplication.currentDay);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        // Accepts today or the date one minute ago, so a run that crosses midnight between the
        // application's start and this check still passes.
        assertTrue(today, today.equals(day.format(new Date(now))) || today.equals(day.format(new Date(now - 60000))));
        assertTrue(Ui.app().getDatabasePath("clover.db").exists());
        // queryEquals returns the matching rows as string arrays; column 3 of the first row whose
        // target_name is 花溪 must hold 520111.
        assertEquals("520111", new CityQuery(Ui.app()).queryEquals(MyApplication.cityDb, "target_name", "花溪")[0][3]);
        assertEquals("贵州", MyApplication.locationInfo.getTargetName());
        // A 1e-9 tolerance makes this an exact check of the stored default latitude.
        assertEquals(26.648644, MyApplication.latitude, 1e-9);
    }

    @Test
    public void aFixWithAnAddressSavesTheLocatedCityAndPostsALocationEvent() {
        // Registration must come before the fix is handed over, or the event could be posted
        // before anyone listens.
        EventBus.getDefault().register(this);
        BDLocation fix = new BDLocation();
        fix.setLatitude(26.41);
        fix.setLongitude(106.67);
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setCountry("中国");
        fix.setProvince("贵州省");
        fix.setCity("贵阳市");
        fix.setAddrStr("中国贵州省贵阳市花溪区溪北路");
        try {
            // The finally block hands null back and unregisters even when the wait times out.
            LocationClient.handFix(fix);
            Ui.until("the location event", () -> located != null);
        } finally {
            LocationClient.handFix(null);
            EventBus.getDefault().unregister(this);
        }
        CityStore store = new CityStore(Ui.app());
        // Selects the city rows whose third key column is "1"; exactly one, 花溪, must result from
        // this fix.
        List<CityInfoModel> cities = store.queryCities(AppConfig.cityKeys[2] + "=?", new String[]{"1"});
        store.close();
        assertEquals(1, cities.size());
        assertEquals("花溪", cities.get(0).getTargetName());
        // The saved address is the fix's address without the leading country name 中国.
        assertEquals("贵州省贵阳市花溪区溪北路", MyApplication.address);
    }

    @Subscribe
    public void onLocation(LocationEvent event) {
        located = event;
    }

    @Test
    public void aFirstRunShowsTheGuideIntoMainWhereAGuestsTabsThreeAndFourAskForALogin() throws Exception {
        // With isFirstIn true the launcher goes to the guide instead of the welcome login.
        Ui.app().getSharedPreferences("jike", 0).edit().putBoolean("isFirstIn", true).commit();
        SpUtils.putBoolean(Ui.app(), "is_login", false);
        launch();
        Ui.tap(Ui.next(GuideActivity.class), R.id.start_btn1);
        for (int tab = 3; tab <= 4; tab++) {
            // Tab 3 uses the MainActivity the guide started; that one finishes when it asks for a
            // login, so tab 4 needs a freshly built MainActivity.
            MainActivity main = tab == 3 ? Ui.next(MainActivity.class) : Robolectric.buildActivity(MainActivity.class).setup().get();
            tapTab(main, tab);
            // The "loc" extra names the screen that sent the guest to the login.
            assertEquals("MainActivity", Ui.next(LoginActivity.class).getIntent().getStringExtra("loc"));
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void aLaterRunLogsInWithTheStoredUserAndEachTabShowsItsFragment() throws Exception {
        // Taken before the launch, so its first entry is the login request.
        List<String> sent = Ui.sent();
        laterRun(true, "farmer123");
        MainActivity main = Ui.next(MainActivity.class);
        assertEquals("1", SpUtils.getString(Ui.app(), "accountId"));
        // the stored password goes in the body, not in the URL
        assertTrue(sent.get(0), sent.get(0).matches("POST [^?]*/login \\S*username=farmer&password=farmer123&channelId="));
        // Each name sits at its tab's index.
        String[] shown = {"MasterFragment", "WeatherInfoFragment", "AgroclimateFragment", "ExpertsInteractiveFragment", "PersonalCenterFragment"};
        // Goes from the last tab to the first, so every check follows a switch away from a
        // different fragment.
        for (int tab = 4; tab >= 0; tab--) {
            tapTab(main, tab);
            String fragment = shown[tab];
            // shownFragments equals one name only when that fragment alone is visible.
            Ui.until(fragment + " alone shown", () -> fragment.equals(shownFragments(main)));
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLaterRunTheServerRefusesOpensMainForAGuestAndLoginForAStoredUser() throws Exception {
        // A guest sends no login, so MainActivity opens whatever the server would say.
        laterRun(false, "");
        Ui.next(MainActivity.class);
        // A wrong stored password makes the server refuse, and the app falls back to the login
        // screen with the server's message as a toast.
        laterRun(true, "not-the-password");
        Ui.next(LoginActivity.class);
        assertEquals("用户名或密码错误", Ui.toast());
    }

    /** A later run: the guide was seen, and (when logged in) the user stored as LoginActivity stores it. */
    private static void laterRun(boolean loggedIn, String password) throws ClassNotFoundException {
        Ui.app().getSharedPreferences("jike", 0).edit().putBoolean("isFirstIn", false).commit();
        SpUtils.putBoolean(Ui.app(), "is_login", loggedIn);
        SpUtils.putString(Ui.app(), "USERNAME", loggedIn ? "farmer" : "");
        SpUtils.putString(Ui.app(), "PASSWORD", password);
        launch();
    }

    /** Opens the manifest's launcher, as the home screen does. */
    private static void launch() throws ClassNotFoundException {
        // The launcher intent comes from the manifest, so the test follows whichever activity the
        // manifest declares.
        Intent launcher = Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName());
        // setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
    }

    private static String shownFragments(MainActivity main) {
        StringBuilder shown = new StringBuilder();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Hidden fragments add an empty string, so the result is the concatenated names of the
            // visible ones only.
            shown.append(fragment.isVisible() && fragment.getView().isShown() ? fragment.getClass().getSimpleName() : "");
        }
        return shown.toString();
    }

    /**
     * The tab layout's child at index tab is the tab button at that position.
     */
    private static void tapTab(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(tab).performClick();
    }
}
