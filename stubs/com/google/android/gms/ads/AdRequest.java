/*
 * Stand-in for the ad service's request (no registry serves the ad SDK): only what GameFragment
 * calls. It carries nothing, as there is no ad network.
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
