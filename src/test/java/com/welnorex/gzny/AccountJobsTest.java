/*
 * Robolectric tests that drive the account screens as a user would, then check the result on
 * screen, in stored preferences and on the test server. Static helpers type text and use Ui.until
 * to wait for toasts, started screens or mailed codes. Other helpers call the server's HTTP API
 * directly to create accounts, questions and answers before the app is opened. Each test starts
 * from the phone() setup and ends with Ui.settle. To check a request the app sends, a test reads
 * the list that Ui.sent returns, taken just before the tap that sends it.
 */
package com.welnorex.gzny;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import backend.StandInServer;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.welnorex.gzny.activity.*;
import com.welnorex.gzny.model.CountySelectModel;
import com.welnorex.gzny.tool.VersionService;
import com.welnorex.gzny.tool.tools.SpUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs as a user runs them: account, personal centre, settings, messages, version, push. */
@RunWith(AppRunner.class)
public class AccountJobsTest {

    /** A phone (Bluetooth name and address) whose camera the user lets the app use. */
    @Before
    public void phone() {
        // The login screen refuses a device without a Bluetooth name and address (see
        // passwordLogin), so every test starts with both set.
        shadowOf(Ui.app()).grantPermissions(Manifest.permission.CAMERA);
        BluetoothAdapter.getDefaultAdapter().setName("phone");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
    }

    @After
    public void settle() {
        Ui.settle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void toasts(String text) {
        Ui.until(text, () -> text.equals(Ui.toast()));
    }

    static void opens(Class<?> screen) {
        Ui.until("a screen to open", () -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the start it returns, so successive calls check
        // successive screens in order.
        assertEquals(screen.getName(), shadowOf(Ui.app()).getNextStartedActivity().getComponent().getClassName());
    }

    static LoginActivity login(String user, String password) {
        // Builds a fresh login screen on each call and returns right after the tap, without
        // waiting for the reply.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, user);
        type(login, R.id.et_psw, password);
        Ui.tap(login, R.id.btn_login);
        return login;
    }

    /** Picks a city, then a county in the screen's grids; returns the county's code. */
    static String pickRegion(Activity screen, int city, int county) {
        Ui.tap(screen, R.id.rl_select1);
        Ui.tapRow(screen.findViewById(R.id.recyclerViewCity), city);
        RecyclerView counties = screen.findViewById(R.id.recyclerViewCountry);
        Ui.until("the counties", () -> counties.getAdapter().getItemCount() > county);
        // The county's code is read from the adapter data before its row is tapped; the adapter
        // must be a BaseQuickAdapter of district beans.
        String code = ((CountySelectModel.ParamBean.ListDistrictsBean) ((BaseQuickAdapter) counties.getAdapter()).getData().get(county)).getPCD();
        Ui.tapRow(counties, county);
        return code;
    }

    static boolean dot(View centre) {
        // The unread marker counts as present only when isShown, which also needs every ancestor
        // to be visible.
        return centre.findViewById(R.id.tv_waring_count).isShown();
    }

    static String pref(String key) {
        // SpUtils returns "" for a missing key, so an unset preference fails the equality checks
        // instead of throwing.
        return SpUtils.getString(Ui.app(), key);
    }

    static String mailed(String email) {
        Ui.until("the mailed code", () -> StandInServer.lastCode(email) != null);
        return StandInServer.lastCode(email);
    }

    static String api(String call) throws Exception {
        // Calls go straight to the server named by the gzny.server system property, bypassing the
        // app, and the whole body is read as UTF-8.
        try (java.io.InputStream in = new java.net.URL(System.getProperty("gzny.server") + "/guizhouApp/" + call).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static String firstId(String json) {
        // Captures the digits of the first "ID":"..." pair; for example {"ID":"42","NAME":"a"}
        // gives 42, and with no such pair replaceAll returns the whole input unchanged.
        return json.replaceAll("(?s).*?\"ID\":\"(\\d+)\".*", "$1");
    }

    /** A new account (password pw1234) with this many unread answers to its question. */
    static String newUser(String name, String role, int answers) throws Exception {
        // Registers the account, logs in to get its id, asks one question, then lists the
        // questions to get the question's id; the answers are posted as user 2.
        api("register?username=" + name + "&password=pw1234&userType=" + role + "&userLevel=051001&name=" + name);
        String id = firstId(api("login?username=" + name + "&password=pw1234"));
        api("i/question/addQuestion?userId=" + id + "&type=1&category=037001&content=leaves");
        String question = firstId(api("i/question/listQuestionByUserId?userId=" + id + "&page=1&rows=10"));
        for (int i = 0; i < answers; i++) {
            // The messages test relies on each answer giving one message row: 11 answers fill a
            // page of 10 and then a second page with 1.
            api("i/question/addAnswer?userId=2&questionId=" + question + "&content=answer" + i);
        }
        return id;
    }

    /** Logs in; returns the main screen's personal centre tab. */
    static View centre(String user) {
        login(user, "pw1234");
        MainActivity main = Ui.next(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) main.findViewById(R.id.fl_change)).getChildAt(4);
    }

    /** Password login stores the profile; no phone or a wrong password are refused. */
    @Test
    public void passwordLogin() {
        // With the address and name cleared, the phone check refuses the login before the
        // credentials are checked.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress(null);
        BluetoothAdapter.getDefaultAdapter().setName(null);
        LoginActivity login = login("expert", "nope");
        toasts("请使用真实手机进行登陆");
        // phone() restores the device, so the same screen can be tried again.
        phone();
        Ui.tap(login, R.id.btn_login);
        toasts("用户名或密码错误");
        type(login, R.id.et_psw, "expert123");
        // The list is taken just before the tap, so its first entry is the login request.
        List<String> sent = Ui.sent();
        Ui.tap(login, R.id.btn_login);
        opens(MainActivity.class);
        // the password goes in the body, not in a URL that logs and proxies keep
        assertTrue(sent.get(0), sent.get(0).matches("POST [^?]*/login \\S*username=expert&password=expert123&channelId="));
        assertTrue(login.isFinishing());
        assertEquals("030002", pref("accountRole"));
        assertEquals("expert@example.com", pref("accountEmail"));
    }

    /** QQ login of a new user; ChooseUserTypeActivity completes role, city and county. */
    @Test
    public void qqLogin() {
        // The QQ user is queued with ShareSDK beforehand, so tapping tv_qq completes the QQ step
        // without a real QQ login.
        ShareSDK.handUser(QQ.NAME, "qq-4711", "小李", "");
        Ui.tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.tv_qq);
        ChooseUserTypeActivity choose = Ui.next(ChooseUserTypeActivity.class);
        Ui.tap(choose, R.id.cb2);
        // Picks the second city and the third county; that county's code must end up stored as
        // levelPcd.
        String county = pickRegion(choose, 1, 2);
        Ui.tap(choose, R.id.btn_login);
        opens(MainActivity.class);
        assertEquals("030002", pref("accountRole"));
        assertEquals(county, pref("levelPcd"));
    }

    /** Register (a taken name, mismatched passwords, no role refused); the account then logs in. */
    @Test
    public void register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_login_register);
        RegisterActivity register = Ui.next(RegisterActivity.class);
        // This name already exists on the server, so the first submit fails on the name before any
        // other field is checked.
        type(register, R.id.et_account, "farmer");
        Ui.tap(register, R.id.btn_login);
        toasts("用户名已存在");
        type(register, R.id.et_account, "newfarmer");
        type(register, R.id.email, "newfarmer@example.com");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_psw2, "abc124");
        Ui.tap(register, R.id.btn_login);
        toasts("两次输入密码不一致");
        type(register, R.id.et_psw2, "abc123");
        Ui.tap(register, R.id.btn_login);
        // The checks come in order (name, matching passwords, role), and each toast appears only
        // after the earlier fields pass.
        toasts("请选择一个角色");
        Ui.tap(register, R.id.cb1);
        String county = pickRegion(register, 0, 0);
        Ui.tap(register, R.id.btn_login);
        opens(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(county, pref("levelPcd"));
        // A fresh login with the new credentials must reach the main screen and store the cb1 role
        // and the typed e-mail.
        login("newfarmer", "abc123");
        opens(MainActivity.class);
        assertEquals("030001", pref("accountRole"));
        assertEquals("newfarmer@example.com", pref("accountEmail"));
    }

    /** The registration wizard, started by intent: role, at most three labels, city, county, personal data. */
    @Test
    public void registrationWizard() {
        Intent start = new Intent(Ui.app(), RoleAndLablesActivity.class).putExtra("account", "expert5").putExtra("pwd", "pw5555");
        RoleAndLablesActivity role = Robolectric.buildActivity(RoleAndLablesActivity.class, start).setup().get();
        Ui.tap(role, R.id.cb2);
        ViewGroup labels = role.findViewById(R.id.flow_layout);
        // The labels load asynchronously; at least four are needed to go past the limit of three.
        Ui.until("the labels", () -> labels.getChildCount() > 3);
        Ui.tap(role, R.id.next);
        assertEquals("至少选择一项标签", Ui.toast());
        for (int i = 0; i < 4; i++) {
            labels.getChildAt(i).performClick();
        }
        Ui.tap(role, R.id.next);
        assertEquals("您最多只能选择3项标签", Ui.toast());
        // Tapping the fourth label again deselects it and leaves the first three, which are stored
        // as "1,2,3".
        labels.getChildAt(3).performClick();
        Ui.tap(role, R.id.rl_select1);
        Ui.tapRow(Ui.next(CitySelectActivity.class).findViewById(R.id.recyclerView), 0);
        Ui.tap(role, R.id.rl_select2);
        Ui.tapRow(Ui.next(CountySelectActivity.class).findViewById(R.id.recyclerView1), 1);
        Ui.tap(role, R.id.next);
        PersonalDataActivity data = Ui.next(PersonalDataActivity.class);
        type(data, R.id.et_name, "张专家");
        Ui.tap(data, R.id.rl_birth);
        // Confirming the date dialog without changing it keeps the date it opened on.
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        type(data, R.id.et_address, "观山湖区");
        type(data, R.id.et_phone, "13800000005");
        Ui.tap(data, R.id.tv_confirm);
        opens(MainActivity.class);
        assertEquals("1,2,3", pref("accountLabels"));
        assertEquals("051003", pref("userLevel"));
    }

    /** Forgot password: the mailed code (a wrong one refused) sets the new password. */
    @Test
    public void forgotPassword() throws Exception {
        api("register?username=farmer6&password=old6&userType=030001&userLevel=051001&email=f6@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_login_forget);
        FindPwdActivity find = Ui.next(FindPwdActivity.class);
        type(find, R.id.et_account, "f6@example.com");
        Ui.tap(find, R.id.send);
        String code = mailed("f6@example.com");
        // Prefixing x makes the code wrong while the rest of the form stays valid.
        type(find, R.id.et_code, "x" + code);
        type(find, R.id.et_psw, "new6");
        type(find, R.id.et_psw2, "new6");
        Ui.tap(find, R.id.btn_login);
        toasts("验证码错误");
        type(find, R.id.et_code, code);
        List<String> sent = Ui.sent();
        Ui.tap(find, R.id.btn_login);
        Ui.until("the new password", find::isFinishing);
        // matches needs the whole line, so password=new6 must be the last field of the body, and
        // nothing may go in a query string.
        assertTrue(sent.get(0), sent.get(0).matches("POST [^?]*/forgetPwd \\S*password=new6"));
        login("farmer6", "new6");
        opens(MainActivity.class);
    }

    /** Personal data with birthday picker and gallery avatar; saved, and the personal centre shows it. */
    @Test
    public void personalData() throws Exception {
        newUser("farmer7", "030001", 0);
        View centre = centre("farmer7");
        Ui.tap(centre, R.id.rl_percenal);
        PersonalDataActivity data = Ui.next(PersonalDataActivity.class);
        File avatar = new File(Ui.app().getCacheDir(), "avatar.jpg");
        // A three-byte file is enough; the picker result is queued before the avatar tap so that
        // the tap receives it.
        Files.write(avatar.toPath(), new byte[] {1, 2, 3});
        PictureSelector.handNextPick(Collections.singletonList(new LocalMedia(avatar.getPath(), "image/jpeg")));
        Ui.tap(data, R.id.iv_circlehead);
        shadowOf(Looper.getMainLooper()).idle();
        type(data, R.id.et_name, "王小二");
        ((Spinner) data.findViewById(R.id.sp_1)).setSelection(1);
        Ui.tap(data, R.id.rl_birth);
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String birth = ((TextView) data.findViewById(R.id.tv_birth)).getText().toString();
        type(data, R.id.et_address, "花溪区");
        type(data, R.id.et_phone, "13800000007");
        Ui.tap(data, R.id.tv_confirm);
        Ui.until("the saved data", data::isFinishing);
        // The shown text must contain the profile lines in exactly this order, with "-" for the
        // e-mail that is not set.
        assertTrue(Ui.shown(centre).contains("王小二\n(省级)\n›\n性别\n女\n出生日期\n" + birth + "\n地址\n花溪区\n邮箱\n-\n电话\n13800000007"));
        String saved = api("login?username=farmer7&password=pw1234");
        assertTrue(saved, saved.contains("\"BIRTH_DAY\":\"" + birth + "\",\"ADDRESS\":\"花溪区\""));
        // The avatar is uploaded, and what is stored is a server URL ending in a numeric file
        // name.
        assertTrue(pref("accountHeader").matches(".*/guizhouApp/upload/\\d+\\.jpg"));
    }

    /** Bind an e-mail with the server's code (a wrong code refused); the personal centre shows it. */
    @Test
    public void bindEmail() throws Exception {
        newUser("farmer8", "030001", 0);
        View centre = centre("farmer8");
        Ui.tap(centre, R.id.AccountManagement);
        AccountManagementActivity account = Ui.next(AccountManagementActivity.class);
        type(account, R.id.et_mail, "f8@example.com");
        Ui.tap(account, R.id.tv_send);
        String code = mailed("f8@example.com");
        type(account, R.id.et_code, "x" + code);
        Ui.tap(account, R.id.btn_bind);
        toasts("验证码错误");
        type(account, R.id.et_code, code);
        Ui.tap(account, R.id.btn_bind);
        Ui.until("the binding", account::isFinishing);
        // The same centre view, read again after the account screen finishes, must already show
        // the e-mail.
        assertTrue(Ui.shown(centre).contains("邮箱\nf8@example.com\n"));
    }

    /** The personal centre: profile, unread dot, version badge; an expert's label row and the update row. */
    @Test
    public void personalCentre() throws Exception {
        // One answer gives the expert the unread message needed for the dot.
        newUser("expert9", "030002", 1);
        View centre = centre("expert9");
        Ui.until("the unread dot", () -> dot(centre));
        Ui.until("the version badge", () -> centre.findViewById(R.id.tv_update_logo).isShown());
        assertTrue(Ui.shown(centre).contains("expert9\n积分：1\n(省级)"));
        Ui.tap(centre, R.id.rl_my_field);
        opens(LabelManagementActivity.class);
        Ui.tap(centre, R.id.rl_update);
        // Checks the started service by its class name, without running it.
        assertEquals(VersionService.class.getName(), shadowOf(Ui.app()).getNextStartedService().getComponent().getClassName());
    }

    /** The newest version finds no update; a newer one: the update dialog, the download; the signature check refuses the stand-in's APK. */
    @Test
    public void versionUpdate() {
        PackageInfo installed = shadowOf(Ui.app().getPackageManager()).getInternalMutablePackageInfo(Ui.app().getPackageName());
        // The installed version code is changed in place; 3015 counts as current and 3014 as older
        // against the server's version.
        installed.versionCode = 3015;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.tap(settings, R.id.rl_check_version);
        toasts("当前已是最新版本");
        installed.versionCode = 3014;
        Ui.tap(settings, R.id.rl_check_version);
        Ui.until("the update service", () -> shadowOf(Ui.app()).peekNextStartedService() != null);
        // Robolectric does not run started services by itself, so the test builds one from the
        // recorded intent and delivers the start command.
        VersionService service = Robolectric.buildService(VersionService.class, shadowOf(Ui.app()).getNextStartedService())
                .create().startCommand(0, 1).get();
        VersionInfoActivity dialog = Ui.next(VersionInfoActivity.class);
        assertTrue(Ui.shown(dialog).contains("1.新增农事建议\n2.修复已知问题"));
        Ui.tap(dialog, R.id.tV_do);
        Ui.until("the download", () -> shadowOf(service).isStoppedBySelf());
        NotificationManager notes = Ui.app().getSystemService(NotificationManager.class);
        assertEquals("下载完成", shadowOf(shadowOf(notes).getNotification(225)).getContentText());
        assertEquals("很抱歉,网络不稳定,下载失败了", Ui.toast());
        assertFalse(new File(Ui.app().getExternalFilesDir(null), "gzny-3.0.6.apk").exists());
    }

    /** Settings: cache size and clearing, the user manual PDF, logout. */
    @Test
    public void settings() throws Exception {
        newUser("farmer43", "030001", 0);
        View centre = centre("farmer43");
        Ui.settle();
        File cached = new File(Ui.app().getCacheDir(), "image_catch/1");
        cached.getParentFile().mkdirs();
        // 2048 bytes show as 2.00KB in the cache figure; clearing must then report 0M and remove
        // the file.
        Files.write(cached.toPath(), new byte[2048]);
        Ui.tap(centre, R.id.iv_plus);
        SettingActivity settings = Ui.next(SettingActivity.class);
        assertTrue(Ui.shown(settings).contains("已使用2.00KB"));
        Ui.tap(settings, R.id.rl2);
        assertEquals("清除缓存成功", Ui.toast());
        assertTrue(Ui.shown(settings).contains("已使用0M") && !cached.exists());
        Ui.tap(settings, R.id.rl_about);
        Ui.next(ShowPdfActivity.class);
        toasts("1/3");
        Ui.tap(settings, R.id.goout_login);
        opens(LoginActivity.class);
        // Logging out must also finish the main screen, reached through its static instance, and
        // set is_login to false.
        assertTrue(MainActivity.instance.isFinishing());
        assertFalse(SpUtils.getBoolean(Ui.app(), "is_login"));
    }

    /** Messages page; opening them marks them read and clears the personal centre's dot. */
    @Test
    public void messages() throws Exception {
        String id = newUser("farmer44", "030001", 11);
        View centre = centre("farmer44");
        Ui.until("the unread dot", () -> dot(centre));
        Ui.tap(centre, R.id.iv_main_waring);
        PersonalMsgActivity screen = Ui.next(PersonalMsgActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        // The list first loads ten rows; the dot clears once the messages are marked read.
        Ui.until("the first page", () -> rows.getData().size() == 10);
        Ui.until("the dot to clear", () -> !dot(centre));
        // Scrolling to the last row triggers the next page, which holds the eleventh message.
        list.scrollToPosition(rows.getItemCount() - 1);
        Ui.until("the second page", () -> rows.getData().size() == 11);
        list.scrollToPosition(0);
        // A refresh reloads from page one, so the list drops back to ten rows.
        screen.onRefresh();
        Ui.until("the first page again", () -> rows.getData().size() == 10);
        // The server, asked directly, must agree that nothing is unread.
        assertTrue(api("i/message/hasUnread?userId=" + id).contains("false"));
    }

    static void push(String method, String key, String value) {
        // setPackage keeps the broadcast within this app, and idling the main looper runs the
        // receiver before the helper returns.
        Ui.app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(Ui.app().getPackageName())
                .putExtra("method", method).putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Push: the bind's channel id goes with the login; a notification shows the dot, its click the messages. */
    @Test
    public void push() throws Exception {
        // The bind arrives before login, so the channel id must be kept and sent with the next
        // login.
        push("onBind", "channelId", "ch-45");
        List<String> sent = Ui.sent();
        newUser("farmer45", "030001", 0);
        View centre = centre("farmer45");
        Ui.settle();
        assertTrue(sent.toString().contains("username=farmer45&password=pw1234&channelId=ch-45"));
        // There is no dot before the push; the notification alone must show it, and clicking it
        // must open the messages.
        assertFalse(dot(centre));
        push("onNotificationArrived", "title", "新回答");
        assertTrue(dot(centre));
        push("onNotificationClicked", "title", "新回答");
        opens(PersonalMsgActivity.class);
    }
}
