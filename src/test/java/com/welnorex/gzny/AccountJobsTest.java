package com.welnorex.gzny;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import backend.StandInServer;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.welnorex.gzny.activity.AccountManagementActivity;
import com.welnorex.gzny.fragment.PersonalCenterFragment;
import com.welnorex.gzny.activity.ChooseUserTypeActivity;
import com.welnorex.gzny.activity.LabelManagementActivity;
import com.welnorex.gzny.activity.PersonalDataActivity;
import com.welnorex.gzny.activity.PersonalMsgActivity;
import com.welnorex.gzny.activity.SettingActivity;
import com.welnorex.gzny.tool.VersionService;
import com.welnorex.gzny.activity.LoginActivity;
import com.welnorex.gzny.activity.RegisterActivity;
import com.welnorex.gzny.model.CountySelectModel;
import com.welnorex.gzny.activity.WelcomeActActivity;
import com.welnorex.gzny.tool.tools.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (issue 9): start with a stored user, login, register, password, profile, e-mail. */
@RunWith(AppRunner.class)
public class AccountJobsTest {

    @Before
    public void phone() {
        BluetoothAdapter.getDefaultAdapter().setName("phone");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** J1: a later run logs in with the stored user; a wrong stored password shows the server's message and the login screen. */
    @Test
    public void autoLoginWithWrongStoredPassword() {
        Ui.app().getSharedPreferences("jike", 0).edit().putBoolean("isFirstIn", false).commit();
        SpUtils.putBoolean(Ui.app(), "is_login", true);
        SpUtils.putString(Ui.app(), "USERNAME", "farmer");
        SpUtils.putString(Ui.app(), "PASSWORD", "wrong");
        Robolectric.buildActivity(WelcomeActActivity.class).setup();
        Ui.next(LoginActivity.class);
        assertEquals("用户名或密码错误", Ui.toast());
    }

    /** J2: password login stores the profile and opens the main screen; a wrong password shows the server's message. */
    @Test
    public void passwordLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "expert");
        type(login, R.id.et_psw, "nope");
        Ui.tap(login, R.id.btn_login);
        Ui.until("the server's answer", () -> "用户名或密码错误".equals(Ui.toast()));
        type(login, R.id.et_psw, "expert123");
        Ui.tap(login, R.id.btn_login);
        Ui.until("the main screen", () -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(Ui.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("030002", SpUtils.getString(Ui.app(), "accountRole"));
        assertEquals("expert@example.com", SpUtils.getString(Ui.app(), "accountEmail"));
    }

    static String opened() {
        Ui.until("a screen to open", () -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
        return shadowOf(Ui.app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Picks a city and then one of its counties in the screen's grids; returns the county's code. */
    static String pickRegion(Activity screen, int city, int county) {
        Ui.tap(screen, R.id.rl_select1);
        RecyclerView cities = screen.findViewById(R.id.recyclerViewCity);
        Ui.until("the cities", () -> cities.getAdapter().getItemCount() > city);
        Ui.tapRow(cities, city);
        RecyclerView counties = screen.findViewById(R.id.recyclerViewCountry);
        Ui.until("the counties", () -> counties.getAdapter().getItemCount() > county);
        String code = ((CountySelectModel.ParamBean.ListDistrictsBean) ((BaseQuickAdapter) counties.getAdapter()).getData().get(county)).getPCD();
        Ui.tapRow(counties, county);
        return code;
    }

    /** J3: QQ login of a new platform user; ChooseUserTypeActivity completes role, city and county, then the main screen. */
    @Test
    public void qqLoginCompletesTheAccount() {
        ShareSDK.handUser(QQ.NAME, "qq-4711", "小李", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_qq);
        ChooseUserTypeActivity choose = Ui.next(ChooseUserTypeActivity.class);
        Ui.tap(choose, R.id.cb2);
        String county = pickRegion(choose, 1, 2);
        Ui.tap(choose, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), opened());
        assertEquals("030002", SpUtils.getString(Ui.app(), "accountRole"));
        assertEquals("051003", SpUtils.getString(Ui.app(), "userLevel"));
        assertEquals(county, SpUtils.getString(Ui.app(), "levelPcd"));
        assertEquals("小李", SpUtils.getString(Ui.app(), "accountNickname"));
    }

    /** J4: register from the login screen; its own checks refuse empty or mismatched fields and a taken name; the account then logs in. */
    @Test
    public void register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_login_register);
        RegisterActivity register = Ui.next(RegisterActivity.class);
        type(register, R.id.et_account, "farmer");
        Ui.tap(register, R.id.btn_login);
        Ui.until("the name check", () -> "用户名已存在".equals(Ui.toast()));
        type(register, R.id.et_account, "newfarmer");
        Ui.tap(register, R.id.btn_login);
        Ui.until("the password check", () -> "请输入密码".equals(Ui.toast()));
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_psw2, "abc124");
        Ui.tap(register, R.id.btn_login);
        Ui.until("the confirmation check", () -> "两次输入密码不一致".equals(Ui.toast()));
        type(register, R.id.et_psw2, "abc123");
        Ui.tap(register, R.id.btn_login);
        Ui.until("the role check", () -> "请选择一个角色".equals(Ui.toast()));
        Ui.tap(register, R.id.cb1);
        String county = pickRegion(register, 0, 0);
        Ui.tap(register, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), opened());
        assertTrue(login.isFinishing());
        assertEquals(county, SpUtils.getString(Ui.app(), "levelPcd"));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_account, "newfarmer");
        type(again, R.id.et_psw, "abc123");
        Ui.tap(again, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), opened());
        assertEquals("030001", SpUtils.getString(Ui.app(), "accountRole"));
    }

    /** Calls the stand-in server's API as another device would; returns its answer. */
    static String api(String call) throws Exception {
        try (java.io.InputStream in = new java.net.URL(System.getProperty("gzny.server") + "/guizhouApp/" + call).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A new account (password pw1234) whose question got this many answers from the expert, each an unread message. */
    static String newUser(String name, String role, int answers) throws Exception {
        api("register?username=" + name + "&password=pw1234&userType=" + role + "&userLevel=051001&name=" + name);
        String id = api("login?username=" + name + "&password=pw1234").replaceAll("(?s).*\"ID\":\"(\\d+)\".*", "$1");
        api("i/question/addQuestion?userId=" + id + "&type=1&category=037001&content=leaves");
        String question = api("i/question/listQuestionByUserId?userId=" + id + "&page=1&rows=10").replaceAll("(?s).*?\"ID\":\"(\\d+)\".*", "$1");
        for (int i = 0; i < answers; i++) {
            api("i/question/addAnswer?userId=2&questionId=" + question + "&content=answer" + i);
        }
        return id;
    }

    /** Logs in on the login screen and opens the personal centre tab of the main screen. */
    static View centre(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, user);
        type(login, R.id.et_psw, password);
        Ui.tap(login, R.id.btn_login);
        MainActivity main = Ui.next(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(4).performClick();
        Ui.pause(500);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonalCenterFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no personal centre");
    }

    /** J9: the personal centre shows the profile, the unread dot and the version badge; its rows open their screens by role. */
    @Test
    public void personalCentre() throws Exception {
        newUser("expert9", "030002", 1);
        View main = centre("expert9", "pw1234");
        Ui.until("the unread dot", () -> main.findViewById(R.id.tv_waring_count).isShown());
        Ui.until("the version badge", () -> main.findViewById(R.id.tv_update_logo).isShown());
        assertTrue(Ui.shown(main).contains("expert9\n积分：1\n(省级)"));
        Ui.tap(main, R.id.rl_my_field);
        assertEquals(LabelManagementActivity.class.getName(), opened());
        Ui.tap(main, R.id.iv_plus);
        assertEquals(SettingActivity.class.getName(), opened());
        Ui.tap(main, R.id.iv_main_waring);
        assertEquals(PersonalMsgActivity.class.getName(), opened());
        Ui.tap(main, R.id.AccountManagement);
        assertEquals(AccountManagementActivity.class.getName(), opened());
        Ui.tap(main, R.id.rl_update);
        assertEquals(VersionService.class.getName(), shadowOf(Ui.app()).getNextStartedService().getComponent().getClassName());
    }

    /** J7: personal data edited from the personal centre, with a birthday from the picker and an avatar from the gallery; the centre shows it. */
    @Test
    public void personalData() throws Exception {
        newUser("farmer7", "030001", 0);
        View main = centre("farmer7", "pw1234");
        Ui.tap(main, R.id.rl_percenal);
        PersonalDataActivity data = Ui.next(PersonalDataActivity.class);
        File avatar = new File(Ui.app().getCacheDir(), "avatar.jpg");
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
        type(data, R.id.et_phone, "123");
        Ui.tap(data, R.id.tv_confirm);
        assertEquals("请输入正确的手机号", Ui.toast());
        type(data, R.id.et_phone, "13800000007");
        Ui.tap(data, R.id.tv_confirm);
        Ui.until("the saved data", data::isFinishing);
        assertTrue(Ui.shown(main).contains("王小二\n(省级)\n›\n性别\n女\n出生日期\n" + birth + "\n地址\n花溪区\n邮箱\n-\n电话\n13800000007"));
        String saved = api("login?username=farmer7&password=pw1234");
        assertTrue(saved, saved.contains("\"BIRTH_DAY\":\"" + birth + "\"") && saved.contains("\"SEX\":\"001002\""));
        assertTrue(SpUtils.getString(Ui.app(), "accountHeader").matches(".*/guizhouApp/upload/\\d+\\.jpg"));
    }

    /** J8: bind an e-mail address with the code the server mailed; a wrong code is refused; the personal centre shows the address. */
    @Test
    public void bindEmail() throws Exception {
        newUser("farmer8", "030001", 0);
        View main = centre("farmer8", "pw1234");
        Ui.tap(main, R.id.AccountManagement);
        AccountManagementActivity account = Ui.next(AccountManagementActivity.class);
        type(account, R.id.et_mail, "f8@example.com");
        Ui.tap(account, R.id.tv_send);
        Ui.until("the mailed code", () -> StandInServer.lastCode("f8@example.com") != null);
        type(account, R.id.et_code, "x" + StandInServer.lastCode("f8@example.com"));
        Ui.tap(account, R.id.btn_bind);
        Ui.until("the server's refusal", () -> "验证码错误".equals(Ui.toast()));
        type(account, R.id.et_code, StandInServer.lastCode("f8@example.com"));
        Ui.tap(account, R.id.btn_bind);
        Ui.until("the binding", account::isFinishing);
        assertTrue(Ui.shown(main).contains("邮箱\nf8@example.com\n"));
    }
}
