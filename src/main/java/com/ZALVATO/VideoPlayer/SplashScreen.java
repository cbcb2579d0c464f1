package com.ZALVATO.VideoPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.n;

public class SplashScreen extends AppCompatActivity {

    private n interstitialAd;

    private void startMainActivity(){
        Intent intent = new Intent();
        intent.setClass(SplashScreen.this, MainActivity.class);
        startActivity(intent);
        y();

        // interstitialAd.i() runs only when b() returns true; either way MainActivity has already
        // been started, so the outcome of that check never holds up navigation.
        if (interstitialAd.b()) {
            interstitialAd.i();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        interstitialAd = new n(this);
        interstitialAd.f(getResources().getString(R.string.add_idntra));

        f adRequest = new f.a().d();
        interstitialAd.c(adRequest);

        // The main screen opens after a fixed 3000 ms, whether or not the request started above
        // has completed.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                startMainActivity();
            }
        }, 3000);

    }
}
