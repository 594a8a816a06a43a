/*
 * Runs the app under Robolectric as a launcher, not as a check. A BackendStandIn is started,
 * optionally from a data file, and the address start(0) returns is set as a system property before
 * any activity is built. Each loop round builds and shows the screen for the current intent,
 * leaves the one before it, lets settle() run the looper until the screen starts another activity
 * of the same package, and draws it with shoot(). The loop ends after MAX_SCREENS rounds or when
 * settle() returns null, then prints the requests the backend recorded and stops it.
 */
package com.lanlazo.honey.chain.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.lanlazo.honey.chain.backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Pstart): Robolectric hosts the app. Starts the backend stand-in
 * (data from -Dbackend.data=file.json), the app's MyApp (Robolectric makes it from the manifest)
 * and the manifest's launcher activity, or -Dactivity=class with -Dextras=k=v,k:int=v,...; then
 * follows each screen the app opens and writes a PNG of each under target/screens/.
 * No test of anything: surefire skips it unless -Pstart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Cap on screens followed, so an app that keeps starting activities still ends.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        String data = System.getProperty("backend.data", "");
        if (!data.isEmpty()) {
            backend.load(new File(data));
        }
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start(0));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start: application " + app.getClass().getName());

        Intent intent = firstIntent(app);
        ActivityController<? extends Activity> previous = null;
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // n starts at 1 and also numbers the PNG files.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String name = intent.getComponent().getClassName();
            System.out.println("start: screen " + n + ": " + name + " " + intent.getExtras());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
            // The new screen is set up and visible before the previous one is paused and stopped.
            controller.setup().visible();
            if (previous != null) {
                leave(previous);
            }
            Intent next = settle(app);
            // Keeps the simple class name: screen 2 showing
            // com.lanlazo.honey.chain.fragment.main.vip.VipDetailsActivity becomes
            // 2-VipDetailsActivity.png.
            File png = new File(dir, n + "-" + name.substring(name.lastIndexOf('.') + 1) + ".png");
            Bitmap shot = shoot(controller.get());
            try (OutputStream os = new FileOutputStream(png)) {
                // PNG is lossless, so the quality 100 is ignored.
                shot.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("start: wrote " + png);
            previous = controller;
            intent = next;
        }
        for (BackendStandIn.Request r : backend.requests()) {
            System.out.println("start: the app sent " + r);
        }
        backend.stop();
    }

    /** -Dactivity (with -Dextras) as the system would start it, else the manifest's launcher. */
    private static Intent firstIntent(Application app) {
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        // A leading dot is taken relative to the app's package name, as in the manifest.
        if (activity.startsWith(".")) {
            activity = app.getPackageName() + activity;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For -Dextras=details_id=cc1,type:int=1 this puts the string cc1 and the int 1; pairs
        // without '=' are skipped, as is the single empty entry an unset property splits into; an
        // unknown type after ':' is put as a string, and an unparsable number throws and ends the
        // run.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String[] key = pair.substring(0, eq).trim().split(":");
            String value = pair.substring(eq + 1).trim();
            String type = key.length > 1 ? key[1] : "string";
            switch (type) {
                case "int": intent.putExtra(key[0], Integer.parseInt(value)); break;
                case "long": intent.putExtra(key[0], Long.parseLong(value)); break;
                case "float": intent.putExtra(key[0], Float.parseFloat(value)); break;
                case "bool": intent.putExtra(key[0], Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key[0], value);
            }
        }
        return intent;
    }

    /**
     * Lets the screen run (main looper time, and real time for answers from the stand-in) until it
     * starts an activity of the app or about 4 s of its time have passed; returns that intent.
     */
    private static Intent settle(Application app) throws InterruptedException {
        // 40 rounds of 100 ms give about 4 s of looper time; the 25 ms real sleep per round gives
        // work outside the main looper real time to finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            while (started != null) {
                ComponentName target = started.getComponent();
                // An intent without a component is resolved through the package manager; if
                // nothing resolves, target stays null and the intent is skipped.
                if (target == null) {
                    ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
                    target = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
                if (target != null && target.getPackageName().equals(app.getPackageName())) {
                    // Returns a copy with the resolved component set, so the caller's
                    // getComponent() is not null.
                    return new Intent(started).setComponent(target);
                }
                System.out.println("start: leaves the app, not followed: " + started);
                started = shadowOf(app).getNextStartedActivity();
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Draws the activity's windows (its own, then its dialogs and popups) as the screen shows them. */
    private static Bitmap shoot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Sized to the decor view, which must be laid out: createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        Rect at = new Rect();
        for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken())) {
            View window = root.getView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window.getVisibility() != View.VISIBLE) {
                continue;
            }
            // A window that dims what is behind it darkens everything drawn so far with black at
            // dimAmount, e.g. 0.6 gives alpha 153.
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // Places the window in the screen rectangle by its gravity and x, y offsets, so a
            // bottom popup is drawn at the bottom, not at 0, 0.
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** The screen left behind goes to the background, and away if it finished itself. */
    private static void leave(ActivityController<? extends Activity> controller) {
        controller.pause().stop();
        // Only a screen that is finishing is destroyed; others stay stopped, as they would in a
        // back stack.
        if (controller.get().isFinishing()) {
            controller.destroy();
        }
    }
}
