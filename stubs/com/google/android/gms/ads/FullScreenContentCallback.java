// Stand-in for Google Mobile Ads (play-services-ads is not served here): loads deliver a plain
// placeholder ad without network; showing a full-screen ad reports shown, then dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
