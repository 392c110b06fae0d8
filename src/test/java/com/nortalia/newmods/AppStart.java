/*
 * Sets up the game folder with one world and starts the main activity. It then walks the rows of
 * the mods list, printing each filled card's title and waiting until that card's image is set.
 * After idling the main looper, it draws the decor view into a bitmap and writes it out as a PNG.
 */
package com.nortalia.newmods;

import static com.nortalia.newmods.TestSupport.installGame;
import static com.nortalia.newmods.TestSupport.startApp;
import static com.nortalia.newmods.TestSupport.text;
import static com.nortalia.newmods.TestSupport.waitFor;
import static com.nortalia.newmods.TestSupport.world;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortalia.newmods.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the app under Robolectric, prints what the mods screen shows and saves
 * target/screenshot.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        installGame();
        world("world1", "My World", true);
        MainActivity main = startApp();
        View list = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        System.out.println("Title: " + text(list, R.id.textViewTitle));
        ViewGroup rows = list.findViewById(R.id.recyclerView);
        // Each row holds up to three cards, and the two arrays pair each card's title view with
        // its image view by index.
        int[] titles = {R.id.textViewItemFirst, R.id.textViewItemSecond, R.id.textViewItemThird};
        int[] images = {R.id.imageViewItemFirst, R.id.imageViewItemSecond, R.id.imageViewItemThird};
        for (int row = 0; row < rows.getChildCount(); row++) {
            for (int card = 0; card < 3; card++) {
                String title = text(rows.getChildAt(row), titles[card]);
                // An empty title is taken as an unused card slot, so no image wait is started for
                // it.
                if (!title.isEmpty()) {
                    System.out.println("Pack: " + title);
                    ImageView image = rows.getChildAt(row).findViewById(images[card]);
                    // The wait keeps the screenshot from catching a card whose image is not set
                    // yet.
                    waitFor(() -> image.getDrawable() != null);
                }
            }
        }
        // Lets the frames that lay out what was added run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode lets draw put
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // already exist there or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
