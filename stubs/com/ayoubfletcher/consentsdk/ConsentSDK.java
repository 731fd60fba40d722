/*
 * Stand-in for the ad-consent SDK, which is not served here. It cannot ask the consent server:
 * every user counts as inside the EEA, and checkConsent shows a plain consent dialog in
 * Builder.dialog and calls back at once with true. Ad requests are plain AdRequests.
 */
package com.ayoubfletcher.consentsdk;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    private final Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return true;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }

    public void checkConsent(ConsentCallback callback) {
        Builder.dialog = new Dialog(context);
        Builder.dialog.setTitle("Ad consent");
        Builder.dialog.show();
        callback.onResult(true);
    }

    public static class Builder {
        public static Dialog dialog;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }
}
