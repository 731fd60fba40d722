/*
 * Home screen that drives the single-frame flow. The user picks a gallery picture, crops it
 * through CropImage, and the cropped result is decoded into the shared Utility.saveimg bitmap
 * before the edit screen opens. onCreate loads a banner, then runs the consent check; every branch
 * reaches goToMain, the EEA one only once checkConsent's callback fires. goToMain asks for storage
 * and camera permissions and preloads the three interstitials. The single-frame, double-frame and
 * creations buttons each show an interstitial first when one is loaded and go on only when it
 * closes. The share button opens a dialog with share, rate, privacy and more-apps actions.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.cropper.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Constant;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code 23 ties the request made in goToMain to the check in
     * onRequestPermissionsResult.
     */
    private int STORAGE_PERMISSION_CODE = 23;

    private ImageView ivSingleFrame, ivDoubleFrame, ivMyCreation, ivShare;
    private ImageView ivBackPhoto;

    /*Gallery*/
    public static Bitmap bitmap;
    /**
     * Request code for the gallery pick; onActivityResult matches it to pass the picked Uri on to
     * the crop screen.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    public File image;

    // Consent SDK
    private ConsentSDK consentSDK;

    /**
     * All three load the same ad unit. interstitialAd serves the single-frame button, and
     * interstitialAd1 serves both the double-frame and creations buttons.
     */
    InterstitialAd interstitialAd, interstitialAd1, interstitialAd2;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_main);

        loadBanner();

        initConsentSDK(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this);

        // The consent dialog path runs until setPref stores isDone. Offline or outside the EEA the
        // app goes straight on without storing the flag, so these checks run again on the next
        // launch.
        if (!isConsentDone()) {
            if (isNetworkAvailable()) {
                if (ConsentSDK.isUserLocationWithinEea(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this)) {

                    consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown) {

                            // Storing the flag before dismissing the dialog makes later launches
                            // skip the consent check entirely.
                            setPref();
                            ConsentSDK.Builder.dialog.dismiss();
                            goToMain();

                        }
                    });

                } else {
                    goToMain();

                }
            } else {
                goToMain();
            }

        } else {
            goToMain();
        }

        // findView runs at once, even while the EEA path is still waiting for its callback.
        // Buttons can therefore be tapped before any ad is loaded, which the null checks in
        // onClick allow for.
        findView();

        requestStoragePermission();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSingleFrame) {
            // With no loaded ad, the gallery opens at once. With a loaded one, the picker opens
            // only when the ad closes, and a fresh interstitial is loaded for the next tap.
            if (interstitialAd != null && interstitialAd.isLoaded()) {

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);

                        loadInterstitial();
                    }
                });
                interstitialAd.show();

            } else {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            }


        } else if (v.getId() == R.id.ivDoubleFrame) {
            // Same pattern as the single-frame button, but it opens the double-frame screen and
            // reloads through loadInterstitial1.
            if (interstitialAd1 != null && interstitialAd1.isLoaded()) {

                interstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class));

                        loadInterstitial1();
                    }
                });
                interstitialAd1.show();

            } else {
                startActivity(new Intent(this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class));
            }

        } else if (v.getId() == R.id.ivMyCreation) {
            // This button shares interstitialAd1 with the double-frame button. An ad shown for
            // either leaves both skipping the ad until the reload started in onAdClosed has
            // finished loading.
            if (interstitialAd1 != null && interstitialAd1.isLoaded()) {

                interstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.class));

                        loadInterstitial1();
                    }
                });
                interstitialAd1.show();
            } else {

                startActivity(new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.class));
            }

        } else if (v.getId() == R.id.ivShare) {
            moreApps();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First step of the chain: a picked Uri goes to the crop screen. A cancelled pick or
        // missing data does nothing.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {

            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.activity(data.getData()).start(this);

        }
        // Second step: the crop screen returns RESULT_OK with the cropped file's Uri, or the error
        // code with an exception. Any other code, such as a back-press cancel, is ignored.
        if (requestCode == GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.ActivityResult result = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                    // The bitmap reaches the edit screen through this static field. If opening the
                    // Uri throws, the field keeps its previous value and the edit screen still
                    // starts.
                    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class));

            } else if (resultCode == GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first grant result is checked, which is READ_EXTERNAL_STORAGE in goToMain's
            // request order. Granting it triggers nothing further.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses the same request code as the single-frame button, so a picture chosen here enters the
     * same crop path in onActivityResult.
     */
    public void gallery(View view) {
        chooseImage(RESULT_LOAD_IMAGE);
    }

    public void chooseImage(int requestCode) {
        // Wrapping the pick intent in a chooser lets the user choose which gallery app handles it.
        Intent chooserIntent = Intent.createChooser(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                "Select Picture");
        startActivityForResult(chooserIntent, requestCode);
    }

    public void startCrop(Uri cameraImageUri) {
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Constant.cropuri = cameraImageUri;

    }

    /**
     * Wires the four menu buttons to onClick; ivBackPhoto is only sized, not made clickable.
     */
    private void findView() {


        ivShare = findViewById(R.id.ivShare);
        ivBackPhoto = findViewById(R.id.ivBackPhoto);
        ivSingleFrame = findViewById(R.id.ivSingleFrame);
        ivDoubleFrame = findViewById(R.id.ivDoubleFrame);
        ivMyCreation = findViewById(R.id.ivMyCreation);

        ivShare.setOnClickListener(this);
        ivSingleFrame.setOnClickListener(this);
        ivDoubleFrame.setOnClickListener(this);
        ivMyCreation.setOnClickListener(this);


        setLayout();
    }

    private void setLayout() {
        // Sizes scale from a 1080x1920 reference with truncating integer math. On a 720x1280
        // screen ivShare becomes 720*160/1080 = 106 by 1280*200/1920 = 133 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 160 / 1080, getResources().getDisplayMetrics().heightPixels * 200 / 1920);
        layoutParams.setMargins(40, 0, 0, 0);
        ivShare.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 882 / 1080, getResources().getDisplayMetrics().heightPixels * 856 / 1920);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivBackPhoto.setLayoutParams(layoutParams1);

        // One LayoutParams instance is shared by three buttons, so any later change to it resizes
        // all of them.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 240 / 1080, getResources().getDisplayMetrics().heightPixels * 240 / 1920);
        ivSingleFrame.setLayoutParams(layoutParams2);

        ivDoubleFrame.setLayoutParams(layoutParams2);

        ivMyCreation.setLayoutParams(layoutParams2);
    }

    private void moreApps() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, or the framework rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.garriren_airballoon_dualphoto_frame_more_apps_dialog);
        dialog.show();
        // Dialog views can only be found after setContentView has inflated the dialog layout.
        LinearLayout linerMain = dialog.findViewById(R.id.linerMain);

        ImageView ivShare = dialog.findViewById(R.id.ivShare);
        ImageView ivRate = dialog.findViewById(R.id.ivRate);
        ImageView ivPrivacy = dialog.findViewById(R.id.ivPrivacy);
        ImageView ivMoreApps = dialog.findViewById(R.id.ivMoreApps);


        // The dialog body takes 840/1080 of the screen width and 750/1920 of its height, e.g. 560
        // by 500 pixels on 720x1280.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 840 / 1080, getResources().getDisplayMetrics().heightPixels * 750 / 1920);
        linerMain.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 525 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        ivShare.setLayoutParams(layoutParams2);

        ivRate.setLayoutParams(layoutParams2);
        ivPrivacy.setLayoutParams(layoutParams2);
        ivMoreApps.setLayoutParams(layoutParams2);


        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the store listing address built from getPackageName(), so it
                // always names the installed package.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                dialog.dismiss();
            }
        });

        ivRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app. If no app handles it, the catch opens
                    // the same listing over https instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="
                                    + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                dialog.dismiss();
            }
        });

        ivPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PrivacyPolicyActivity.class));

                dialog.dismiss();
            }
        });

        ivMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/developer?id="
                                    + "Best+Phone+Photo+Apps")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id="
                                    + "Best+Phone+Photo+Apps")));
                }
                dialog.dismiss();
            }
        });
    }

    private void requestStoragePermission() {
    }


    /**
     * Each loader replaces its field with a new ad object and starts loading; onClick only shows
     * it once isLoaded() reports true.
     */
    private void loadInterstitial1() {
        interstitialAd1 = new InterstitialAd(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this);
        interstitialAd1.setAdUnitId(getString(R.string.admob_fullscreen_id));
        interstitialAd1.loadAd(ConsentSDK.getAdRequest(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this));
    }

    private void loadInterstitial2() {
        interstitialAd2 = new InterstitialAd(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this);
        interstitialAd2.setAdUnitId(getString(R.string.admob_fullscreen_id));
        interstitialAd2.loadAd(ConsentSDK.getAdRequest(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this));
    }

    /**
     * Called from goToMain and again after the single-frame ad closes.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this));
    }

    /**
     * Builds the consent helper from the privacy link and publisher id string resources. It must
     * run before isConsentDone's branch, which calls checkConsent on this field.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)

                .addCustomLogTag("CUSTOM_TAG") // Add custom tag

                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url

                .addPublisherId(getString(R.string.admob_publisher_id)) // Add your admob publisher id

                .build();

    }

    /**
     * Asks for read storage, write storage and camera in one request under
     * STORAGE_PERMISSION_CODE, then preloads all three interstitials.
     */
    private void goToMain() {

        ActivityCompat.shouldShowRequestPermissionRationale(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, STORAGE_PERMISSION_CODE);

        loadInterstitial();
        loadInterstitial1();
        loadInterstitial2();
    }

    void setPref() {
        // Writes isDone into the private consentpreff file. apply() saves in the background, which
        // is enough because isConsentDone is only read in onCreate.
        SharedPreferences m = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = m.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences m = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return m.getBoolean("isDone", false);
    }

    /**
     * Returns true only when an active network exists and is connected. Otherwise the consent
     * check is skipped for this launch.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadBanner() {
        // Needs an AdView with id adView in the main layout, so it must run after setContentView.
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
