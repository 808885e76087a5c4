// Stand-in for the ad service (its SDK is not served here): a request that asks nothing of anyone.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
