/*
 * Runs as a JUnit test under Robolectric with native graphics, so the launcher window can be drawn
 * to real pixels. It starts the BackendServer first and prints what start returns. It then builds
 * the launcher and prints its action bar title and every visible text found by walking the view
 * tree. Last, it renders the whole window into a PNG file, with the print helper recursing depth
 * first so texts appear in layout order.
 */
package com.jalteria.plesiran;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/** The start command (README): the backend stand-in up, the launcher launched, its texts printed, its window saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + BackendServer.start());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        print(root);
        // createBitmap rejects a zero width or height, so this relies on setup() having already
        // measured and laid out the decor view, which spans the whole window including the action
        // bar.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist; try-with-resources closes
        // the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: target/start.png");
    }

    /**
     * Buttons extend TextView, so their labels print too; isShown is false when the view or any
     * ancestor is not visible, so hidden parts of the tree print nothing.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
