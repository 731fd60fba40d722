package garriren.airballoon.dualphoto.frame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the activity that the manifest's launcher intent names, with
 * its screen shown and its buttons bound.
 */
@RunWith(RobolectricTestRunner.class)
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StartTest {

    /** Launches the activity named by the manifest's MAIN/LAUNCHER intent. */
    public static Activity launch() throws Exception {
        // Null if the manifest declares no MAIN/LAUNCHER activity in this package; the next line
        // then throws a NullPointerException.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The same intent, now aimed at the resolved class, becomes the activity's getIntent(), as
        // on a real launch.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        // setup() runs create, start, postCreate, resume and visible, so the views are attached to
        // a window.
        Activity activity = controller.setup().get();
        // The permission request it starts stands first in the list of started screens; the tests
        // look at what the user starts after it.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void launcherOpensTheMainScreenWithItsButtonsBound() throws Exception {
        Activity main = launch();
        assertEquals("GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity", main.getClass().getSimpleName());
        for (int id : new int[]{R.id.ivSingleFrame, R.id.ivDoubleFrame, R.id.ivMyCreation, R.id.ivShare}) {
            View button = main.findViewById(id);
            // True only when the view and every ancestor are visible in an attached window.
            assertTrue(button.isShown());
            assertTrue(button.hasOnClickListeners());
        }
    }
}
