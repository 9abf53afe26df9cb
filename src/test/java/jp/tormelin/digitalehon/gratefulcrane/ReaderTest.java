/*
 * Drives the reader from the start screen under Robolectric and checks what is seen and heard: the
 * first page, pause and play, page turns by button, swipe, seek bar and audio end, the menu,
 * landscape, the control bar timer and the saved PlayStatus. setUp gives every clip a fixed length
 * and keeps the newest MediaPlayer's shadow in mPlayer. Time moves only when idle advances the
 * main looper.
 */
package jp.tormelin.digitalehon.gratefulcrane;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import jp.tormelin.digitalehon.gratefulcrane.activity.DigitalEhonActivity;
import jp.tormelin.digitalehon.gratefulcrane.activity.StartActivity;
import jp.tormelin.digitalehon.gratefulcrane.media.PlayStatus;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/** The host's length for every clip; the definition's English sequences last 2000 ms each. */
	private static final int AUDIO_MS = 10000;

	private StartActivity mStart;
	/**
	 * The create listener replaces this each time a player is made, so it always refers to the
	 * latest one.
	 */
	private ShadowMediaPlayer mPlayer;

	@Before
	public void setUp() {
		// Every data source reports AUDIO_MS of audio and no preparation delay, so each clip ends
		// exactly 10000 ms after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = shadow);
		// Maps each file descriptor to its offset, so two descriptors opened on the same raw
		// resource compare equal; plays depends on this.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		mStart = Robolectric.setupActivity(StartActivity.class);
	}

	private ActivityController<DigitalEhonActivity> openReader() {
		// The reader is built from the intent that the Play button started, so it gets whatever
		// the start screen put into that intent.
		mStart.findViewById(R.id.BtnPlay).performClick();
		return Robolectric.buildActivity(DigitalEhonActivity.class,
				shadowOf(mStart).getNextStartedActivity()).setup();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs whatever falls due, so audio ends and
		// delayed tasks fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Whether the player runs the raw resource rawId. */
	private boolean plays(int rawId) throws Exception {
		DataSource ds = mPlayer.getDataSource();
		try (AssetFileDescriptor afd = mStart.getResources().openRawResourceFd(rawId)) {
			// Accepts either way the reader may have set the source, as a resource URI or as the
			// raw descriptor, and also requires the player to be started.
			return mPlayer.getState() == ShadowMediaPlayer.State.STARTED
					&& (ds.equals(DataSource.toDataSource("android.resource://" + mStart.getPackageName() + "/" + rawId))
					|| ds.equals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength())));
		}
	}

	private static void swipe(DigitalEhonActivity r, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// A 200 px move along x with none along y, over 20 ms, is a horizontal fling. Going from
		// 300 to 100 moves the finger left, which turns to the next page.
		r.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		r.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		r.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/** The configuration after turning the device to orientation. */
	private static Configuration turned(Configuration from, int orientation) {
		Configuration to = new Configuration(from);
		to.orientation = orientation;
		to.screenWidthDp = from.screenHeightDp;
		to.screenHeightDp = from.screenWidthDp;
		return to;
	}

	private static void tap(DigitalEhonActivity r) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 20 ms apart make a single tap, not a fling.
		r.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		r.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void readerPlaysFirstScene() throws Exception {
		DigitalEhonActivity r = openReader().get();
		assertEquals("1/13", text(r, R.id.PageNo));
		assertEquals("The Grateful Crane", text(r, R.id.ContentTitle));
		assertEquals("A Japanese Folk Tale", text(r, R.id.ContentSubTitle));
		assertEquals("Digital Picture Book  The Grateful Crane", r.getTitle().toString());
		assertEquals("Digital Picture Book", text(r, R.id.labelNaviTitle));
		assertTrue(text(r, R.id.ContentText).startsWith("Long ago"));
		assertEquals(R.drawable.data_01l, shadowOf(((ImageView) r.findViewById(R.id.ContentImage)).getDrawable()).getCreatedFromResId());
		assertTrue(plays(R.raw.data_01e));
		assertEquals(View.VISIBLE, r.findViewById(R.id.BtnPause).getVisibility());
		assertEquals(View.INVISIBLE, r.findViewById(R.id.BtnPlay).getVisibility());
	}

	@Test
	public void pauseAndPlayResumeTheSequence() throws Exception {
		DigitalEhonActivity r = openReader().get();
		// 2000 ms is the length of scene 1's first English sequence, so the second sequence has
		// just begun when pause is clicked.
		idle(2000);
		r.findViewById(R.id.BtnPause).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, mPlayer.getState());
		assertEquals(View.VISIBLE, r.findViewById(R.id.BtnPlay).getVisibility());
		assertEquals(View.INVISIBLE, r.findViewById(R.id.BtnPause).getVisibility());
		r.findViewById(R.id.BtnPlay).performClick();
		assertTrue(plays(R.raw.data_01e));
		// The second sequence began at 2000 ms, and play starts the audio there again.
		idle(0);
		assertEquals(2000, mPlayer.getCurrentPositionRaw());
		assertEquals(View.VISIBLE, r.findViewById(R.id.BtnPause).getVisibility());
	}

	@Test
	public void buttonsSwipesAndSeekBarMovePages() throws Exception {
		DigitalEhonActivity r = openReader().get();
		r.findViewById(R.id.BtnFoward).performClick();
		assertEquals("2/13", text(r, R.id.PageNo));
		assertTrue(text(r, R.id.ContentText).startsWith("On his way home"));
		assertEquals(R.drawable.data_02l, shadowOf(((ImageView) r.findViewById(R.id.ContentImage)).getDrawable()).getCreatedFromResId());
		assertTrue(plays(R.raw.data_02e));
		r.findViewById(R.id.BtnBack).performClick();
		assertEquals("1/13", text(r, R.id.PageNo));
		swipe(r, 300, 100);
		assertEquals("2/13", text(r, R.id.PageNo));
		swipe(r, 100, 300);
		assertEquals("1/13", text(r, R.id.PageNo));

		SeekBar bar = r.findViewById(R.id.SeekBar);
		// Progress is the zero-based scene number, so 6 opens page 7. The listener is called by
		// hand because no real drag takes place.
		bar.setProgress(6);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("7/13", text(r, R.id.PageNo));
		assertTrue(plays(R.raw.data_07e));
		// The bar reaches one past the last scene, and a drag there is pulled back to the last one.
		bar.setProgress(13);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(12, bar.getProgress());
		assertEquals("13/13", text(r, R.id.PageNo));
		// On the last page, both a forward swipe and the forward button leave the page at 13/13.
		swipe(r, 300, 100);
		r.findViewById(R.id.BtnFoward).performClick();
		assertEquals("13/13", text(r, R.id.PageNo));
	}

	@Test
	public void eachAudioEndTurnsThePageUntilTheBookCloses() throws Exception {
		DigitalEhonActivity r = openReader().get();
		// The page turns a second after the audio ends, without holding the UI thread; a pause in
		// that second keeps the page, and play runs the scene's last sequence again.
		idle(AUDIO_MS);
		assertEquals("1/13", text(r, R.id.PageNo));
		r.findViewById(R.id.BtnPause).performClick();
		idle(1000);
		assertEquals("1/13", text(r, R.id.PageNo));
		r.findViewById(R.id.BtnPlay).performClick();
		// The page turns within AUDIO_MS, so the replay does not start from zero: a 10000 ms clip
		// played from zero plus the one-second delay would need 11000 ms.
		idle(AUDIO_MS);
		assertEquals("2/13", text(r, R.id.PageNo));
		assertTrue(plays(R.raw.data_02e));
		// Each later page takes a whole clip plus the one-second delay, 11000 ms in all, up to
		// page 13.
		for (int page = 3; page <= 13; page++) {
			idle(AUDIO_MS + 1000);
			assertEquals(page + "/13", text(r, R.id.PageNo));
		}
		assertFalse(r.isFinishing());
		// After the last clip and its one-second delay, the reader closes instead of turning. It
		// also resets the shared PlayStatus to scene 0, marked complete.
		idle(AUDIO_MS + 1000);
		assertTrue(r.isFinishing());
		PlayStatus ps = ((DigitalEhonApplication) r.getApplication()).getPlayStatus();
		assertEquals(0, ps.getSceneNo());
		assertEquals(PlayStatus.STATUS_COMPLETE, ps.getStatus());
	}

	@Test
	public void menuSwitchesLanguageStopsAndReverts() throws Exception {
		ActivityController<DigitalEhonActivity> c = openReader();
		DigitalEhonActivity r = c.get();
		// Performs the menu item as if it were chosen. Japanese swaps the titles, text and audio
		// but stays on scene 1.
		shadowOf(r).getOptionsMenu().performIdentifierAction(R.id.LangJa, 0);
		assertEquals("つるの恩返し", text(r, R.id.ContentTitle));
		assertEquals("日本むかし話", text(r, R.id.ContentSubTitle));
		assertTrue(text(r, R.id.ContentText).startsWith("むかしむかし"));
		assertTrue(plays(R.raw.data_01j));
		shadowOf(r).getOptionsMenu().performIdentifierAction(R.id.LangEn, 0);
		assertEquals("The Grateful Crane", text(r, R.id.ContentTitle));
		assertTrue(plays(R.raw.data_01e));

		r.findViewById(R.id.BtnFoward).performClick();
		r.findViewById(R.id.BtnFoward).performClick();
		// Revert closes the reader on page 3, and the controller takes the closed activity through
		// teardown. The next reader opens on that same page.
		shadowOf(r).getOptionsMenu().performIdentifierAction(R.id.Revert, 0);
		assertTrue(r.isFinishing());
		c.pause().stop().destroy();
		r = openReader().get();
		assertEquals("3/13", text(r, R.id.PageNo));
		assertTrue(plays(R.raw.data_03e));

		shadowOf(r).getOptionsMenu().performIdentifierAction(R.id.Stop, 0);
		assertTrue(r.isFinishing());
		// Stop closes the reader and sets the saved scene back to 0.
		assertEquals(0, ((DigitalEhonApplication) r.getApplication()).getPlayStatus().getSceneNo());
	}

	@Test
	public void landscapeShowsFullScreenWithAMovingTextWindow() {
		ActivityController<DigitalEhonActivity> c = openReader();
		DigitalEhonActivity r = c.get();
		SeekBar bar = r.findViewById(R.id.SeekBar);
		// Progress 8 is the ninth scene, which has five sequences.
		bar.setProgress(8);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

		Configuration land = turned(r.getResources().getConfiguration(), Configuration.ORIENTATION_LANDSCAPE);
		c.configurationChange(land);
		// Getting the same instance after the change shows the reader handles rotation itself
		// instead of being recreated, so its page and playback state stay.
		assertSame(r, c.get());
		assertNull(r.findViewById(R.id.labelNaviTitle));
		assertNotEquals(0, r.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals("9/13", text(r, R.id.PageNo));
		// In landscape the text shows a three-line window, without a trailing newline, that starts
		// at the current sequence's line. After 2000 ms the window moves down one line.
		assertEquals("The young woman shut herself in the room to weave again.\n"
				+ "But she grew thinner day by day.\n"
				+ "The old woman was very worried.", text(r, R.id.ContentText));
		idle(2000);
		assertEquals("But she grew thinner day by day.\n"
				+ "The old woman was very worried.\n"
				+ "'Why is she getting so thin?'", text(r, R.id.ContentText));
		// Five sequences: from the third on, the window stays on the last three lines.
		idle(6000);
		assertEquals("The old woman was very worried.\n"
				+ "'Why is she getting so thin?'\n"
				+ "The old man wondered too.", text(r, R.id.ContentText));

		c.configurationChange(turned(land, Configuration.ORIENTATION_PORTRAIT));
		assertNotNull(r.findViewById(R.id.labelNaviTitle));
		assertEquals(0, r.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals("9/13", text(r, R.id.PageNo));
		// Back in portrait the whole scene text returns, with each line ending in a newline.
		assertTrue(text(r, R.id.ContentText).endsWith("The old man wondered too.\n"));
	}

	@Test
	public void tapTogglesTheControlBarWhichHidesFiveSecondsLater() {
		DigitalEhonActivity r = openReader().get();
		View controll = r.findViewById(R.id.ControllLayout);
		assertEquals(View.VISIBLE, controll.getVisibility());
		tap(r);
		assertEquals(View.INVISIBLE, controll.getVisibility());
		tap(r);
		assertEquals(View.VISIBLE, controll.getVisibility());
		// The pause click at 3000 ms restarts the five-second hide. At 6000 ms, three seconds
		// after the click, the bar still shows; at 8000 ms it is hidden.
		idle(3000);
		r.findViewById(R.id.BtnPause).performClick();
		idle(3000);
		assertEquals(View.VISIBLE, controll.getVisibility());
		idle(2000);
		assertEquals(View.INVISIBLE, controll.getVisibility());
	}

	@Test
	public void playStatusOutlivesTheReaderAndIsSavedAsAParcel() {
		ActivityController<DigitalEhonActivity> c = openReader();
		DigitalEhonActivity r = c.get();
		// Two forward clicks reach scene index 2. After 2000 ms, sequence index 1 has started, and
		// it begins at 2000.
		r.findViewById(R.id.BtnFoward).performClick();
		r.findViewById(R.id.BtnFoward).performClick();
		idle(2000);
		Bundle out = new Bundle();
		// The saved PlayStatus is written to a Parcel and read back through CREATOR, so
		// writeToParcel and CREATOR must keep the same field order.
		c.saveInstanceState(out);
		Parcel parcel = Parcel.obtain();
		((PlayStatus) out.getParcelable("playStatus")).writeToParcel(parcel, 0);
		// Rewinds the parcel before reading, because writing leaves the position at its end.
		parcel.setDataPosition(0);
		PlayStatus saved = PlayStatus.CREATOR.createFromParcel(parcel);
		assertEquals(2, saved.getSceneNo());
		assertEquals(1, saved.getSeqNo());
		assertEquals(2000, saved.getCurPos());
		assertEquals(PlayStatus.STATUS_PLAY, saved.getStatus());
		assertEquals(1, saved.getLang());
		assertEquals(PlayStatus.MODE_PORTRAIT, saved.getMode());

		c.pause().stop().destroy();
		// The application keeps the PlayStatus after the reader is destroyed, switched from play
		// to pause.
		PlayStatus kept = ((DigitalEhonApplication) r.getApplication()).getPlayStatus();
		assertEquals(2, kept.getSceneNo());
		assertEquals(PlayStatus.STATUS_PAUSE, kept.getStatus());
	}
}
