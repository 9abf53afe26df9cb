/*
 * Holds the playback state that DEPlayer and the screens share: display mode, language, status,
 * page number, sequence number within the page and audio position in ms. It starts in portrait,
 * Japanese and STATUS_NO, so DEPlayer.play does nothing until a load sets READY. It travels as a
 * Parcelable, written and read as six ints in one fixed order. The step methods only move the
 * counters and leave upper bounds to callers.
 */
package jp.tormelin.digitalehon.gratefulcrane.media;

import android.os.Parcel;
import android.os.Parcelable;

import jp.tormelin.digitalehon.common.media.Language;

/**
 * 再生の動作パラメータを保持するクラス。
 *
 */
public class PlayStatus implements Parcelable {

	// 再生準備
	public static final int STATUS_READY= 1;
	// 再生停止
	public static final int STATUS_STOP= 2;
	// 再生中
	public static final int STATUS_PLAY= 3;
	// 再生一時停止
	public static final int STATUS_PAUSE= 4;
	// 再生終了
	public static final int STATUS_COMPLETE= 5;
	// 再生無効
	public static final int STATUS_NO= 0;

	// 画面表示モード（縦）
	public static final int MODE_PORTRAIT = 1;
	// 画面表示モード（横）
	public static final int MODE_LANDSCAPE = 2;
	// 画面表示モード（全画面）
	public static final int MODE_FULL = 3;

	// 表示モード
	private int mode = MODE_PORTRAIT;
	// 言語
	private int mLang = Language.LANG_JA;
	// 再生状態
	private int status = STATUS_NO;
	// 再生ページ位置
	private int sceneNo = 0;
	// 再生シーケンス位置
	private int seqNo = 0;
	// 再生位置
	private int curPos = 0;

	public PlayStatus() {

	}

	/**
	 * Reads the ints in the order writeToParcel writes them: mode, language, status, page, audio
	 * position, sequence; changing one order without the other mixes up the fields.
	 */
	public PlayStatus(Parcel in) {
		mode = in.readInt();
		mLang = in.readInt();
		status = in.readInt();
		sceneNo = in.readInt();
		curPos = in.readInt();
		seqNo = in.readInt();
	}

	/**
	 * Resets only the position; mode, language and status stay as they are.
	 */
	public void initPosition() {
		sceneNo = 0;
		seqNo = 0;
		curPos = 0;
	}

	/**
	 * Stops at page 0, so calling it on the first page returns 0 again.
	 */
	public int prevScene() {
		if (sceneNo > 0){
			sceneNo--;
		}
		return sceneNo;
	}

	/**
	 * There is no upper bound here; DEPlayer.next checks the page count before calling it.
	 */
	public int nextScene() {
		sceneNo++;
		return sceneNo;
	}

	public int prevSeq() {
		if (seqNo > 0){
			seqNo--;
		}
		return seqNo;
	}

	public int nextSeq() {
		seqNo++;
		return seqNo;
	}

	public boolean isPlaying() {
		return (status == STATUS_PLAY);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mode);
		dest.writeInt(mLang);
		dest.writeInt(status);
		dest.writeInt(sceneNo);
		dest.writeInt(curPos);
		dest.writeInt(seqNo);
	}

	public int getSceneNo() {
		return sceneNo;
	}

	public void setSceneNo(int sceneNo) {
		this.sceneNo = sceneNo;
	}

	public int getCurPos() {
		return curPos;
	}

	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLang() {
		return mLang;
	}

	public void setLang(int lang) {
		this.mLang = lang;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	/**
	 * Android uses this to rebuild a PlayStatus from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<PlayStatus> CREATOR
	= new Parcelable.Creator<PlayStatus>() {
		public PlayStatus createFromParcel(Parcel in) {
			return new PlayStatus(in);
		}

		public PlayStatus[] newArray(int size) {
			return new PlayStatus[size];
		}
	};
}
