/*
 * Launches the main screen under Robolectric and checks its first-launch consent and permission
 * requests. It also checks the buttons that start the gallery pick and the other screens, and the
 * share, more apps, privacy and rate actions of its dialog. clickInDialog opens that dialog from
 * the main screen, taps one button and returns the intent that was started. Rate is checked
 * against the package manager's registered handlers, so with no store handler it must fall back to
 * the web page.
 */
package garriren.airballoon.dualphoto.frame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddtitionalActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, its dialog and the additional screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainScreenTest {

    /**
     * The store listing for this package, used both as the text the share action sends and as
     * Rate's web fallback.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=garriren.airballoon.dualphoto.frame";

    @Test
    public void consentIsAskedOnlyOnTheFirstLaunchAndPermissionsAreRequested() throws Exception {
        Activity main = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        // After launch the consent dialog must exist but be closed, with isDone stored in
        // consentpreff, and storage and camera permissions must have been requested.
        assertFalse(consent.isShowing());
        assertTrue(main.getSharedPreferences("consentpreff", 0).getBoolean("isDone", false));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));

        launch();
        // A second launch must not show a new dialog, so the latest one is still the first
        // launch's.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFrameButtonsOpenTheGalleryTheDoubleFrameAndMyCreations() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.ivSingleFrame).performClick();
        // Single frame goes straight to the system gallery pick, while double frame and my
        // creations start their own screens.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        main.findViewById(R.id.ivDoubleFrame).performClick();
        assertEquals(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ivMyCreation).performClick();
        assertEquals(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDialogSharesTheAppShowsThePolicyAndOpensTheDeveloperPage() throws Exception {
        Activity main = launch();
        Intent chooser = clickInDialog(main, R.id.ivShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        // More apps must open the developer's store page as a view intent.
        assertEquals("https://play.google.com/store/apps/developer?id=Best+Phone+Photo+Apps", clickInDialog(main, R.id.ivMoreApps).getDataString());

        Intent privacy = clickInDialog(main, R.id.ivPrivacy);
        assertEquals(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PrivacyPolicyActivity.class, privacy).setup().get();
        WebView webView = policy.findViewById(R.id.webView);
        // The policy screen must load its page in the WebView.
        assertEquals("https://docs.example/privacy-policy/pub", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() throws Exception {
        Activity main = launch();
        // checkActivities makes starting an intent that no registered activity handles fail. With
        // only a browser for the web page, Rate must fall back to that page; once a handler for
        // the market: URI exists, Rate must open that URI instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, handler("browser"));
        assertEquals(STORE_PAGE, clickInDialog(main, R.id.ivRate).getDataString());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, handler("store"));
        assertEquals(market.getData(), clickInDialog(main, R.id.ivRate).getData());
    }

    @Test
    public void theAdditionalScreenOpensWithItsLayout() {
        Activity additional = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddtitionalActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) additional.findViewById(android.R.id.content)).getChildCount());
    }

    /** Opens the main screen's dialog, taps one of its buttons and returns what that started. */
    private static Intent clickInDialog(Activity main, int button) {
        // The main screen's ivShare opens the dialog, and the tapped button is looked up in the
        // dialog, whose own share button also has the id ivShare. Each button must close the
        // dialog.
        main.findViewById(R.id.ivShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    private static ResolveInfo handler(String name) {
        // A minimal ResolveInfo whose package and class names are both the given string, enough
        // for the package manager to treat the intent as handled.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name;
        return info;
    }
}
