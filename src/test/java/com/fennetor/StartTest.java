/*
 * Starts the app the way a launcher would and checks that the launch intent resolves to
 * WelcomeActivity. It then runs that activity through Robolectric's lifecycle and prints every
 * visible, non-empty text in its view tree. Finally it lays the window out at 1080×1920, draws it
 * into a bitmap and saves that bitmap as a PNG. Native graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.fennetor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetor.ui.activity.login.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the app launched from its launcher entry, as the host starts it; prints what
 * the first screen shows and saves a screenshot to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherStartsWelcomeScreen() throws Exception {
        // This relies on the manifest declaring a MAIN/LAUNCHER activity, because otherwise the
        // intent is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives create, start, resume and visible, so the views exist and are attached
        // before they are read. The activity receives the same launch intent.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        System.out.println("First screen shows:\n" + shown);

        // EXACTLY specs force the full 1080×1920 size whatever the content wants. The views need
        // measure and layout before draw, or they have no size and nothing is painted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        // The target directory must already exist, otherwise the stream cannot be opened.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in pre-order. A view that is INVISIBLE or GONE is skipped along
     * with its whole subtree. Buttons are TextViews, so their labels are collected too.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
