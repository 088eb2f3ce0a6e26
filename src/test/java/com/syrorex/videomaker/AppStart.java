/*
 * Starts the app under Robolectric the way a launcher would. It resolves the manifest's launcher
 * activity for the app's package, builds and sets it up, then follows the activities it starts, at
 * most five more, running the main looper between them. For every screen, show lets pending work
 * run, prints the visible text of its view tree, and renders it at 720 by 1280 pixels into a PNG
 * under target/screens. Native graphics mode is what lets draw produce real pixels for the
 * picture.
 */
package com.syrorex.videomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the device does: the launcher activity of the manifest, then whatever it
 * opens. It prints each screen that comes up with the text it shows, and saves it as a PNG under
 * target/screens. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.setUp();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Host.app().getPackageName());
        // get(0) requires the manifest to declare a launcher activity for this package; if there
        // are several, the first one the package manager lists is used.
        ResolveInfo launcher = Host.app().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The resolved class is set on the intent, so the activity receives the same explicit
        // intent a launcher sends.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        show(screen);
        // The screens a start passes through, until one stays up.
        for (int i = 0; i < 5; i++) {
            // Five seconds of looper time lets delayed posts run before the test asks whether a
            // new activity was started.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No new start means the current screen stayed up, so the walk ends; otherwise the
            // loop stops after five hops.
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen);
        }
    }

    private static void show(Activity screen) throws IOException {
        Host.idle();
        View root = screen.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen up: " + screen.getClass().getSimpleName() + " - shows:" + text);
        // 720 by 1280 px is the configured 360 by 640 dp at xhdpi's scale factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity's simple name, so a screen reached twice overwrites
        // its earlier picture.
        File png = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is not visible is skipped together with its children, so only text a user
        // could see is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing; group views are searched whether or not they are
        // also TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
