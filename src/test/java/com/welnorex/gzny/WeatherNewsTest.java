package com.welnorex.gzny;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnorex.gzny.activity.WeatherSearchActivity;
import com.welnorex.gzny.activity.WebActivity;
import com.welnorex.gzny.fragment.WeatherInfoFragment;
import com.welnorex.gzny.model.WeatherInfoModel.ParamBean.RowsBean;
import com.welnorex.gzny.tool.tools.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A guest reads the forecast article (J16), the weather news with its banner (J17) and searches them (J18). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherNewsTest {
    private ActivityController<MainActivity> controller;
    private static final String PAGE = "/guizhouApp/weatherInfo/weatherArticle_new.jsp?";

    @After
    public void close() {
        Ui.settle();
        controller.pause().stop().destroy();
    }

    MainActivity start() {
        SpUtils.putBoolean(Ui.app(), "is_login", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    WeatherInfoFragment news() {
        ((ViewGroup) start().findViewById(R.id.tablayout)).getChildAt(1).performClick();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherInfoFragment) return (WeatherInfoFragment) f;
        }
        throw new AssertionError("no news tab");
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) out.add(((RowsBean) row).getTITLE());
        return out;
    }

    /** The article screen that opened: its title and the page its web view loaded. */
    static String article() {
        WebActivity web = Ui.next(WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        return HomeJobsTest.text(web.getWindow().getDecorView(), R.id.title) + " " + url.replace(System.getProperty("gzny.server") + PAGE, "");
    }

    @Test
    public void forecastArticle() {
        HomeJobsTest.page(start()).findViewById(R.id.forecast_analysis).performClick();
        assertEquals("预报分析 stationId=57816", article());
    }

    @Test
    public void newsListPagesAndBanner() {
        WeatherInfoFragment tab = news();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        Ui.until("the first page", () -> adapter.getData().size() == 10);
        assertEquals("本周农业气象周报", titles(list).get(0));
        list.scrollToPosition(10);
        Ui.until("the second page", () -> adapter.getData().size() == 12);
        assertEquals("冬季农业气象服务要点", titles(list).get(11));
        list.scrollToPosition(12);
        Ui.until("the end of the list", () -> Ui.shown(controller.get()).contains("暂无数据") && adapter.getItemCount() == 13);
        tab.onRefresh();
        Ui.until("the first page again", () -> adapter.getItemCount() == 11 && adapter.getData().size() == 10);

        Ui.tapRow(list, 1);
        assertEquals("茶园倒春寒防御措施 weatherId=3", article());
        // the second banner picture opens its article
        ViewPager banner = (ViewPager) ((ViewGroup) tab.getView().findViewById(R.id.banner)).getChildAt(0);
        Ui.until("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        banner.setCurrentItem(1, false);
        Ui.until("its pictures", () -> banner.getChildCount() == 2);
        banner.getChildAt(1).performClick();
        assertEquals("天气资讯 weatherId=3", article());
    }

    @Test
    public void newsSearch() {
        news().getView().findViewById(R.id.iv_plus).performClick();
        WeatherSearchActivity search = Ui.next(WeatherSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        Ui.until("all the news", () -> adapter.getData().size() == 12);
        list.scrollToPosition(12);
        Ui.until("the end of the results", () -> adapter.getItemCount() == 12);
        Spinner types = search.findViewById(R.id.sp);
        assertEquals("灾害预警", types.getAdapter().getItem(2));
        types.setSelection(2);
        Ui.until("the warnings", () -> titles(list).equals(List.of("黔西北地区霜冻预警", "低温雨雪冰冻天气预警", "黔南地区干旱监测")));
        EditText keyword = search.findViewById(R.id.et_name);
        keyword.setText("霜冻");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // its load-more ends on an empty page, adding nothing
        Ui.until("the frost warning", () -> titles(list).equals(List.of("黔西北地区霜冻预警")) && adapter.getItemCount() == 1);
        Ui.tapRow(list, 0);
        assertEquals("黔西北地区霜冻预警 weatherId=2", article());
        keyword.setText("台风");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.until("no news", () -> titles(list).isEmpty());
        assertEquals("暂无该信息哟", Ui.toast());
    }
}
