/*
 * Base activity for screens sharing a navigation bar, found by fixed view ids in the subclass
 * layout: a title label and left and right buttons. Subclasses call these helpers after
 * setContentView. Each button setter shows its button and sets the title's right padding to 30
 * scaled pixels, and removeNaviLeftBtn detaches the left button and zeroes that padding. Only
 * setNaviTitle checks for a missing view; the other helpers assume every id exists.
 */
package jp.tormelin.digitalehon.gratefulcrane.activity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.tormelin.digitalehon.gratefulcrane.R;

public class NaviBaseActivity extends Activity {
	
	/** ボタン押下イベント  **/
	/**
	 * ＜＜ボタン
	 */
	public void onClickNaviLeft(View v) {
		// Public with a View parameter so a layout's onClick attribute can name it; it closes the
		// screen.
		finish();
	}
	
	/**
	 * Navigater label
	 */
	protected void setNaviTitle(String str) {
		TextView lbl = (TextView)this.findViewById(R.id.labelNaviTitle);
		if (lbl != null) {
			lbl.setText(str);
			lbl.setVisibility(View.VISIBLE);
		}
	}
	
	/** 左ボタン **/
	/**
	 * 左イメージボタンの設定
	 */
	protected void setNaviLeftBtnImg(int imgId) {
		Button naviBtn = (Button)this.findViewById(R.id.btnNaviLeft);
		naviBtn.setBackgroundResource(imgId);
		naviBtn.setVisibility(View.VISIBLE);
		
		// The width is only logged; before the first layout pass getWidth returns 0.
		int w = naviBtn.getWidth();
		Log.d("debug", String.format("w=%d", w));
		TextView lbl = (TextView)this.findViewById(R.id.labelNaviTitle);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only the right padding changes, to 30 times scaledDensity: with scaledDensity 2.0 that
		// is 60 px. The other three sides keep their values.
		lbl.setPadding(lbl.getPaddingLeft(), lbl.getPaddingTop(), (int)(30.0F*metrics.scaledDensity) , lbl.getPaddingBottom());
	}
	
	
	/** 右ボタン　**/
	/**
	 * ＞＞ボタンの設定
	 */
	protected void setNaviRightBtn(String btnLabel) {
		// Shows the right button and pads the title exactly as the left-button setter does.
		Button naviBtn = (Button)this.findViewById(R.id.btnNaviRight);
		naviBtn.setVisibility(View.VISIBLE);
		
		int w = naviBtn.getWidth();
		Log.d("debug", String.format("w=%d", w));
		TextView lbl = (TextView)this.findViewById(R.id.labelNaviTitle);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lbl.setPadding(lbl.getPaddingLeft(), lbl.getPaddingTop(), (int)(30.0F*metrics.scaledDensity) , lbl.getPaddingBottom());
	}
	
	/**
	 * ＞＞ボタンのイメージを設定
	 */
	protected void setNaviRightBtnImg(int imgId) {
		// Same as setNaviRightBtn, but also sets the button's background image.
		Button naviBtn = (Button)this.findViewById(R.id.btnNaviRight);
		naviBtn.setBackgroundResource(imgId);
		naviBtn.setVisibility(View.VISIBLE);
		
		int w = naviBtn.getWidth();
		Log.d("debug", String.format("w=%d", w));
		TextView lbl = (TextView)this.findViewById(R.id.labelNaviTitle);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lbl.setPadding(lbl.getPaddingLeft(), lbl.getPaddingTop(), (int)(30.0F*metrics.scaledDensity) , lbl.getPaddingBottom());
	}
	
	/** その他　**/
	/**
	 * 左ボタンを消す
	 */
	protected void removeNaviLeftBtn() {
		View btn = this.findViewById(R.id.btnNaviLeft);
		// The button is detached rather than hidden, so a later findViewById for btnNaviLeft
		// returns null and setNaviLeftBtnImg would then fail.
		ViewGroup parent = (ViewGroup)btn.getParent();
		parent.removeView(btn);
		
		TextView lbl = (TextView)this.findViewById(R.id.labelNaviTitle);
		lbl.setPadding(0, 0, 0, 0);
		
	}
}
