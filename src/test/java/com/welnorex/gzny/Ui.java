package com.welnorex.gzny;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnorex.gzny.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What a user does and sees, for the start and the job tests: the app runs, screens open, texts show, taps land. */
public final class Ui {
    private Ui() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the app run (its handlers and delays, and the stand-in server's answers) until the condition holds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's requests finish and their answers arrive (e.g. after a test), so none reaches a later test's screens. */
    public static void settle() {
        okhttp3.Dispatcher requests = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        until("the app's requests", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return requests.runningCallsCount() + requests.queuedCallsCount() == 0;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each request the app sends from now on, as "METHOD url body". */
    public static List<String> sent() {
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        try {
            Field client = com.lzy.okgo.OkGo.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(com.lzy.okgo.OkGo.getInstance(), com.lzy.okgo.OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
                okio.Buffer body = new okio.Buffer();
                if (chain.request().body() != null) chain.request().body().writeTo(body);
                sent.add(chain.request().method() + " " + chain.request().url() + " " + body.readUtf8());
                return chain.proceed(chain.request());
            }).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return sent;
    }

    /** Lets the app run for a while of real time, e.g. for the answers to the requests a screen made. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        until("time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** The next activity the app asks for, started as the system would start it. */
    public static Activity next() {
        until("a screen to open", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> screen) {
        Activity opened = next();
        if (!screen.isInstance(opened)) {
            throw new AssertionError("opened " + opened.getClass().getName() + ", not " + screen.getName());
        }
        return (T) opened;
    }

    /** Logs in on the login screen (on a phone: one with a Bluetooth adapter) and returns the main screen it opens. */
    public static MainActivity login(String user, String password) {
        BluetoothAdapter.getDefaultAdapter().setName("phone");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(user);
        ((TextView) login.findViewById(R.id.et_psw)).setText(password);
        tap(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** The texts the screen shows, one line each. */
    public static String shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    /** The texts shown inside root (e.g. a fragment's view), one line each. */
    public static String shown(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A tap, and the frame after it: ButterKnife's click listeners take one tap a frame (a static
     * switch the next frame turns back on; a test that ended before it would leave it off).
     */
    public static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view with this id inside root (e.g. a fragment's view, where another fragment uses the same id). */
    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        if (view == null || !view.performClick()) {
            throw new AssertionError("nothing to tap at " + root.getResources().getResourceEntryName(id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at this adapter position of a list, as a finger would (down and up on its centre). */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        until("row " + position + " to show", () -> !list.isLayoutRequested() && list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Taps the view that shows this text, e.g. a dialog's button (root: the dialog's decor view). */
    public static void tapText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty() || !found.get(0).performClick()) {
            throw new AssertionError("nothing to tap showing " + text);
        }
    }

    /** A finger on the screen: down at (x, y) of the view, held for hold ms (a long press if long enough), moved by dy in steps, up. */
    public static void touch(View view, float x, float y, long hold, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int steps = dy == 0 ? 0 : 10;
        for (int step = -1; step <= steps; step++) {
            int action = step < 0 ? MotionEvent.ACTION_DOWN : step == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + x, at[1] + y + dy * Math.max(0, Math.min(step, steps - 1)) / Math.max(1, steps - 1), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            pause(step < 0 ? hold : steps > 0 ? 20 : 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text, on the nearest view that takes taps (a tab, a button) or, in a list, on its row as a finger would. */
    public static void tapText(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap at " + text);
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            // a moment after any earlier tap, so that two taps are not one double tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                ((View) view.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getX() + view.getWidth() / 2f, view.getY() + view.getHeight() / 2f, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws the screen into a PNG file. */
    public static void png(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
