// Stand-in for the ad service (its SDK is not served here): no ad ever fills, so nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
