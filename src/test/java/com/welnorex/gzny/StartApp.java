package com.welnorex.gzny;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welnorex.gzny.tool.tools.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): Robolectric is the device. It creates MyApplication, opens the manifest's
 * launcher and then each screen the app opens, printing each (its class and the texts it shows), and
 * draws the last one into target/start.png. On a first run the user taps the guide's start button;
 * with -Dstart.user=NAME:PASSWORD it is a later run, that user stored by an earlier login.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = Ui.app();
        System.out.println("== MyApplication: " + MyApplication.currentYear + "-" + MyApplication.currentMonth + "-"
                + MyApplication.currentDay + ", clover.db " + app.getDatabasePath("clover.db").exists()
                + ", location " + MyApplication.locationInfo.getTargetName() + ", server " + System.getProperty("gzny.server"));
        String user = System.getProperty("start.user");
        if (user != null) {
            app.getSharedPreferences("jike", 0).edit().putBoolean("isFirstIn", false).commit();
            SpUtils.putBoolean(app, "is_login", true);
            SpUtils.putString(app, "USERNAME", user.split(":")[0]);
            SpUtils.putString(app, "PASSWORD", user.split(":")[1]);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        while (true) {
            System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Ui.shown(screen));
            if (screen instanceof MainActivity) {
                break;
            }
            if (screen.getClass().getSimpleName().equals("GuideActivity")) {
                Ui.tap(screen, R.id.start_btn1);
            }
            screen = Ui.next();
        }
        Ui.pause(3000);
        Ui.png(screen, new File("target/start.png"));
        System.out.println("== drawn into target/start.png");
    }
}
