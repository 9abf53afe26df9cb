/*
 * Plays a PictureBook page by page, keeping the picture, the text and the narration audio in step.
 * renderScene hands the page to the DEPlayerListener, starts a chain of handler timers that step
 * through the page's text sequences, and plays the page's audio. One MediaPlayer does all the
 * audio: it is created once and then reset for each page. When the audio ends, onCompletion turns
 * to the next page after one second, or marks the book complete on the last page. Page, sequence,
 * audio position, language, mode and status live in the shared PlayStatus; load must come before
 * play, and a listener must be set before prev or next.
 */
package jp.tormelin.digitalehon.gratefulcrane.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;

import jp.tormelin.digitalehon.common.media.Language;
import jp.tormelin.digitalehon.common.media.PictureBook;
import jp.tormelin.digitalehon.common.media.Scene;
import jp.tormelin.digitalehon.common.media.SceneSeq;

/**
 * MediaPlayerクラスのように画面、音声の再生を行う。
 * 画面のシーンはPictureBookオブジェクトにより管理される。
 *
 */
public class DEPlayer
		implements MediaPlayer.OnCompletionListener {
	/**
	 * How many text sequences full mode shows at once.
	 */
	public static final int VIEW_CONTENT_TEXT_SEQS = 3;
	private static final int MSG_SCENE_SEQ_TIMEOUT = 1;
	private Context mContext = null;
	private Activity mActivity = null;
	private MediaPlayer mPlayer = null;
	private PlayStatus mPlayStatus = new PlayStatus();
	private DEPlayerListener dePlayerListener = null;
	private PictureBook mBook = null;

	/**
	 * The context supplies resources; the activity supplies the window whose keep-screen-on flag
	 * is switched and the context for MediaPlayer.create.
	 */
	public DEPlayer(final Context context, final Activity activity) {
		super();
		mContext = context;
		mActivity = activity;
	}

	public void load(final int resId) throws IOException {
		Resources res = mContext.getResources();
		mBook = new PictureBook(res.openRawResource(resId));
		// Setting READY is what lets play() start, since a new PlayStatus begins in STATUS_NO.
		mPlayStatus.setStatus(PlayStatus.STATUS_READY);
	}

	public void load(final PictureBook book) throws IOException {
		mBook = book;
		mPlayStatus.setStatus(PlayStatus.STATUS_READY);
	}

	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
		}
		// Pending sequence timers and page turns are dropped too, so the handler does not touch
		// the released player.
		removeSceneSeqTimer();
	}

	public void removeSceneSeqTimer() {
		// Passing null removes every pending message and posted runnable, which covers both the
		// sequence timer and a page turn still waiting from onCompletion.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 再生する。
	 */
	public void play() {
		// Starts from any state but PLAY and NO, such as READY, PAUSE or COMPLETE, and resumes at
		// the stored page and sequence.
		if (mPlayStatus.getStatus() != PlayStatus.STATUS_PLAY
				&& mPlayStatus.getStatus() != PlayStatus.STATUS_NO) {
			mPlayStatus.setStatus(PlayStatus.STATUS_PLAY);
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			renderScene(mPlayStatus.getSceneNo());
		}
	}

	/**
	 * 一時停止する。
	 */
	public void pause() {
		if (mPlayStatus.getStatus() == PlayStatus.STATUS_PLAY) {
			// Timers are dropped first so no sequence step fires while paused. curPos is not
			// updated here; it keeps the audio position saved at the last sequence step, so play()
			// resumes from the start of the current sequence.
			removeSceneSeqTimer();
			mPlayer.pause();
			mPlayStatus.setStatus(PlayStatus.STATUS_PAUSE);
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * 再生開始位置を設定する。
	 * 再生を開始しない時は、画面だけ描画する。
	 *
	 * @param sceneNo 再生開始もしくは再描画する絵本のシーンを0以上から設定する。
	 */
	public boolean seek(final int sceneNo) {
		boolean ret = false;

		// Only pages 0 to sceneSum - 1 are accepted; with 10 pages, seek(10) returns false and
		// changes nothing. Unlike prev and next, it does not call onPageChange.
		if (sceneNo >= 0
				&& mBook.getSceneSum() > sceneNo
				) {
			mPlayStatus.setSceneNo(sceneNo);
			mPlayStatus.setCurPos(0);
			mPlayStatus.setSeqNo(0);

			removeSceneSeqTimer();

			if (mPlayStatus.isPlaying()) {
				renderScene(sceneNo);
			} else {
				rerender();
			}
			ret = true;
		}

		return ret;
	}

	public boolean prev() {
		boolean ret = false;

		if (mPlayStatus.getSceneNo() > 0) {
			// The listener is called without a null check, so one must be set before prev or next
			// is used.
			dePlayerListener.onPageChange();
			mPlayStatus.prevScene();
			int sceneNo = mPlayStatus.getSceneNo();

			mPlayStatus.setCurPos(0);
			mPlayStatus.setSeqNo(0);

			removeSceneSeqTimer();

			if (mPlayStatus.isPlaying()) {
				renderScene(sceneNo);
			} else {
				rerender();
			}
			ret = true;
		}
		return ret;
	}

	public boolean next() {
		boolean ret = false;

		// With 10 pages, next on page 9 checks 10 > 10 and returns false; onCompletion takes that
		// as the end of the book.
		if (mBook.getSceneSum() > mPlayStatus.getSceneNo() + 1) {
			dePlayerListener.onPageChange();
			mPlayStatus.nextScene();
			int sceneNo = mPlayStatus.getSceneNo();

			mPlayStatus.setCurPos(0);
			mPlayStatus.setSeqNo(0);

			removeSceneSeqTimer();

			if (mPlayStatus.isPlaying()) {
				renderScene(sceneNo);
			} else {
				rerender();
			}
			ret = true;
		}

		return ret;
	}

	/**
	 * Draws the current page without touching audio or timers, and always returns true.
	 */
	public boolean rerender() {
		if (dePlayerListener != null) {
			Scene scene = mBook.getScene(mPlayStatus.getSceneNo());
			dePlayerListener.onRenderScene(scene, mBook.getSceneSum());
		}
		return true;
	}

	/**
	 * LANG_JA picks the Japanese sequence list; any other language uses the English one.
	 */
	public ArrayList<SceneSeq> getArrSceneSeq(final int sceneNo) {
		ArrayList<SceneSeq> arrSceneSeq = null;
		Scene scene = mBook.getScene(sceneNo);
		int lang = mPlayStatus.getLang();
		if (lang == Language.LANG_JA) {
			arrSceneSeq = scene.getArrSceneSeqJp();
		} else {
			arrSceneSeq = scene.getArrSceneSeqEn();
		}

		return arrSceneSeq;
	}

	/**
	 * Full mode shows a window of sequences around the current one; other modes show the page's
	 * whole text.
	 */
	public String getCurContentText() {
		int sceneNo = mPlayStatus.getSceneNo();

		String contentText = null;

		if (mPlayStatus.getMode() == PlayStatus.MODE_FULL) {
			int seqNo = mPlayStatus.getSeqNo();
			contentText = getContentText(sceneNo, seqNo);
		} else {
			contentText = getContentText(sceneNo);
		}

		return contentText;
	}

	public String getContentText(final int sceneNo) {
		Scene scene = mBook.getScene(sceneNo);
		int lang = mPlayStatus.getLang();

		String contentText = null;

		// In full mode the window starting at sequence 0 is returned.
		if (mPlayStatus.getMode() == PlayStatus.MODE_FULL) {
			contentText = getContentText(sceneNo, 0);
		} else if (lang == Language.LANG_JA) {
			contentText = scene.getContentTextJp();
		} else {
			contentText = scene.getContentTextEn();
		}
		return contentText;
	}

	public String getContentText(final int sceneNo, final int seqNo) {
		Scene scene = mBook.getScene(sceneNo);
		int lang = mPlayStatus.getLang();

		ArrayList<SceneSeq> arrSceneSeq;

		if (lang == Language.LANG_JA) {
			arrSceneSeq = scene.getArrSceneSeqJp();
		} else {
			arrSceneSeq = scene.getArrSceneSeqEn();
		}

		int seqSum = arrSceneSeq.size();
		int lastViewPos;

		// The window holds up to three sequences and stops sliding once it reaches the last three.
		// With 5 sequences lastViewPos is 2: seqNo 0 shows 0 to 2, seqNo 1 shows 1 to 3, and seqNo
		// 3 or 4 shows 2 to 4. With 2 sequences lastViewPos is 0 and both lines show; an empty
		// list gives an empty string.
		if (DEPlayer.VIEW_CONTENT_TEXT_SEQS < seqSum) {
			lastViewPos = seqSum - DEPlayer.VIEW_CONTENT_TEXT_SEQS;
		} else {
			lastViewPos = 0;
		}

		int viewPos;
		if (seqNo < lastViewPos) {
			viewPos = seqNo;
		} else {
			viewPos = lastViewPos;
		}

		StringBuffer strBuf = new StringBuffer();

		for (int i=0; i<DEPlayer.VIEW_CONTENT_TEXT_SEQS; i++) {
			int seqPos = viewPos + i;

			if (arrSceneSeq.size() <= seqPos) {
				break;
			}

			if (strBuf.length() > 0) {
				strBuf.append("\n");
			}

			SceneSeq sceneSeq = arrSceneSeq.get(seqPos);
			strBuf.append(sceneSeq.getContentText());
		}
		return strBuf.toString();
	}

	/**
	 * The name is resolved to a raw resource ID in renderScene.
	 */
	public String getAudioResName(int sceneNo) {
		Scene scene = mBook.getScene(sceneNo);
		int lang = mPlayStatus.getLang();
		String resourceName = null;
		if (lang == Language.LANG_JA) {
			resourceName = scene.getAudioResName();
		} else {
			resourceName = scene.getAudioResNameEn();
		}
		return resourceName;
	}
	public String getTitle() {
		int lang = mPlayStatus.getLang();
		String title = null;

		if (lang == Language.LANG_JA) {
			title = mBook.getTitle();
		} else {
			title = mBook.getTitleEn();
		}
		return title;
	}

	public String getSubTitle() {
		int lang = mPlayStatus.getLang();
		String subTitle = null;

		if (lang == Language.LANG_JA) {
			subTitle = mBook.getSubTitle();
		} else {
			subTitle = mBook.getSubTitleEn();
		}
		return subTitle;
	}

	public boolean renderScene(int sceneNo) {
		Resources res = mContext.getResources();
		int sceneSum = mBook.getSceneSum();

		boolean ret = false;

		// Only the upper bound is checked; a page past the end returns false without touching the
		// listener, the timers or the audio.
		if (sceneSum <= sceneNo) {
			ret = false;
		} else {
			ret = true;
			Scene scene = mBook.getScene(sceneNo);
			if (dePlayerListener != null) {
				dePlayerListener.onRenderScene(scene, sceneSum);
			}

			removeSceneSeqTimer();

			// 次のシーケンスへ進むタイマー
			ArrayList<SceneSeq> arrSceneSeq
					= getArrSceneSeq(sceneNo);

			// The first timer uses the stored sequence, not always 0, so after a pause the current
			// sequence runs again for its full length.
			SceneSeq sceneSeq = arrSceneSeq.get(mPlayStatus.getSeqNo());

			mHandler.sendMessageDelayed(
					mHandler.obtainMessage(MSG_SCENE_SEQ_TIMEOUT),
					sceneSeq.getTimeLength());

			// PLAY Audio
			try {
				String audioResName = getAudioResName(sceneNo);
				// getIdentifier looks the name up among the raw resources of this app's package.
				int audioResId = res.getIdentifier(
						audioResName,
						"raw",
						this.mContext.getPackageName());

				// MediaPlayer.create returns a prepared player; later pages reuse it through
				// reset, setDataSource and prepare, in that order.
				if (mPlayer == null) {
					mPlayer = MediaPlayer.create(mActivity, audioResId);
					if (mPlayer == null) {
						throw new RuntimeException(
								"MediaPlayer not created. res:"
										+ audioResId
										+ " resName:" + audioResName
										+ " package:"
										+ this.mContext.getPackageName());
					}
				} else {
					mPlayer.reset();
					AssetFileDescriptor afd = res.openRawResourceFd(audioResId);
					if ( afd == null ) {
						return false;
					}
					try {
						mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
					} catch (IOException ex) {
						Log.d("DigitalEhon", "create failed:", ex);
						throw new RuntimeException(ex);
					} catch (IllegalArgumentException ex) {
						Log.d("DigitalEhon", "create failed:", ex);
						throw new RuntimeException(ex);
					} catch( SecurityException ex ) {
						Log.d( "DigitalEhon", "create failed:", ex );
						throw new RuntimeException(ex);
					} finally {
						afd.close();
					}
					mPlayer.prepare();
				}

				int curPos = mPlayStatus.getCurPos();

				// A saved position above 0 means a resume, so the audio skips to where the last
				// sequence step was recorded.
				if(curPos > 0) {
					mPlayer.seekTo(curPos);
				}
			} catch (IOException e) {
				Log.d("DigitalEhon", "create failed:", e);
				throw new RuntimeException(e);
			}
			// The listener is set on every render, so the player always reports back to this
			// DEPlayer.
			mPlayer.setOnCompletionListener(this);
			mPlayer.start();
		}
		return ret;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Waits one second before turning the page. The wait is posted to the handler, so the UI
		// thread stays free, and removeSceneSeqTimer drops a turn still waiting.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				boolean isNoComplete = next();
				// On the last page the position goes back to page 0, so the next play() starts the
				// book over.
				if (!isNoComplete) {
					removeSceneSeqTimer();
					mPlayStatus.initPosition();
					mPlayStatus.setStatus(PlayStatus.STATUS_COMPLETE);
					mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					if (dePlayerListener != null) {
						dePlayerListener.onPlayComplete();
					}
				}
			}
		}, 1000);
	}

	/**
	 * A Handler made with no Looper runs on the thread that created this DEPlayer, so timers and
	 * page turns run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SCENE_SEQ_TIMEOUT:
				int sceneNo = mPlayStatus.getSceneNo();
				Scene scene = mBook.getScene(sceneNo);
				int seqNo = mPlayStatus.getSeqNo();
				ArrayList<SceneSeq> arrSceneSeq
					= getArrSceneSeq(sceneNo);

				// 次のシーケンスの秒数を求める
				if (arrSceneSeq.size() - 1 > seqNo) {
					mPlayStatus.nextSeq();
					int nextSeqNo = mPlayStatus.getSeqNo();

					SceneSeq sceneSeq = arrSceneSeq.get(nextSeqNo);

					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SCENE_SEQ_TIMEOUT),
							sceneSeq.getTimeLength());

					Log.v("seq_timer", "sceneNo:"
							+ sceneNo + " seqNo:" + nextSeqNo);

					// The audio position saved at each step is where pause and setLang later
					// resume from.
					mPlayStatus.setCurPos(mPlayer.getCurrentPosition());

					if (PlayStatus.MODE_FULL
							== mPlayStatus.getMode()) {
						dePlayerListener.onRenderSceneSeq(
								scene, mBook.getSceneSum(),
								mPlayStatus.getSeqNo());
					}
				}
				break;
			}
		}
	};

	public PlayStatus getPlayStatus() {
		return mPlayStatus;
	}

	/**
	 * Replaces the shared object, so later calls read and write the new one.
	 */
	public void setPlayStatus(PlayStatus mPlayStatus) {
		this.mPlayStatus = mPlayStatus;
	}

	public DEPlayerListener getDePlayerListener() {
		return dePlayerListener;
	}

	public void setDePlayerListener(DEPlayerListener dePlayerListener) {
		this.dePlayerListener = dePlayerListener;
	}

	public PictureBook getBook() {
		return mBook;
	}

	public void setBook(PictureBook book) {
		this.mBook = book;
	}

	public int getLang() {
		return mPlayStatus.getLang();
	}

	/**
	 * Nothing happens when the language is unchanged. Otherwise the page is drawn again, and while
	 * playing, the audio restarts in the new language at the stored sequence and position.
	 */
	public void setLang(final int lang) {
		int nowLang = mPlayStatus.getLang();
		if (nowLang != lang) {
			mPlayStatus.setLang(lang);

			if (mPlayStatus.isPlaying()) {
				renderScene(mPlayStatus.getSceneNo());
			} else {
				rerender();
			}
		}
	}
}
