// Stand-in for the Google Mobile Ads AdRequest: an ad service is not rebuilt, and this request asks for nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
