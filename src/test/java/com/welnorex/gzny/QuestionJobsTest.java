/*
 * Runs the expert question-and-answer screens under Robolectric, seeding other users' questions
 * and answers by posting multipart forms straight to the server's i/question endpoints with
 * OkHttp, then checking what the app shows. Every question text carries RUN, so a test can find
 * its own rows among those left by other tests and runs. Most tests go through open, which stores
 * a saved login and a finished first run before launching WelcomeActActivity and switching to tab
 * 3. The helpers find fragment views by class through nested fragment managers, wait for list
 * pages to load, and tap rows with touch events sent to the list.
 */
package com.welnorex.gzny;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baiiu.filter.DropDownMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.welnorex.gzny.activity.*;
import com.welnorex.gzny.fragment.ExpertsInteractiveFragment;
import com.welnorex.gzny.fragment.PersonalCenterFragment;
import com.welnorex.gzny.fragment.expertsinteractive.AllQuestionFragment;
import com.welnorex.gzny.fragment.expertsinteractive.MyQuestionFragment;
import com.welnorex.gzny.model.QuestionModel.ParamBean.RowsBean;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.views.flowtag.FlowTagLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expert Q&A, run from the start against the stand-in server. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuestionJobsTest {
    /**
     * A base-36 stamp of nanoTime, fixed for the JVM, that makes each question text unique to this
     * run.
     */
    static final String RUN = Long.toString(System.nanoTime(), 36);

    /** What other users do, sent straight to the server (i/question/...); returns its answer. */
    static String server(String api, File file, String... kv) throws Exception {
        // Each kv pair is one form field, in name, value order; an odd count makes kv[i + 1]
        // throw.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < kv.length; i += 2) body.addFormDataPart(kv[i], kv[i + 1]);
        // The picture is sent as an image/jpeg part named "file".
        if (file != null) body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        return new OkHttpClient().newCall(new Request.Builder().post(body.build())
                .url(System.getProperty("gzny.server") + "/guizhouApp/i/question/" + api).build()).execute().body().string();
    }

    static String ask(String user, String crop, String category, String text, File pic) throws Exception {
        server("addQuestion", pic, "userId", user, "type", crop, "category", category, "content", text);
        // Finds the new question's ID by listing questions with its text as keyword and taking the
        // first "ID" match; group throws when nothing matched, so the text must be unique.
        Matcher id = Pattern.compile("\"ID\":\"(\\d+)\"").matcher(server("listQuestion", null, "keyword", text));
        id.find();
        return id.group(1);
    }

    static File picture() throws Exception {
        // Writes a four-byte file with a .jpg suffix and returns it.
        return Files.write(File.createTempFile("leaf", ".jpg").toPath(), new byte[]{-1, -40, -1, -39}).toFile();
    }

    /** The app as started by a user who logged in before; on its 互动交流 tab. */
    static MainActivity open(String user, String password) {
        // Marks the first run done so the welcome screen goes straight on without the first-run
        // screens.
        Ui.app().getSharedPreferences("jike", 0).edit().putBoolean("isFirstIn", false).commit();
        SpUtils.putBoolean(Ui.app(), "is_login", true);
        SpUtils.putString(Ui.app(), "USERNAME", user);
        SpUtils.putString(Ui.app(), "PASSWORD", password);
        // The welcome activity starts MainActivity itself, and Ui.next picks up that started
        // activity.
        Robolectric.buildActivity(WelcomeActActivity.class).setup();
        return tab(Ui.next(MainActivity.class), 3);
    }

    static MainActivity tab(MainActivity main, int tab) {
        ((CommonTabLayout) main.findViewById(R.id.tablayout)).getChildAt(tab).performClick();
        // Waits 300 ms so the tab's fragment can be switched in before its views are looked up.
        Ui.pause(300);
        return main;
    }

    /** The view of the page (a fragment, maybe inside another) of that class. */
    static View view(FragmentManager fm, Class<?> page) {
        // Searches depth-first: a fragment of the class gives its view, any other is searched
        // through its child fragments.
        for (Fragment f : fm.getFragments()) {
            View found = page.isInstance(f) ? f.getView() : view(f.getChildFragmentManager(), page);
            // A matching fragment with no view gives null, and the search moves on to the next
            // fragment.
            if (found != null) return found;
        }
        return null;
    }

    static <T extends View> T view(MainActivity main, Class<?> page, int id) {
        // Throws NullPointerException when no fragment of the class has a view.
        return view(main.getSupportFragmentManager(), page).findViewById(id);
    }

    static RecyclerView list(MainActivity main, Class<?> page) {
        return view(main, page, R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    static List<RowsBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<RowsBean, ?>) list.getAdapter()).getData();
    }

    static List<RowsBean> loaded(RecyclerView list, int atLeast) {
        // Waits until the list is visible, holds at least atLeast rows and has laid-out children.
        Ui.until(atLeast + " rows", () -> list.isShown() && rows(list).size() >= atLeast && list.getChildCount() > 0);
        return rows(list);
    }

    /** Scrolls to the end, where the list asks for its next page. */
    static List<RowsBean> more(RecyclerView list, int atLeast) {
        // Showing the last item makes the list load its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return loaded(list, atLeast);
    }

    /** A finger tap on the middle of a row's child, as the list gets it (the pager's page-turn animation never ends here). */
    static void touch(RecyclerView list, int row, int child) {
        // row indexes laid-out children, not adapter positions, so row 0 is the top row on screen.
        View v = list.getChildAt(row).findViewById(child);
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The child's center in the list's own coordinates, from the difference of both window
        // locations plus half the child's size.
        float x = at[0] - origin[0] + v.getWidth() / 2f, y = at[1] - origin[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up go with the same timestamp and to the list itself, so the list routes the
        // touch to the child as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the newest question, at the top of the list, by its comment bubble. */
    static QuestionDetailActivity bubble(RecyclerView list, String question) {
        Ui.until(question, () -> loaded(list, 1).get(0).getCON().equals(question));
        touch(list, 0, R.id.rl_pinglun);
        QuestionDetailActivity detail = Ui.next(QuestionDetailActivity.class);
        // The detail screen's text holds the question followed by a line break once its header is
        // filled.
        Ui.until("its header", () -> Ui.shown(detail).contains(question + "\n"));
        return detail;
    }

    static void confirm(Activity screen, String toast) {
        Ui.tap(screen, R.id.tv_confirm);
        // Waits for the toast instead of checking it at once, since some answers need a server
        // round trip.
        Ui.until(toast, () -> toast.equals(Ui.toast()));
    }

    static List<AlertDialog> tips() {
        List<AlertDialog> tips = new ArrayList<>();
        // Every AlertDialog shown so far in the test, not just those still open.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) tips.add((AlertDialog) d);
        return tips;
    }

    static String like(RecyclerView list) {
        // The like label of the top laid-out row.
        return ((TextView) list.getChildAt(0).findViewById(R.id.good)).getText().toString();
    }

    @Test
    public void allQuestionsFirstRunTipPagingLikeOnce() throws Exception {
        // Eleven questions are more than the first page of ten holds, so the list needs a second
        // page.
        for (int i = 0; i < 11; i++) ask("2", "2", "037002", "J19 " + RUN + " " + i, null);
        BluetoothAdapter.getDefaultAdapter().setName("phone");
        // A first run by a user who is not logged in, so the first-run screen comes first and tab
        // 3 leads to the login screen.
        Ui.app().getSharedPreferences("jike", 0).edit().putBoolean("isFirstIn", true).commit();
        SpUtils.putBoolean(Ui.app(), "is_login", false);
        Robolectric.buildActivity(WelcomeActActivity.class).setup();
        Ui.tap(Ui.next(), R.id.start_btn1);
        tab(Ui.next(MainActivity.class), 3);
        Activity login = Ui.next();
        ((EditText) login.findViewById(R.id.et_account)).setText("farmer");
        ((EditText) login.findViewById(R.id.et_psw)).setText("farmer123");
        Ui.tap(login, R.id.btn_login);
        MainActivity main = tab(Ui.next(MainActivity.class), 3);
        RecyclerView list = list(main, AllQuestionFragment.class);
        // The first page holds ten rows, and one tip dialog is shown with them.
        assertEquals(10, loaded(list, 10).size());
        assertEquals(1, tips().size());
        AlertDialog tip = tips().get(0);
        assertEquals("点击列表每一项的右下角绿色气泡可以进入信息详情", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second page brings the list to at least 14 rows, counting questions already on the
        // server.
        assertTrue(more(list, 14).size() >= 14);

        list.scrollToPosition(0);
        // Waits until the top laid-out child is adapter position 0, since like and touch read
        // child 0.
        Ui.until("top row", () -> list.getChildAt(0) != null && list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        assertEquals("赞 0", like(list));
        touch(list, 0, R.id.good);
        Ui.until("liked", () -> "点赞成功！".equals(Ui.toast()));
        Ui.until("count", () -> like(list).equals("赞 1"));
        // A second like is refused with a toast, and the server's goodNum of 1 shows it counted
        // once.
        touch(list, 0, R.id.good);
        assertEquals("已经点赞", Ui.toast());
        assertTrue(server("listQuestion", null, "keyword", "J19 " + RUN + " 10").contains("\"goodNum\":\"1\""));

        assertTrue(Ui.shown(bubble(list, "J19 " + RUN + " 10")).contains("李农艺"));

        loaded(list(open("farmer", "farmer123"), AllQuestionFragment.class), 10);
        // Opening the app again with a saved login adds no tip dialog, so the tip is shown only on
        // the first visit.
        assertEquals(1, tips().size());
    }

    @Test
    public void myQuestionsAndMyAnswersLoadMore() throws Exception {
        // User 3 asks eleven questions and answers eleven asked by user 1, giving both lists a
        // second page.
        for (int i = 0; i < 11; i++) {
            ask("3", "3", "037003", "J20 asked " + RUN + " " + i, null);
            server("addAnswer", null, "userId", "3", "content", "可以", "questionId", ask("1", "3", "037003", "J20 answered " + RUN + " " + i, null));
        }
        MainActivity main = open("manager", "manager123");
        ((TabLayout) main.findViewById(R.id.tab_TabLayout)).getTabAt(1).select();
        RecyclerView list = list(main, MyQuestionFragment.class);
        assertEquals(10, loaded(list, 10).size());
        // The like button is hidden in this list.
        assertFalse(list.getChildAt(0).findViewById(R.id.good).isShown()); // only 所有信息 handles a like
        // Every row of both pages carries the same asker name.
        for (RowsBean row : more(list, 12)) assertEquals("张气象", row.getNAME());

        view(main, MyQuestionFragment.class, R.id.fl_right).performClick();
        // fl_right switches the same list to answered questions, seen as a first row with a
        // different name.
        Ui.until("my answers", () -> rows(list).size() == 10 && !"张气象".equals(rows(list).get(0).getNAME()));
        for (RowsBean row : more(list, 11)) assertEquals("王大山", row.getNAME());
        // The 11th row is one of the answered questions.
        assertTrue(rows(list).get(10).getCON().startsWith("J20 answered"));
    }

    @Test
    public void questionDetailWithImagesAndPagedAnswers() throws Exception {
        String id = ask("3", "4", "037001", "J21 " + RUN, picture());
        // Eleven answers, so the answer list has a second page.
        for (int i = 0; i < 11; i++) server("addAnswer", null, "userId", "2", "questionId", id, "content", "J21 answer " + i);
        QuestionDetailActivity detail = bubble(list(open("farmer", "farmer123"), AllQuestionFragment.class), "J21 " + RUN);
        RecyclerView answers = detail.findViewById(R.id.recyclerView);
        assertTrue(Ui.shown(detail).contains("张气象\n"));
        assertTrue(Ui.shown(detail).contains("病虫害\nJ21 " + RUN + "\n"));
        // One uploaded picture gives one tile in the nine-grid.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.nineGrid)).getChildCount());
        assertEquals(10, loaded(answers, 10).size());
        more(answers, 11);
        Ui.until("page 2", () -> Ui.shown(detail).contains("J21 answer 10\n"));
    }

    @Test
    public void replyShowsInTheDetail() throws Exception {
        ask("1", "1", "037004", "J23 " + RUN, null);
        QuestionDetailActivity detail = bubble(list(open("expert", "expert123"), AllQuestionFragment.class), "J23 " + RUN);
        assertTrue(rows(detail.findViewById(R.id.recyclerView)).isEmpty());
        assertTrue(Ui.shown(detail).contains("暂无数据"));
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.nineGrid)).getChildCount()); // no picture, no tile
        Ui.tap(detail, R.id.iv_plus);
        IssuePublishActivity reply = Ui.next(IssuePublishActivity.class);
        assertTrue(Ui.shown(reply).startsWith("返回\n信息回复\n发布\n"));
        // Publishing with empty content is refused with this toast.
        confirm(reply, "请填写问题及农情灾情描述");
        ((EditText) reply.findViewById(R.id.edit_content)).setText("稻瘟病，用三环唑喷雾");
        Ui.tap(reply, R.id.tv_confirm);
        // The reply screen finishes and the detail shows the new answer under the replying
        // expert's name.
        Ui.until("the answer", () -> reply.isFinishing() && Ui.shown(detail).contains("李农艺\n积分：") && Ui.shown(detail).contains("稻瘟病，用三环唑喷雾"));
    }

    @Test
    public void publishQuestionWithPhotoAndMapAddress() throws Exception {
        MainActivity main = open("farmer", "farmer123");
        view(main, ExpertsInteractiveFragment.class, R.id.iv_plus).performClick();
        // Only create has run, so confirming here finds no crop list loaded and shows its toast.
        ActivityController<IssuePublishActivity> screen = Robolectric.buildActivity(IssuePublishActivity.class,
                shadowOf(Ui.app()).getNextStartedActivity()).create();
        IssuePublishActivity publish = screen.get();
        confirm(publish, "暂无信息类型的信息");
        // The rest of the lifecycle runs next, which loads the eight crops.
        screen.start().resume().visible();
        Spinner crops = publish.findViewById(R.id.sp_2);
        Ui.until("crops", () -> crops.getCount() == 8);
        confirm(publish, "请填写问题及农情灾情描述");

        publish.findViewById(R.id.select2).performClick();
        crops.setSelection(4);
        // Queues the picker's next result, so clicking the add cell below returns this photo.
        PictureSelector.handNextPick(Collections.singletonList(new LocalMedia(picture().getPath(), "image/jpeg")));
        ((RecyclerView) publish.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The photo cell plus the add cell make two children.
        Ui.until("photo", () -> ((RecyclerView) publish.findViewById(R.id.recycler)).getChildCount() == 2);
        Ui.tap(publish, R.id.select_address);
        Activity map = Ui.next();
        ReverseGeoCodeResult place = new ReverseGeoCodeResult();
        place.setAddress("贵州省贵阳市花溪区孟关乡" + RUN);
        place.setAddressDetail(new ReverseGeoCodeResult.AddressComponent());
        // Queues the reverse-geocode result that the map click below receives.
        GeoCoder.handNextResult(place);
        ((MapView) map.findViewById(R.id.map)).getMap().performMapClick(new LatLng(26.42, 106.68));
        Ui.until("address", () -> Ui.shown(map).contains(place.getAddress()));
        // Submits the address picked on the map and returns to the publish screen.
        Ui.tap(map, R.id.submit);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("J22 茶树叶片褐斑 " + RUN);
        Ui.tap(publish, R.id.tv_confirm);
        Ui.until("published", publish::isFinishing);

        ((TabLayout) main.findViewById(R.id.tab_TabLayout)).getTabAt(1).select();
        RecyclerView mine = list(main, MyQuestionFragment.class);
        Ui.until("my question", () -> loaded(mine, 1).get(0).getCON().equals("J22 茶树叶片褐斑 " + RUN));
        RowsBean row = loaded(mine, 1).get(0);
        // Crop item 4 and the category from select2 come back as 茶叶 and 气象灾害, with the map
        // address.
        assertEquals("茶叶 气象灾害 " + place.getAddress(), row.getCROPTYPE() + " " + row.getCATEGORY_NAME() + " " + row.getADDRESS());
        // The uploaded photo is stored under the server's upload path with a numeric name.
        assertTrue(row.getUrls().matches("/guizhouApp/upload/\\d+\\.jpg"));
    }

    /** Opens the drop-down menu's tab and picks an item in it. */
    static void pick(DropDownMenu menu, int tab, int item) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        ((ListView) ((ViewGroup) menu.getChildAt(1)).getChildAt(tab)).performItemClick(null, item, item);
    }

    static String found(EditText keyword, RecyclerView list) {
        // Runs the search and waits for a non-empty result.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.until("results", () -> !rows(list).isEmpty());
        StringBuilder crops = new StringBuilder();
        // Strips the shared prefix and joins the suffixes in list order, e.g. c, b, a give "cba".
        for (RowsBean row : rows(list)) crops.append(row.getCON().replace("J24" + RUN, ""));
        return crops.toString();
    }

    @Test
    public void searchWithKeywordAndThreeFilters() throws Exception {
        // a is asked with crop 1 and category 037001 and has an answer; b has crop 1 and 037002; c
        // has crop 5 and 037002.
        server("addAnswer", null, "userId", "2", "content", "已答", "questionId", ask("1", "1", "037001", "J24" + RUN + "a", null));
        ask("1", "1", "037002", "J24" + RUN + "b", null);
        ask("1", "5", "037002", "J24" + RUN + "c", null);
        MainActivity main = open("farmer", "farmer123");
        view(main, ExpertsInteractiveFragment.class, R.id.iv_search).performClick();
        Activity search = Ui.next();
        DropDownMenu menu = search.findViewById(R.id.dropDownMenu);
        RecyclerView list = search.findViewById(R.id.mFilterContentView);
        EditText keyword = search.findViewById(R.id.et_name);
        keyword.setText("J24" + RUN);
        Ui.until("filters", () -> menu.getChildCount() == 3);
        Ui.settle();
        // Newest first, all three questions match the keyword alone.
        assertEquals("cba", found(keyword, list));
        assertFalse(list.getChildAt(0).findViewById(R.id.good).isShown());
        // Item 1 of menu tab 1 shows 水稻 in the header and keeps b and a, both asked with crop 1.
        pick(menu, 1, 1);
        assertEquals("水稻", Ui.shown(search).split("\n")[3]);
        assertEquals("ba", found(keyword, list));
        // With that crop filter kept, item 2 of menu tab 0 leaves only b of the two.
        pick(menu, 0, 2);
        assertEquals("b", found(keyword, list));
        pick(menu, 0, 0);
        // With tab 0 reset, item 1 of menu tab 2 leaves only a, the answered question.
        pick(menu, 2, 1);
        assertEquals("a", found(keyword, list));
        pick(menu, 2, 0);
        pick(menu, 1, 0);
        // Resetting every tab brings all three back.
        assertEquals("cba", found(keyword, list));
    }

    @Test
    public void expertCropLabelsAtMostThree() throws Exception {
        // A crop 5 question that is first in the list before the labels are changed.
        ask("1", "5", "037003", "J26 " + RUN, null);
        MainActivity main = open("expert", "expert123");
        RecyclerView questions = list(main, AllQuestionFragment.class);
        Ui.until("茶叶 question", () -> loaded(questions, 1).get(0).getCON().equals("J26 " + RUN));
        view(tab(main, 4), PersonalCenterFragment.class, R.id.rl_my_field).performClick();
        LabelManagementActivity labels = Ui.next(LabelManagementActivity.class);
        FlowTagLayout tags = labels.findViewById(R.id.flow_layout);
        Ui.until("tags", () -> tags.getChildCount() == 8);
        // Tags 0 and 4 start selected.
        for (int i = 0; i < 8; i++) assertEquals(i == 0 || i == 4, tags.getChildAt(i).isSelected());
        tags.getChildAt(1).performClick();
        tags.getChildAt(2).performClick();
        // Selecting tags 1 and 2 as well makes four, so saving is refused.
        confirm(labels, "您最多只能选择3项标签");
        // Clicking tags 0, 1, 2 and 4 clears every selection, so saving is refused again.
        for (int i : new int[]{0, 1, 2, 4}) tags.getChildAt(i).performClick();
        confirm(labels, "至少选择一项标签");
        tags.getChildAt(0).performClick();
        // Only tag 0 selected saves and closes the screen.
        confirm(labels, "标签保存成功");
        assertTrue(labels.isFinishing());
        tab(main, 3);
        // Back on tab 3 the list must end up non-empty and made only of 水稻 questions.
        Ui.until("水稻 questions only", () -> {
            for (RowsBean row : rows(questions)) if (!"水稻".equals(row.getCROPTYPE())) return false;
            return !rows(questions).isEmpty();
        });
    }
}
