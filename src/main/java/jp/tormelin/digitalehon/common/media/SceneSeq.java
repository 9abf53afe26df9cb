/*
 * One timed text segment of a scene: the text to show and its time length, plus a sequence number
 * that defaults to zero. PictureBook.load sets only the length and the text.
 */
package jp.tormelin.digitalehon.common.media;

import java.io.Serializable;

public class SceneSeq implements Serializable {
	private int seqNo = 0;
	
	private int timeLength = 0;
	
	private String contentText = null;

	public int getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
}
