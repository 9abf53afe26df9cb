/*
 * Shows the start screen of the picture book. On each creation it pops up a notice dialog whose
 * main button opens a store page, loads the book definition from a raw resource into a
 * PictureBook, and fills in the title texts in the language held by the application's PlayStatus.
 * The play button starts DigitalEhonActivity with that book and the info button opens
 * InfoActivity. The setting button opens a language context menu, and choosing a language reloads
 * the layout and runs initActivity again. An ad view in the "ad" layout is stopped and detached in
 * onPause and put back in onResume.
 */
package jp.tormelin.digitalehon.gratefulcrane.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.io.IOException;

import jp.tormelin.digitalehon.common.media.Language;
import jp.tormelin.digitalehon.common.media.PictureBook;
import jp.tormelin.digitalehon.gratefulcrane.DigitalEhonApplication;
import jp.tormelin.digitalehon.gratefulcrane.R;
import jp.tormelin.digitalehon.gratefulcrane.media.PlayStatus;

/**
 * アプリ起動時のランディングページを表示する。
 * 再生、言語設定、アプリ情報を表示するための
 * アクティビティも呼び出す。
 *
 */
public class StartActivity extends NaviBaseActivity
		implements View.OnClickListener {
	/**
	 * The definition parsed in onCreate; it stays null when loading fails, and then initActivity
	 * never runs.
	 */
	private PictureBook mBook = null;
	private ImageButton mBtnSetting = null;
	private ImageButton mBtnPlay = null;
	private ImageButton mBtnInfo = null;
	private Button mBtnMarket = null;
	private AdstirView mAdstirView = null;

	/**
	 * お知らせダイアログを表示し、絵本の定義を読み込む。
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		// The notice is built and shown on every onCreate, so it appears again whenever the
		// activity is created anew.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("お知らせ");
		alertDialog.setMessage(
				"アプリが「よみあげ絵本」に変わりました。\n"
						+ "・無料のまま新機能を追加\n"
						+ "・従来7話＋新作8話を追加\n"
						+ "手数をおかけし大変恐縮ですが、新たにダウンロードをお願いいたします。");
		alertDialog.setIcon(R.drawable.icon);
		// The button reads its store address from the new_market_uri string and hands it to any
		// app that can view it.
		alertDialog.setPositiveButton("Google Playへ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.new_market_uri)));
					startActivity(intent);
				} catch (Exception e) {
					// Without a market app, the same search opens on the Google Play web site.
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.new_market_uri).replace("market://", "https://play.google.com/store/")));
					startActivity(intent);
				}
			}
		});
		alertDialog.setNeutralButton("閉じる", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});

		alertDialog.create();
		alertDialog.show();

		Resources resources = getApplicationContext().getResources();

		// If the definition cannot be read, the method returns early: no titles are set and no
		// button gets a listener.
		try {
			mBook = new PictureBook(resources
					.openRawResource(R.raw.definition));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		initActivity();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the activity becomes visible, the language stored in the application's
		// PlayStatus is handed back to the application through setLang.
		DigitalEhonApplication app
				= (DigitalEhonApplication) getApplication();
		PlayStatus ps = app.getPlayStatus();
		int lang = ps.getLang();
		app.setLang(lang);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * タイトル、各ボタン、広告の初期化を行う。
	 */
	private void initActivity() {
		// The window title joins app_name and title with two spaces, so "A" and "B" give "A  B";
		// the navigation bar shows app_name alone.
		String strTitle
			= new StringBuilder(getString(R.string.app_name))
			.append("  ")
			.append(getString(R.string.title))
			.toString();

		setTitle(strTitle);
		setNaviTitle(getString(R.string.app_name));

		DigitalEhonApplication app
			= (DigitalEhonApplication) getApplication();
		int lang = app.getPlayStatus().getLang();

		TextView contentTitle = (TextView) findViewById(R.id.ContentTitle);
		TextView contentSubTitle = (TextView) findViewById(R.id.ContentSubTitle);

		// LANG_JA selects the Japanese title fields. Any other value uses the English ones.
		if (lang == Language.LANG_JA) {
			contentTitle.setText(mBook.getTitle());
			contentSubTitle.setText(mBook.getSubTitle());
		} else {
			contentTitle.setText(mBook.getTitleEn());
			contentSubTitle.setText(mBook.getSubTitleEn());
		}

		// The buttons are looked up on every call because the language menu calls setContentView
		// first, which replaces all views and drops the old listeners.
		mBtnSetting = (ImageButton) findViewById(R.id.BtnSetting);
		mBtnPlay = (ImageButton) findViewById(R.id.BtnPlay);
		mBtnInfo = (ImageButton) findViewById(R.id.BtnInfo);
		mBtnSetting.setOnClickListener(this);
		mBtnPlay.setOnClickListener(this);
		mBtnInfo.setOnClickListener(this);

		// Every call stops the previous ad view and adds a new one to the "ad" layout. onPause
		// detaches it, and onResume adds one only if the current view is missing.
		if (mAdstirView != null) {
			mAdstirView.stop();
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		mAdstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
		layout.addView(mAdstirView);
		// Registering the setting button lets onClick open the same language menu with
		// showContextMenu.
		registerForContextMenu(mBtnSetting);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		new AdstirTerminate(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    // After this the layout no longer holds mAdstirView, so the next onResume finds it missing
	    // and adds a fresh view.
	    if (mAdstirView != null) {
	      mAdstirView.stop();
	      ViewGroup parent = (ViewGroup) mAdstirView.getParent();
	      if (parent != null) {
	        parent.removeView(mAdstirView);
	      }
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();

	    LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
	    // getChildAt returns null past the last child, which ends the scan, and a new view is
	    // added only if mAdstirView was not among the children. After onPause the layout is empty,
	    // so i = 0 already gives null; after onCreate the view is the first child and the loop
	    // just stops.
	    for (int i = 0;; i++) {
	      View tmpView = layout.getChildAt(i);
	      if (tmpView == null) {
	        mAdstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
	        layout.addView(mAdstirView);
	        break;
	      } else if (tmpView == mAdstirView) {
	        break;
	      }
	    }
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v.getId() == R.id.BtnSetting) {
			getMenuInflater().inflate(R.menu.menu_lang, menu);
			menu.setHeaderTitle(R.string.menu_setting);
			DigitalEhonApplication app
					= (DigitalEhonApplication) getApplication();
			int lang = app.getPlayStatus().getLang();
			// The language value is used directly as the item index, so the items in menu_lang
			// must be in the same order as the Language constants.
			menu.getItem(lang).setChecked(true);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret = super.onContextItemSelected(item);
		int id = item.getItemId();

		DigitalEhonApplication app
				= (DigitalEhonApplication) getApplication();
	    // Both choices store the language and rebuild the whole screen, so the title texts switch
	    // to the chosen language at once.
	    if (id == R.id.LangJa) {
			app.setLang(Language.LANG_JA);
			setContentView(R.layout.start);
			initActivity();
	    } else if (id == R.id.LangEn) {
	    	app.setLang(Language.LANG_EN);
			setContentView(R.layout.start);
			initActivity();
	    }
		return ret;
	}

	/**
	 * 各ボタンを制御する。
	 */
	public void onClick(final View v) {
		int id = v.getId();

		switch (id) {
		case R.id.BtnPlay: {
			Intent intent = new Intent(this, DigitalEhonActivity.class);
			// The parsed book itself is put in the "book" extra for the player screen.
			intent.putExtra("book", mBook);
			startActivity(intent);
			break;
		}
		case R.id.BtnSetting: {
			// A tap opens the same menu that a long press opens through registerForContextMenu.
			v.showContextMenu();
			break;
		}
		case R.id.BtnInfo: {
			Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
