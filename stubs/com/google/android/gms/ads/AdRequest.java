/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: an ad service
 * is not rebuilt, so a request carries nothing. Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
