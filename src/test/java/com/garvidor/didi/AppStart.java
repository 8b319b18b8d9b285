package com.garvidor.didi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.R;

import stubserver.StandInServer;
import stubserver.Store;

/**
 * Runs the app from its launcher against the stand-in server: every host the app calls is this
 * machine (the debug host settings for the hosts that have one, the JVM proxy for the rest). Each
 * screen that comes up prints its visible text and is drawn to target/screens/n-Activity.png; the
 * run follows each screen the previous one starts, and signs in as a stored driver on the login
 * screen. {@code mvn -q test -Dtest=AppStart}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final int MAX_SCREENS = 8;
    private static StandInServer server;
    private static Store.Driver driver;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInHosts.start();
        driver = server.store.addDriver("13800000000", "Li");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        StandInHosts.writeSettings(server);
        // frames come with the clock, so a screen's endless animation does not hold up idle()
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = launcherIntent(app);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // a second for what the screen asks the server at its start (replies come as the clock moves)
            for (int step = 0; step < 25; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
                Thread.sleep(40);
            }
            String name = cls.getSimpleName();
            System.out.println("== " + n + " " + name);
            printText(activity.getWindow().getDecorView());
            draw(activity.getWindow().getDecorView(), new File(dir, n + "-" + name + ".png"));
            if (activity instanceof LoginActivity) {
                signIn(activity);
            } else {
                // let the screen's own timers run (the splash leaves after 2 or 3 seconds)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Types the stored driver's phone and password, accepts the terms and waits for the next screen. */
    private static void signIn(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(driver.phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_service_agreement)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        Application app = login.getApplication();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no screen after signing in");
            }
            // the request answers on its own thread; frames advance with the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo launcher = found.get(0);
        return main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    }

    private static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() == 0 && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }

    private static void draw(View root, File file) throws IOException {
        int width = root.getWidth();
        int height = root.getHeight();
        if ((width == 0 || height == 0) && root.isAttachedToWindow()) {
            width = root.getResources().getDisplayMetrics().widthPixels;
            height = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        if (width == 0 || height == 0) {
            width = root.getResources().getDisplayMetrics().widthPixels;
            height = root.getResources().getDisplayMetrics().heightPixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
