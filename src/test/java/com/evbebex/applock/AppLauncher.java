/*
 * Follows the app from a launcher tap inside Robolectric. The start helper builds each activity
 * from its intent and runs its posted work. The test keeps taking the next intent the current
 * activity started until the chain ends. collectTexts then walks the last activity's view tree,
 * and screenshot lays that tree out at a fixed size and draws it into a bitmap.
 */
package com.evbebex.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays the launcher. Starts ui.LauncherActivity with the MAIN/LAUNCHER intent in Robolectric,
 * follows each activity that gets started, prints the activity reached and its visible texts, and writes a
 * PNG of the screen to target/screenshots/start.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.privac.tools.applock", "com.evbebex.applock.ui.LauncherActivity");
        Activity current = start(launch);
        // The cap of ten hops stops activities that keep starting each other from looping forever.
        // An intent with no component also ends the chain, because start needs a class name.
        for (int hops = 0; hops < 10; hops++) {
            // Each call removes and returns one intent the activity started, or returns null when
            // none is left.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            current = start(next);
        }
        System.out.println("Reached: " + current.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(current.getWindow().getDecorView(), texts);
        System.out.println("Visible texts:" + texts);
        screenshot(current, new File("target/screenshots/start.png"));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible. The idle then runs what it posted, so any activity it starts is recorded before
        // the next hop.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown() is false when the view or any ancestor is hidden, so a hidden container drops
        // its whole subtree.
        if (!view.isShown()) return;
        // Button and EditText extend TextView, so their texts are collected too; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    private static void screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        // Measuring and laying out at exactly 480 by 800 px fixes the size drawn, whatever size
        // the window had. Drawing real pixels needs the native graphics mode set on the class.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getPath());
    }
}
