/*
 * Shows the splash layout, starts loading an interstitial ad, and after a three-second delay opens
 * MainActivity and finishes itself. The ad object is created in onCreate and read later by
 * startMainActivity, so that method relies on onCreate having run first.
 */
package com.ZALVATO.VideoPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    private void startMainActivity(){
        Intent intent = new Intent();
        intent.setClass(SplashScreen.this, MainActivity.class);
        startActivity(intent);
        finish();

        // interstitialAd.show() runs only when isLoaded() returns true; either way MainActivity has already
        // been started, so the outcome of that check never holds up navigation.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource. loadAd works asynchronously, so whether the
        // ad has loaded by the time the 3000 ms delay fires decides whether it is shown.
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                startMainActivity();
            }
        }, 3000);

    }
}
