/*
 * Stand-in for the ad service's listener (no registry serves the ad SDK): only what GameFragment
 * calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
