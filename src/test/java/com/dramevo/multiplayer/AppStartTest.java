package com.dramevo.multiplayer;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.dramevo.multiplayer.service.LocalWebService;
import com.dramevo.multiplayer.service.OnlineService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as Android runs it: the Application from the manifest starts its services, sets
 * up the image loader and seeds the game's options.txt from the bundled asset.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsServicesImageLoaderAndOptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertEquals(app, App.getAppContext());

        Set<String> started = new HashSet<>();
        Intent intent;
        // Drains every recorded service start, because the order of the starts is not asserted.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(LocalWebService.class.getName()));
        assertTrue(started.contains(OnlineService.class.getName()));

        File options = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
        // Waits at most ten seconds for the start thread.
        long deadline = System.currentTimeMillis() + 10000;
        String text = "";
        // The start thread may still be writing the file.
        while (!(ImageLoader.getInstance().isInited() && text.contains("mp_username:")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // The file is read again on each pass. A missing file counts as empty text.
            text = options.isFile() ? new String(Files.readAllBytes(options.toPath()), "UTF-8") : "";
        }
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(text.contains("mp_username:"));
    }

    /**
     * App's start thread loads the stored login too; tests let it finish before they set their
     * own, so that it does not overwrite it.
     */
    public static void appStarted() {
        // The start thread is found by a PreloadDataTask frame on its stack.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(PreloadDataTask.class.getName())) {
                    try {
                        // Waits for that thread to end. A thread that has already ended returns at
                        // once.
                        thread.join();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    // One matching frame is enough for each thread.
                    break;
                }
            }
        }
    }
}
