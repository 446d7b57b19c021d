package com.dramevo.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: Robolectric creates the Application named in the manifest, then
 * this opens the MAIN/LAUNCHER activity (with the stand-in game service running), prints the text on its screen and writes a PNG of it to
 * target/start.png. Run with "mvn -Pstart test"; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs before Robolectric creates the Application, so the app's first calls already find the
     * server.
     */
    @BeforeClass
    public static void startServer() {
        System.out.println("Stand-in game service on " + StandInServer.start());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        // setPackage limits the lookup to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        if (info == null) {
            System.out.println("The manifest names no MAIN/LAUNCHER activity yet: the app was started alone.");
            return;
        }
        // Sets an explicit component, so the activity receives a launch intent that names it.
        main.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // does.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        settle();
        // A screen that hands over to another one and finishes (the guest home, once its guest
        // account has come) is followed, as Android would show the next one.
        Intent next;
        // getNextStartedActivity consumes each started intent. The loop stops at the first screen
        // that stays open, or when nothing new was started.
        while (activity.isFinishing() && (next = shadowOf(app).getNextStartedActivity()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextType, next).setup().get();
            settle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getName());
        printText(decor);
        // A view that was never laid out has size 0, and createBitmap rejects 0, so the bitmap is
        // at least 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates target/ when it does not exist yet, so opening the file does not fail.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /** Runs the main looper until the app's background calls have answered (at most 10 s). */
    private static void settle() throws InterruptedException {
        // 100 rounds of 100 ms, about 10 s. The loop always runs in full, even when the calls
        // answered earlier.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void printText(View view) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
