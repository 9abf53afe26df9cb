/*
 * Shows an information screen: a navigation bar with a home button and a fixed title, a label
 * joining the title and version strings, and a web page in a zoomable WebView with JavaScript on.
 * A Google Play button opens the market URI from resources in whatever activity handles
 * ACTION_VIEW. On pause the ad view is stopped when the field is set, and on destroy the ad
 * library is terminated.
 */
package jp.tormelin.digitalehon.gratefulcrane.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import jp.tormelin.digitalehon.gratefulcrane.R;

public class InfoActivity extends NaviBaseActivity {

	private AdstirView mAdstirView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initActivity, which finds the navigation and content views
		// in it.
		setContentView(R.layout.info);
		this.initActivity();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * 画面初期化
	 */
	private void initActivity() {
		//naviの作成
		setNaviLeftBtnImg(R.drawable.bt_home);
		setNaviTitle("読み聞かせデジタル絵本");
		
		//version
		String strTitle = getString(R.string.title) + "  " + this.getString(R.string.version);
		TextView labelTitle = (TextView)this.findViewById(R.id.labelTitle);
		labelTitle.setText(strTitle);
		
		//htmlの配置
		WebView webView = (WebView)this.findViewById(R.id.webView);
		// The zoom and JavaScript settings are applied after loadUrl is called.
		webView.loadUrl("http://www.app-info.example/appinfo/android/ehon/index.html");
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//終了処理
		new AdstirTerminate(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// AdStirStop.		
		if (mAdstirView != null) {
			mAdstirView.stop();
		}
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	

	/** ボタン押下　**/
	/**
	 * Google Playボタン
	 */
	public void onClickGooglePlay(View v) {
		// Public with a View parameter so a layout's onClick attribute can name it. startActivity
		// throws ActivityNotFoundException if nothing handles ACTION_VIEW for this URI.
		Uri uri = Uri.parse(getString(R.string.market_uri));
		// インテントの生成
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// インテントの発行
		startActivity(intent);
	}
}
