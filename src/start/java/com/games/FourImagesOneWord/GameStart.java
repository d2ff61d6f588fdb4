package com.games.FourImagesOneWord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game under Robolectric, doing the device's part: the expansion file is put where the
 * device keeps it, MainActivity starts, the splash screen it asks for runs until it finishes, and
 * a picture of each screen is saved as target/splash.png and target/menu.png.
 * Run it with: mvn test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    /**
     * Copies the built expansion file (the build's obb.file) to
     * external storage/Android/obb/package/, as the store does on a device.
     */
    public static void installExpansionFile() throws IOException {
        // The file is named in the main.<version>.<package>.obb form that the game looks for.
        String name = "main.1.com.games.FourImagesOneWord.obb";
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.games.FourImagesOneWord");
        // The result is ignored: the folder may already exist, and if it cannot be made, the copy
        // below throws.
        folder.mkdirs();
        // The system property obb.file, when set, replaces the default path under target.
        Files.copy(new File(System.getProperty("obb.file", "target/" + name)).toPath(), new File(folder, name).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void start() throws IOException {
        installExpansionFile();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup has let MainActivity ask for the splash screen for a result. The request is kept
        // so the splash can be started from it and later answered.
        ShadowActivity.IntentForResult splashRequest = shadowOf(main.get()).getNextStartedActivityForResult();

        // The puzzles load in the background while the dots run; holding the load back for two
        // seconds shows the dots as a slower device would.
        List<Runnable> loading = new ArrayList<>();
        // Background tasks are queued instead of run. This has to happen before the splash's setup
        // so its load is caught.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashRequest.intent).setup();
        // Two seconds of main-looper time pass while the load is held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        save(splash.get(), "splash.png");
        // The held load runs only after the splash picture is taken.
        for (Runnable task : loading) {
            task.run();
        }
        // Gives the splash time to act on the finished load and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (!splash.get().isFinishing()) {
            throw new AssertionError("the splash screen did not finish");
        }

        // Robolectric does not pass the result back on its own, so the splash's result is handed
        // to MainActivity as the system would.
        shadowOf(main.get()).receiveResult(splashRequest.intent, shadowOf(splash.get()).getResultCode(),
                shadowOf(splash.get()).getResultIntent());
        // Lets the menu act on the result before its picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        save(main.get(), "menu.png");
    }

    static void save(Activity activity, String fileName) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder is not created here and
        // must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + fileName);
    }
}
