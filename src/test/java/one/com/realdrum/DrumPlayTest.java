/*
 * Robolectric tests that start DrumPlay and check its window setup, its pad layout, the sound a
 * tapped pad plays and what the back button does. Each test builds a fresh activity through
 * start(). The sound test makes each media source's name come from its raw resource's start
 * offset, so assertPlaying can tell which sound the shared player holds. The ad checks count log
 * lines from the InterstitialAd stub, which loads at once and logs each show.
 */
package one.com.realdrum;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DrumPlayTest {

	private static DrumPlay start() {
		// setup() takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(DrumPlay.class).setup().get();
	}

	@Test
	public void opensFullScreenLandscapeWithAllPadsAndAnAd() {
		DrumPlay activity = start();
		// Running the looper's pending tasks lets layout finish, so pad sizes are real before they
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(activity.getActionBar());
		int flags = FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON;
		// Masking with just these two flags checks that both are set, whatever other window flags
		// are present.
		assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		for (int i = 1; i <= 14; i++) {
			View pad = activity.findViewById(activity.getResources().getIdentifier("drum" + i, "id",
					activity.getPackageName()));
			assertTrue("drum" + i, pad.isShown() && pad.getWidth() > 0 && pad.getHeight() > 0);
		}
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void tapAnimatesThePadAndPlaysItsSoundOnTheSharedPlayer() {
		// The host names each source by offset.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		// Every source reports a 1000 ms duration and no preparation delay, so the shadow player
		// accepts any sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DrumPlay activity = start();

		activity.drum1.performClick();
		assertSame(activity.animation, activity.drum1.getAnimation());
		assertPlaying(activity, R.raw.music_21);

		activity.drum7.performClick();
		assertSame(activity.animation, activity.drum7.getAnimation());
		assertPlaying(activity, R.raw.music_20);
	}

	private static void assertPlaying(DrumPlay activity, int sound) {
		// The expected name is built from the same offset transform as the player's source, so it
		// matches only this raw resource.
		long offset = activity.getResources().openRawResourceFd(sound).getStartOffset();
		assertEquals(DataSource.toDataSource("raw@" + offset), shadowOf(activity.mp).getDataSource());
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void backClosesTheScreenAndShowsAnAdOnlyWhenOneHasLoaded() {
		DrumPlay withAd = start();
		withAd.onBackPressed();
		assertTrue(withAd.isFinishing());
		// One log entry means show() ran on a loaded ad.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		DrumPlay withoutAd = start();
		// This ad was never loaded, so pressing back must not show it and the count stays at one.
		withoutAd.mInterstitialAd = new InterstitialAd(withoutAd);
		withoutAd.onBackPressed();
		assertTrue(withoutAd.isFinishing());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		DrumPlay closed = Robolectric.buildActivity(DrumPlay.class).setup().destroy().get();
		// Destroying the activity must release the shared player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(closed.mp).getState());
	}
}
