// Stand-in for the ads library's InterstitialAd: there is no ad network here, so a request loads
// an ad at once, and show() only logs that the ad for its unit was shown, once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

	private String adUnitId;

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		// Loads at once here, unlike the ads library, which loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			Log.i("InterstitialAd", "shown: " + adUnitId);
			loaded = false;
		}
	}
}
