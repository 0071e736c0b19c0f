/*
 * Runs the app under Robolectric with native graphics. It builds the main menu activity through
 * setup and visible, prints the text of each child of the menu layout, then draws the window's
 * decor view into an ARGB bitmap and saves it as a PNG.
 */
package pl.weldalia.msappssoft.easycoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric: prints the main menu's buttons and writes what the
 * screen shows to target/main-menu.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewGroup menu = main.findViewById(R.id.mainLayoutAlgorytm);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every child is cast to Button, so a child of any other kind in that layout would
            // throw ClassCastException.
            System.out.println(((Button) menu.getChildAt(i)).getText());
        }
        View screen = main.getWindow().getDecorView();
        // Bitmap.createBitmap throws if either size is zero, so the activity must already be
        // visible and laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/main-menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/main-menu.png");
    }
}
