/*
 * Starts the launcher activity under Robolectric with native graphics, draws its whole window into
 * a bitmap and writes it as a PNG under target. The test asserts nothing; it passes whenever
 * launching, drawing and writing succeed.
 */
package com.quametia.pushme.pushme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches the manifest's launcher in Robolectric and writes a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = TestSupport.context().getPackageManager().getLaunchIntentForPackage(TestSupport.context().getPackageName());
        // setup() carries the activity through create, start and resume, so the window is laid out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        // A zero width or height here would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file);
    }
}
