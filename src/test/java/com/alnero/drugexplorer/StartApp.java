/*
 * Renders the splash screen and then, after a touch on panel4 and Launch.idle(20), the search
 * screen into PNG files under target/; start() asserts nothing.
 */
package com.alnero.drugexplorer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, taps the splash, and writes both screens to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Sends log lines to standard output, so the app's B4A lines appear in the test output.
        ShadowLog.stream = System.out;
        Launch.main();
        screen("target/screen-splash.png");
        Launch.touch(main.mostCurrent._panel4.getObject());
        Launch.idle(20);
        screen("target/screen-search.png");
    }

    static void screen(String file) throws Exception {
        View decor = main.mostCurrent.getWindow().getDecorView();
        // The bitmap takes the decor view's current size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
