/*
 * Checks the launch screen under Robolectric: the notice dialog shown at every launch and its
 * buttons, the titles in English and Japanese, the banner slot, the language chooser, and the info
 * screen reached from the launch screen.
 */
package jp.tormelin.digitalehon.gratefulcrane;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ad_stir.AdstirView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.tormelin.digitalehon.gratefulcrane.activity.InfoActivity;
import jp.tormelin.digitalehon.gratefulcrane.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static AlertDialog latestDialog() {
		// Runs posted work first, so that a dialog shown from a posted task is the one returned.
		// The cast assumes the latest dialog is an AlertDialog.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void launchShowsNoticeTitlesAndBanner() {
		StartActivity a = Robolectric.setupActivity(StartActivity.class);
		AlertDialog notice = latestDialog();
		assertTrue(notice.isShowing());
		assertEquals("The Grateful Crane", text(a, R.id.ContentTitle));
		assertEquals("A Japanese Folk Tale", text(a, R.id.ContentSubTitle));
		assertEquals("Digital Picture Book  The Grateful Crane", a.getTitle().toString());
		assertEquals("Digital Picture Book", text(a, R.id.labelNaviTitle));
		// The banner view is added as the first child of the ad layout.
		assertTrue(((LinearLayout) a.findViewById(R.id.ad)).getChildAt(0) instanceof AdstirView);

		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button opens the market address from the new_market_uri string resource.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(a.getString(R.string.new_market_uri), market.getDataString());

		// A second launch shows the notice again, and its neutral button only closes it without
		// starting anything.
		a = Robolectric.setupActivity(StartActivity.class);
		notice = latestDialog();
		notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertFalse(latestDialog().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "ja")
	public void japaneseDeviceStartsInJapanese() {
		StartActivity a = Robolectric.setupActivity(StartActivity.class);
		assertEquals("つるの恩返し", text(a, R.id.ContentTitle));
		assertEquals("日本むかし話", text(a, R.id.ContentSubTitle));
		assertEquals("読み聞かせデジタル絵本  つるの恩返し", a.getTitle().toString());
	}

	@Test
	public void languageMenuSwitchesTheStartScreen() {
		StartActivity a = Robolectric.setupActivity(StartActivity.class);
		// The notice is dismissed first, so that the next latestDialog call returns the chooser.
		latestDialog().dismiss();
		a.findViewById(R.id.BtnSetting).performClick();
		// The chooser lists two menu items, Japanese then English, with the current language
		// checked; here that is English.
		ListView items = latestDialog().getListView();
		assertEquals(2, items.getAdapter().getCount());
		MenuItem ja = (MenuItem) items.getAdapter().getItem(0);
		assertEquals("日本語", ja.getTitle().toString());
		assertFalse(ja.isChecked());
		assertTrue(((MenuItem) items.getAdapter().getItem(1)).isChecked());

		// Choosing Japanese updates the start screen in place once the looper runs.
		shadowOf(items).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("つるの恩返し", text(a, R.id.ContentTitle));
		assertEquals("日本むかし話", text(a, R.id.ContentSubTitle));
		assertEquals("読み聞かせデジタル絵本  つるの恩返し", a.getTitle().toString());

		a.findViewById(R.id.BtnSetting).performClick();
		items = latestDialog().getListView();
		// The check mark follows the language just chosen.
		assertTrue(((MenuItem) items.getAdapter().getItem(0)).isChecked());
		shadowOf(items).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The Grateful Crane", text(a, R.id.ContentTitle));
		assertEquals("Digital Picture Book  The Grateful Crane", a.getTitle().toString());
	}

	@Test
	public void infoScreenShowsVersionPageAndLinks() {
		StartActivity a = Robolectric.setupActivity(StartActivity.class);
		a.findViewById(R.id.BtnInfo).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertEquals("The Grateful Crane  Ver 1.0", text(info, R.id.labelTitle));
		// The info screen's navi title stays Japanese even in this English run.
		assertEquals("読み聞かせデジタル絵本", text(info, R.id.labelNaviTitle));
		assertNotNull(shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());

		info.findViewById(R.id.btnGooglePlay).performClick();
		Intent market = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The Google Play button opens the market page for the app's package id.
		assertEquals("market://details?id=jp.tormelin.digitalehon.gratefulcrane", market.getDataString());

		// The left navi button is shown on the info screen and closes it.
		View home = info.findViewById(R.id.btnNaviLeft);
		assertEquals(View.VISIBLE, home.getVisibility());
		home.performClick();
		assertTrue(info.isFinishing());
	}
}
