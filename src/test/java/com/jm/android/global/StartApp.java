package com.jm.android.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.jumei.TestShop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The start command (the host's part only): starts the stand-in shop server, lets Robolectric
 * create the application and launch the launcher activity the way a phone's home screen does,
 * waits while the launcher routes, then shows each screen it opened (the last one is on top):
 * prints its activity and visible texts and writes a screenshot PNG of it.
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * The screenshots go to the directory of the system property start.out (default target/start).
 * Not a test of the suite: its name matches none of surefire's test patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Upper bound, in milliseconds, on how long the launcher may take to route before its own
     * screen is shown instead.
     */
    private static final long ROUTE_TIMEOUT_MS = 30000;
    /**
     * Time each opened screen gets to fill in from server answers before it is dumped.
     */
    private static final long SETTLE_MS = 3000;

    @Test
    public void start() throws Exception {
        TestShop.start();
        System.out.println("shop stand-in server: " + ShopServer.url());
        // The finally block stops the server even when routing or drawing throws, so the next run
        // can start it again.
        try {
            run();
        } finally {
            ShopServer.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher entry in the manifest there is nothing to start, so the run fails at
        // once.
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        Class<? extends Activity> launcherClass = activityClass(launch);
        System.out.println("launcher: " + launcherClass.getName());
        // setup() takes the activity through create, start and resume, as a real launch would.
        ActivityController<? extends Activity> launcher = Robolectric.buildActivity(launcherClass, launch).setup();

        List<Intent> started = new ArrayList<Intent>();
        long end = System.currentTimeMillis() + ROUTE_TIMEOUT_MS;
        // Idling runs the tasks posted to the main looper, and the short sleep lets background
        // requests answer, until the launcher finishes itself or 30 s pass.
        while (System.currentTimeMillis() < end && !launcher.get().isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Robolectric hands back the most recently started intent first, so inserting each one
            // at index 0 puts the list in start order.
            started.add(0, next);
        }
        if (started.isEmpty()) {
            System.out.println("the launcher opened no screen within " + ROUTE_TIMEOUT_MS / 1000 + " s; it shows:");
            show(launcher.get(), 0);
            return;
        }
        // The launcher is paused and stopped before other screens are built, as when another
        // activity covers it.
        launcher.pause().stop();
        int n = 0;
        for (Intent intent : started) {
            n++;
            // An intent without a component names no class to build, so it is only printed.
            if (intent.getComponent() == null) {
                System.out.println("screen " + n + ": " + intent);
                continue;
            }
            // Each screen is built fresh from its intent rather than reached by navigation.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(activityClass(intent), intent).setup();
            // The screen fills in as its requests are answered.
            long settled = System.currentTimeMillis() + SETTLE_MS;
            while (System.currentTimeMillis() < settled) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Only the last intent started is the screen a user would see.
            if (n == started.size()) {
                System.out.println("(the last screen is on top)");
            }
            show(screen.get(), n);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked: a component class that is not an Activity would fail later, when
        // the activity is built.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Prints the activity and its visible texts and writes its screenshot. */
    private static void show(Activity activity, int n) throws Exception {
        // The decor view is the window's root, so the text walk and the screenshot both cover the
        // whole window.
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + n + ": " + activity.getClass().getName());
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        for (String t : texts) {
            System.out.println("    " + t);
        }
        File dir = new File(System.getProperty("start.out", "target/start"));
        // Creates the output directory and its parents if they do not exist yet.
        dir.mkdirs();
        File png = new File(dir, "screen-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        // A view that has not been laid out has zero size, so the screenshot falls back to 720 ×
        // 1280.
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed only when compress returns; an exception from compress leaves it
        // open.
        out.close();
        System.out.println("    screenshot: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds no
        // text at all.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest are stored trimmed, so padding spaces do not
            // show in the dump.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static void main(String[] args) {
        // Lets the class run outside Maven, with exit status 0 only when the run succeeds.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }
}
