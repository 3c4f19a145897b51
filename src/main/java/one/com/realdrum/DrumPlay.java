/*
 * Turns a full-screen landscape layout of fourteen image pads into a drum kit, where each tap
 * animates the tapped pad and plays a short raw audio clip. onCreate sets the window flags, wires
 * the pads through initViews, builds the clip table and starts loading an interstitial ad. All
 * clips share one MediaPlayer, so a new tap cuts off whatever is still sounding, and onDestroy
 * releases that player. Pressing back closes the screen and shows the ad if it has finished
 * loading.
 */
package one.com.realdrum;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class DrumPlay extends Activity implements OnClickListener {

	/**
	 * Single player reused for every tap; it is created in initViews and released in onDestroy.
	 */
	MediaPlayer mp;

	ImageView drum1, drum2, drum3, drum4, drum5, drum6, drum7, drum8, drum9,
			drum10, drum11, drum12, drum13, drum14;

	/**
	 * Loaded once in initViews and started on whichever pad is tapped.
	 */
	Animation animation;

	/**
	 * Raw-resource ids of the ten clips; onClick picks entries by fixed index 0 to 9, so
	 * reordering this array changes which pad plays which sound.
	 */
	int[] sounds;

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.drum_main);
		initViews();

		sounds = new int[] { R.raw.music_13, R.raw.music_14, R.raw.music_20,
				R.raw.music_21, R.raw.music_24, R.raw.music_25, R.raw.music_29,
				R.raw.music_6, R.raw.music_7, R.raw.music_8 };

		// Loading starts at creation so the ad has time to arrive before the user presses back.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad));
		requestNewInterstitial();

	}

	public void initViews() {

		mp = new MediaPlayer();
		drum1 = findViewById(R.id.drum1);
		drum2 = findViewById(R.id.drum2);
		drum3 = findViewById(R.id.drum3);
		drum4 = findViewById(R.id.drum4);
		drum5 = findViewById(R.id.drum5);
		drum6 = findViewById(R.id.drum6);
		drum7 = findViewById(R.id.drum7);
		drum8 = findViewById(R.id.drum8);
		drum9 = findViewById(R.id.drum9);
		drum10 = findViewById(R.id.drum10);
		drum11 = findViewById(R.id.drum11);
		drum12 = findViewById(R.id.drum12);
		drum13 = findViewById(R.id.drum13);
		drum14 = findViewById(R.id.drum14);

		drum1.setOnClickListener(this);
		drum2.setOnClickListener(this);
		drum3.setOnClickListener(this);
		drum4.setOnClickListener(this);
		drum5.setOnClickListener(this);
		drum6.setOnClickListener(this);
		drum7.setOnClickListener(this);
		drum8.setOnClickListener(this);
		drum9.setOnClickListener(this);
		drum10.setOnClickListener(this);
		drum11.setOnClickListener(this);
		drum12.setOnClickListener(this);
		drum13.setOnClickListener(this);
		drum14.setOnClickListener(this);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.drum_anim);

	}

	/**
	 * Builds a request and starts an asynchronous load; isLoaded in onBackPressed reports whether
	 * it has completed.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Stops any clip still sounding, then reset returns the player to its idle state so
	 * setDataSource is legal again. The offset and length are needed because a raw resource sits
	 * inside the packaged app rather than in its own file. prepare is synchronous, so the clip is
	 * loaded on the UI thread. Errors are only printed, which leaves the tap silent.
	 */
	public void playTrack(int id) {
		if (mp.isPlaying()) {
			mp.stop();
		}
		try {
			mp.reset();
			AssetFileDescriptor afd = getResources().openRawResourceFd(id);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
			mp.prepare();
			mp.start();

		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Pads do not map to clips in order. For example, drum1 plays sounds[3], and drum7 and
		// drum8 both play sounds[2].
		switch (v.getId()) {
		case R.id.drum1:
			drum1.startAnimation(animation);
			playTrack(sounds[3]);

			break;

		case R.id.drum2:
			drum2.startAnimation(animation);
			playTrack(sounds[8]);
			
			break;

		case R.id.drum3:
			drum3.startAnimation(animation);
			playTrack(sounds[0]);
			
			break;

		case R.id.drum4:
			drum4.startAnimation(animation);
			playTrack(sounds[4]);
			
			break;

		case R.id.drum5:
			drum5.startAnimation(animation);
			playTrack(sounds[1]);
			
			break;

		case R.id.drum6:
			drum6.startAnimation(animation);
			playTrack(sounds[7]);
			
			break;

		case R.id.drum7:
			drum7.startAnimation(animation);
			playTrack(sounds[2]);
			
			break;

		case R.id.drum8:
			drum8.startAnimation(animation);
			playTrack(sounds[2]);
			
			break;

		// drum9, drum11, drum12 and drum13 all share sounds[6].
		case R.id.drum9:
			drum9.startAnimation(animation);
			playTrack(sounds[6]);
			
			break;

		case R.id.drum10:
			drum10.startAnimation(animation);
			playTrack(sounds[5]);
			
			break;

		case R.id.drum11:
			drum11.startAnimation(animation);
			playTrack(sounds[6]);
			
			break;

		case R.id.drum12:
			drum12.startAnimation(animation);
			playTrack(sounds[6]);
			
			break;

		case R.id.drum13:
			drum13.startAnimation(animation);
			playTrack(sounds[6]);
			
			break;

		case R.id.drum14:
			drum14.startAnimation(animation);
			playTrack(sounds[9]);
			
			break;

		// Clicks from any view other than the fourteen pads do nothing.
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// If the ad has not loaded yet, back simply closes the screen without showing anything.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}

	}

	@Override
	protected void onDestroy() {
		// Frees the native player before the activity is torn down, so mp must not be used after
		// this point.
		mp.release();
		super.onDestroy();
	}

}
