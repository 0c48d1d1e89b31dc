/*
 * Starts ApiStub once and resolves the launcher activity from the package manager. open then
 * follows any activity that finishes straight away to the one it started. show numbers each
 * screen, lets it settle by alternating real sleeps with main-looper time, prints the visible
 * texts by walking the view tree, and draws the decor view into a PNG. The walk stops at six
 * screens or when no started activity is queued.
 */
package com.android.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.search.ApiStub;
import com.pd.browser.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: runs the app here as a person meets it, under Robolectric, against the server's
 * stand-in: `mvn -o -q test -Dtest=AppScreen`. It starts the launcher activity that the manifest
 * declares, follows it to the welcome pages of a first start, turns to the second page and presses
 * the start button, then opens each activity that the app starts in turn (the browser, and the update
 * dialog when the stand-in offers a newer version); each screen settles, its texts are printed and
 * its picture is written to target/screenshots/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppScreen {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the screens shown, giving each file its number and capping the walk at six.
     */
    private int shown;

    @BeforeClass
    public static void startStub() {
        // Started before any activity, so the app's first requests find the server running.
        ApiStub.start();
    }

    @Test
    public void show() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The resolved class name is put into the intent so open can load the class by name.
        main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        Activity screen = open(main);
        if (screen instanceof WelcomeNewActivity) {
            ((ViewPager) screen.findViewById(R.id.welcome_pager)).setCurrentItem(1, false);
            show(screen);
            // Clicking the start button queues the next activity, which the loop below picks up.
            screen.findViewById(R.id.welcome_start).performClick();
        }
        Intent next;
        // Each pass takes the next activity started by the application and shows it.
        while (shown < 6 && (next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
        }
    }

    /** Starts the activity, follows the activities it hands over to, and shows the one that stays. */
    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Intent next;
        // An activity that is finishing after starting another is replaced by that one. The loop
        // also ends when a finishing activity started nothing, and that activity is shown as it
        // is.
        while (activity.isFinishing() && (next = shadowOf(app).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        int n = ++shown;
        // Forty rounds of 50 ms real sleep and 50 ms looper time, about two seconds each way, let
        // background threads and posted UI work finish.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + n + " " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws if the decor view has not been laid out to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + n + "-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Views that are hidden or entirely off-screen are skipped together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint in brackets, for example [搜索]. A null hint prints
            // [null].
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
