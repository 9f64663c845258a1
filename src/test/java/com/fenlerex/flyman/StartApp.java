/*
 * Runs under Robolectric, with the inherited server field and start helper coming from AppTest.
 * The test reads the launched activity's decor view twice: once as text, through a recursive walk
 * that only enters visible views, and once as pixels drawn into a bitmap. The NATIVE graphics mode
 * lets the Canvas draw real pixels rather than leaving the saved image blank.
 */
package com.fenlerex.flyman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerex.flyman.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the stand-in server and the app pointed at it, the launcher screen
 * shown (its text printed, its picture written to target/screen.png), then both stopped.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server at " + server.url());
        Activity activity = start(LoginActivity.class);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Launcher screen " + activity.getClass().getSimpleName() + ":");
        print(screen);
        // The decor view must already be laid out with a nonzero size by start, because
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the stream throws if the
        // target folder does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets; a missing hint prints as "[null]".
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // The two checks are independent, so a view that is both a TextView and a ViewGroup prints
        // its own text and then its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
