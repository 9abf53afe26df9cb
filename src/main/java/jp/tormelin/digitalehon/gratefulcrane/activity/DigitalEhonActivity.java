/*
 * Plays the picture book passed in the launching intent through a DEPlayer, and draws each scene
 * and text step that the player calls back with onto the title, image, text and page views. The
 * player's PlayStatus is the application object's own, so position, mode and language carry over
 * between activity instances. onStart restarts playback, onPause stops the ad and pauses, and
 * onDestroy releases the player. initActivity rebuilds the whole view tree and rebinds every view
 * field, so it runs on create and again on each orientation change before the player re-renders.
 * The seek bar, flings and control buttons all go to the player's seek, prev and next, and a
 * Handler hides the controller five seconds after the last tap or click.
 */
package jp.tormelin.digitalehon.gratefulcrane.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.io.IOException;

import jp.tormelin.digitalehon.common.media.Language;
import jp.tormelin.digitalehon.common.media.PictureBook;
import jp.tormelin.digitalehon.common.media.Scene;
import jp.tormelin.digitalehon.gratefulcrane.DigitalEhonApplication;
import jp.tormelin.digitalehon.gratefulcrane.R;
import jp.tormelin.digitalehon.gratefulcrane.media.DEPlayer;
import jp.tormelin.digitalehon.gratefulcrane.media.DEPlayerListener;
import jp.tormelin.digitalehon.gratefulcrane.media.PlayStatus;

/**
 * 読み聞かせデジタル絵本メイン画面
 */
public class DigitalEhonActivity extends GestureActivity implements SeekBar.OnSeekBarChangeListener, DEPlayerListener {

	//画面パーツ
	private TextView mContentTitle = null; 
	private TextView mContentSubTitle = null; 
	private ImageView mContentImage = null; 
	private TextView mContentText = null;
	private TextView mPageNo = null;
	private LinearLayout mControllLayout = null;
	private SeekBar mSeekBar = null;
    private ImageButton mBtnPause = null;
    private ImageButton mBtnPlay = null;
    private ImageButton mBtnBack = null;
    private ImageButton mBtnFoward = null;
    private Button mBtnMarket = null;
    private AdstirView mAdstirView = null;
	
	//デジタル絵本再生プレイヤー
	private DEPlayer mDEPlayer = null;
	
	/**
	 * Orientation the current layout was built for; onConfigurationChanged compares against it so
	 * that only an orientation change rebuilds the screen, and initActivity refreshes it.
	 */
	private int mCurOrientation = 0;
	
	/*　非同期制御用 */
	final private Handler mTimerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mControllLayout.setVisibility(View.INVISIBLE);
		}
	};	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//ＩＮＴＥＮＴの取得
		Bundle extras = getIntent().getExtras();
		// extras is used without a null check, so the intent must carry a Serializable PictureBook
		// under "book".
		PictureBook book = (PictureBook)extras.getSerializable("book");
		
		//プレイヤー作成
		mDEPlayer = new DEPlayer(getApplicationContext(), this);
		//コールバックの設定
		mDEPlayer.setDePlayerListener(this);
		
		//再生位置の設定
		DigitalEhonApplication app = (DigitalEhonApplication)getApplication();
		// Sharing the application's PlayStatus lets a new instance resume at the saved scene. It
		// is set before load and before initActivity, which reads mode and status from it.
		mDEPlayer.setPlayStatus(app.getPlayStatus());
		
		//読み込み
		try {
			// A failed load is only logged; initActivity still runs and reads title and scene
			// count from the player.
			mDEPlayer.load(book);			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//画面の初期化
		initActivity();
	}	
	
	private ViewGroup.LayoutParams mkParams(int width, int height) {
		return new ViewGroup.LayoutParams(width,height);
	}	
	
	/**
	 * 画面初期化
	 */
	private void initActivity() {
		
		Configuration config = getResources().getConfiguration();
		mCurOrientation = config.orientation;
		int layoutId = 0;
		// Landscape uses the full-screen layout and MODE_FULL, which onWindowFocusChanged checks
		// for. Portrait uses MODE_PORTRAIT and clears the full-screen flag.
		if (mCurOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutId = R.layout.main_full;
			mDEPlayer.getPlayStatus().setMode(PlayStatus.MODE_FULL);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			layoutId = R.layout.main;
			mDEPlayer.getPlayStatus().setMode(PlayStatus.MODE_PORTRAIT);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(layoutId);
		
		//言語の設定
		DigitalEhonApplication app = (DigitalEhonApplication)getApplication();
		// The language kept in the shared PlayStatus is pushed to the application each time the
		// layout is built, including after rotation.
		PlayStatus ps = app.getPlayStatus();
		int lang = ps.getLang();
		app.setLang(lang);
			
		//appNameの設定
		String strTitle = getString(R.string.app_name) + "  " + getString(R.string.title);
		this.setTitle(strTitle);
		
		//パーツの取得
		mContentTitle = (TextView)findViewById(R.id.ContentTitle);
		mContentSubTitle = (TextView)findViewById(R.id.ContentSubTitle);
		mContentImage = (ImageView)findViewById(R.id.ContentImage);
		mContentText = (TextView)findViewById(R.id.ContentText);
		mPageNo = (TextView)findViewById(R.id.PageNo);
		// Every field is looked up again because setContentView replaced the view tree; old
		// references would point at views no longer shown.
		mControllLayout = (LinearLayout)findViewById(R.id.ControllLayout);
		mSeekBar = (SeekBar)findViewById(R.id.SeekBar);
		
		mBtnPause = (ImageButton)findViewById(R.id.BtnPause);
		mBtnPlay = (ImageButton)findViewById(R.id.BtnPlay);
		mBtnBack = (ImageButton)findViewById(R.id.BtnBack);
		mBtnFoward = (ImageButton)findViewById(R.id.BtnFoward);
		
		//音量ボタンで音楽の音量を操作する
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//各種値の設定
		mContentTitle.setText(mDEPlayer.getTitle());
		mContentSubTitle.setText(mDEPlayer.getSubTitle());
		// The max equals the scene count, so with 10 scenes progress spans 0..10 while scene
		// numbers span 0..9; onStopTrackingTouch pulls 10 back to 9.
		mSeekBar.setMax(mDEPlayer.getBook().getSceneSum());
		mSeekBar.setOnSeekBarChangeListener(this);
		
		//コントローラーの配置
		int status = mDEPlayer.getPlayStatus().getStatus();
		// STATUS_PLAY shows the pause button, and any other status shows play. Only one of the two is
		// ever visible here.
		if (status == PlayStatus.STATUS_PLAY) {
      	  	mBtnPause.setVisibility(View.VISIBLE);
      	  	mBtnPlay.setVisibility(View.INVISIBLE);
        } else {
      	  	mBtnPause.setVisibility(View.INVISIBLE);
      	  	mBtnPlay.setVisibility(View.VISIBLE);
        }
		
		//ADstir
		initAd(false);
        
		//イベントの設定
		mBtnPause.setOnClickListener(new OnClickControllListener());
		mBtnPlay.setOnClickListener(new OnClickControllListener());
		mBtnBack.setOnClickListener(new OnClickControllListener());
		mBtnFoward.setOnClickListener(new OnClickControllListener());
	}
	
	/**
	 * Adstir初期化
	 */
	private void initAd(boolean forceReflesh) {
		//広告バナーを設定する
		LinearLayout adcontainer = (LinearLayout)findViewById(R.id.ad);
		View tmpView = null;
		for (int i=0; (tmpView = adcontainer.getChildAt(i))!=null; i++) {
			if (tmpView == mAdstirView) {
				if (forceReflesh) {
					adcontainer.removeView(mAdstirView);
					break;
				} else {
					return;					
				}
			}
		}
		mAdstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
		// The new banner is appended at wrap-content size and becomes the one that onPause stops.
		adcontainer.addView(mAdstirView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * フルスクリーン処理
	 */
	public void initFullScreen() {
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android calls this only for the configuration changes the activity declares it handles.
		// Only a change of orientation rebuilds the views and then asks the player to redraw the
		// current scene into them.
		super.onConfigurationChanged(newConfig);
		// 画面の向きのみ
		if (newConfig.orientation != mCurOrientation) {
			initActivity();
			initFullScreen();
			mDEPlayer.rerender();
		}
	}	
	
	/**
	 * 停止処理
	 */
	protected void pause() {
		// The player is paused first, then the buttons are swapped so that only play shows.
		mDEPlayer.pause();
		mBtnPause.setVisibility(View.INVISIBLE);
		mBtnPlay.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 再生処理
	 */
	protected void play() {
		mDEPlayer.play();
		mBtnPause.setVisibility(View.VISIBLE);
		mBtnPlay.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//プレイヤーの状態
		int status = mDEPlayer.getPlayStatus().getStatus();
		// Playback restarts on start only for STATUS_PLAY or STATUS_READY.
		if (status == PlayStatus.STATUS_PLAY || status == PlayStatus.STATUS_READY) {
			play();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// AdStirStop.
		if (mAdstirView != null) {
			mAdstirView.stop();
			ViewGroup parent = (ViewGroup)mAdstirView.getParent();
			if (parent != null) {
				parent.removeView(mAdstirView);
			}
		}
		
		//プレイヤーのポーズ
		pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		initAd(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//AdStirの終了処理
		new AdstirTerminate(this);
		// The player is released once and the field nulled, so a second pass through this block
		// skips it.
		if (mDEPlayer != null) {
			mDEPlayer.release();
			mDEPlayer = null;
		}
	}
	
	@Override
	public boolean onRenderScene(Scene scene, int sceneSum) {
		// Returns true only when sceneNo is below sceneSum; otherwise only the seek bar moves.
		// With sceneSum 10, scene 9 renders and scene 10 returns false.
		boolean ret = false;
		//シーン番号の取得
		Resources resources = getResources();
		int sceneNo = scene.getSceneNo();
		
		mSeekBar.setProgress(sceneNo);
		
		if (sceneSum > sceneNo) {
			mContentTitle.setText(mDEPlayer.getTitle());
			mContentSubTitle.setText(mDEPlayer.getSubTitle());
			//appNameの設定
			String strTitle = getString(R.string.app_name) + "  " + getString(R.string.title);
			this.setTitle(strTitle);
			this.setNaviTitle(getString(R.string.app_name));
			
			// Looks up the image by resource name in this package's drawables; getIdentifier gives
			// 0 when the name is not found.
			int drawableId = resources.getIdentifier(scene.getImageResName(), "drawable", getApplicationContext().getPackageName());
			mContentImage.setImageResource(drawableId); 

			Rect r = new Rect(); 
			mContentImage.getDrawingRect(r); 
			mContentImage.getWindowVisibleDisplayFrame(r);
			int width = mContentImage.getMeasuredWidth();
			
			//テキスト
			String contentText = mDEPlayer.getCurContentText();
			mContentText.setText(contentText);
			
			//ページ
			String pageNo = new StringBuilder().append(sceneNo + 1).append("/").append(sceneSum).toString();
			mPageNo.setText(pageNo);
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * シーン再生中のテキスト表示
	 */
	@Override
	public boolean onRenderSceneSeq(Scene scene, int sceneSum, int seqNo) {
		// Shows the text for step seqNo of the current scene and always reports true.
		boolean ret = true;
		int sceneNo = scene.getSceneNo();
		//テキスト
		String contentText = mDEPlayer.getContentText(sceneNo, seqNo);
		mContentText.setText(contentText);
		return ret;
	}	

	/**
	 * フォーカス制御
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs both when focus is gained and when it is lost, since hasFocus is not read, and acts
		// only in MODE_FULL.
		PlayStatus ps =  mDEPlayer.getPlayStatus();
		if (ps.getMode() == PlayStatus.MODE_FULL) {
			initFullScreen();
		}
	}

	/**
	 * 再生完了
	 */
	@Override
	public void onPlayComplete() {
		// The bar is set to its max, one past the last scene number. The shared position is reset
		// before finish so that the next start begins at the first scene.
		mSeekBar.setProgress(mDEPlayer.getBook().getSceneSum());
		mBtnPause.setVisibility(View.INVISIBLE);
		mBtnPlay.setVisibility(View.VISIBLE);
		mDEPlayer.getPlayStatus().initPosition();
		
		//再生後の終了処理
		finish();
	}

	@Override
	public void onPageChange() {
		// Passing true forces a new banner on every page change, even when the current one is
		// still in place.
		initAd(true);
	}

	/**
	 * 休止前に状態通知
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// PlayStatus is Parcelable and is saved under "playStatus". onRestoreInstanceState reads
		// nothing back; position survives through the application's PlayStatus instead.
		Parcelable p = mDEPlayer.getPlayStatus();
		outState.putParcelable("playStatus", p);
	}
	
	/**
	 * 休止状態から復帰
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/** Seekbarイベント **/
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		//シーク位置の設定
		int progress = seekBar.getProgress();
		// With 10 scenes, a drag to 10 becomes 9, the bar is set to 9 and seek(9) runs. With 0
		// scenes, progress becomes -1 and no seek runs.
		int sceneSum = mDEPlayer.getBook().getSceneSum();
		if (sceneSum <= progress) {
			--progress;
			seekBar.setProgress(progress);
		}
		if (progress < sceneSum) {
			mDEPlayer.seek(progress);
		}
	}
	
	/** Gestureイベント **/
	@Override
	public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Goes back only when not on scene 0. Returning false leaves the event unconsumed.
		if (mDEPlayer.getPlayStatus().getSceneNo()> 0) {
			mDEPlayer.prev();
		}
		return false;
	}
	
	@Override
	public boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Goes forward only when another scene follows: with 10 scenes, scene 8 may advance and
		// scene 9 may not.
		if (mDEPlayer.getPlayStatus().getSceneNo()+1<mDEPlayer.getBook().getSceneSum()) {
			mDEPlayer.next();
		}
		return false;
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		//表示、非表示の切替
		int visible = mControllLayout.getVisibility();
		if (visible == View.VISIBLE) {
			visible = View.INVISIBLE;
		} else {
			visible = View.VISIBLE;
		}
		mControllLayout.setVisibility(visible);
		
		/* 非同期制御（5秒してメッセージが無ければ非表示）*/
		mTimerHandler.removeMessages(0);
		long time = SystemClock.uptimeMillis() + 5000;
		Message msg = mTimerHandler.obtainMessage(0);
		mTimerHandler.sendMessageAtTime(msg, time);
		
		return false;
	}
	
	/** コントローラーイベント　**/
	class OnClickControllListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Every click restarts the five-second hide timer before dispatch. Back and forward
			// call prev and next directly, without the scene-range checks the fling handlers make.
			int viewId = v.getId();
			/* 非同期制御（Onclick発生時に対して+5秒した位置に設定）*/
			mTimerHandler.removeMessages(0);
			long time = SystemClock.uptimeMillis() + 5000;
			Message msg = mTimerHandler.obtainMessage(0);
			mTimerHandler.sendMessageAtTime(msg, time);
			
			//動作
			if (viewId == R.id.BtnPause) {
				PlayStatus ps =  mDEPlayer.getPlayStatus();
				int status = ps.getStatus();
				// Pause acts only in STATUS_PLAY and play only outside it, so repeated presses do not
				// re-issue the same command.
				if (status == PlayStatus.STATUS_PLAY) {
					pause();
				}
		    } else if (viewId == R.id.BtnPlay) {
		    	PlayStatus ps =  mDEPlayer.getPlayStatus();
		    	int status = ps.getStatus();
		    	if (status != PlayStatus.STATUS_PLAY) {
					play();
		    	}
		    } else if (viewId == R.id.BtnBack) {
		    	mDEPlayer.prev();
		    } else if (viewId == R.id.BtnFoward) {
		    	mDEPlayer.next();
		    }
		}
	}
	
	/**
	 * OptionMenu生成
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflator = getMenuInflater();
		inflator.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * MenuItem表示準備
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	/**
	 * MenuItem選択
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The superclass result is returned whichever item matched. Stop resets the shared
		// position before finishing, so the book restarts next time; Revert finishes and keeps the
		// position.
		boolean ret = super.onMenuItemSelected(featureId, item);
		
		int itemId = item.getItemId();
		if (itemId == R.id.LangJa) {
			// The language goes to both the player and the application: LangJa maps to LANG_JA,
			// LangEn to LANG_EN.
			mDEPlayer.setLang(Language.LANG_JA);
			DigitalEhonApplication app = (DigitalEhonApplication)getApplication();
			app.setLang(Language.LANG_JA);
		} else if (itemId == R.id.LangEn) {
			mDEPlayer.setLang(Language.LANG_EN);
			DigitalEhonApplication app = (DigitalEhonApplication)getApplication();
			app.setLang(Language.LANG_EN);		
		} else if (itemId == R.id.Stop) {
			mDEPlayer.getPlayStatus().initPosition();
			//再生後の終了処理
			finish();		
		} else if (itemId == R.id.Revert) {
			//再生後の終了処理
			finish();		
		}
		return ret;
	}
}
