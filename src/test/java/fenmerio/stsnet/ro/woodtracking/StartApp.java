/*
 * Starts StubServer and points the app at it through the Constants.BASE_URL_PROPERTY system
 * property. It then finds the app's launcher activity through the package manager, runs it under
 * Robolectric and drains the main looper. It prints every visible view that has an app resource
 * id, with its text or hint. Finally it draws the window's decor view into a 1080x1920 PNG at
 * target/start.png, and the server is stopped whether or not any of this succeeds.
 */
package fenmerio.stsnet.ro.woodtracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import fenmerio.stsnet.ro.woodtracking.config.Constants;
import woodtracking.stub.StubServer;

/**
 * The program's start (README): the stand-in back end, then the manifest's launcher activity under Robolectric,
 * its views and texts printed and its picture saved as target/start.png. Run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // The address that start() returns is stored before the activity is built, so any app code
        // that reads the property while starting already sees it.
        System.setProperty(Constants.BASE_URL_PROPERTY, server.start());
        try {
            // The launcher is looked up from the manifest rather than named, and get(0) takes the
            // first match. If no activity matches, the call throws IndexOutOfBoundsException.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(BuildConfig.APPLICATION_ID);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0);
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() drives the activity to resumed, and idling the main looper then runs any
            // work it posted, so the printout shows the settled screen.
            Activity activity = Robolectric.buildActivity(type).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + type.getSimpleName());
            print(root);
            // The size is set here explicitly, so the picture is always 1080x1920 pixels, whatever
            // size the window was given.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Filling with white first makes areas the views leave transparent come out white in
            // the PNG.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE returns before the recursion, so
     * nothing inside a hidden group is printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids above 0x7f000000 come from the app package's own resources, so framework views such
        // as the decor's own parts are skipped.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = "";
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Non-empty text is printed in quotes; otherwise the hint is printed in
                // parentheses, for example an empty field with hint User prints (User). With
                // neither, nothing follows the class name.
                text = textView.getText().length() > 0 ? "\"" + textView.getText() + "\""
                        : textView.getHint() != null ? "(" + textView.getHint() + ")" : "";
            }
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + " [" + view.getClass().getSimpleName() + "] " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
