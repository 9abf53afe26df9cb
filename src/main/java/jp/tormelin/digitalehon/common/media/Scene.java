/*
 * Holds one page of a picture book: its image and audio resource names, plus two ordered lists of
 * text segments, one Japanese and one English. Each segment list is created on its first add and
 * stays null until then. The list getters return the lists themselves, not copies made here.
 */
package jp.tormelin.digitalehon.common.media;

import java.io.Serializable;
import java.util.ArrayList;

public class Scene implements Serializable {
	private int sceneNo = 0;
	private String imageResName = null;
	private String audioResName = null;
	private String audioResNameEn = null;
	private ArrayList<SceneSeq> arrSceneSeqJp = null;
	private ArrayList<SceneSeq> arrSceneSeqEn = null;
	
	public Scene(){
	}

	public Scene(int sceneNo, String imageResName, String audioResName, String audioResNameEn){
		this.sceneNo = sceneNo;
		this.imageResName = imageResName;
		this.audioResName = audioResName;
		this.audioResNameEn = audioResNameEn;
	}
	
	public void addSceneSeqJp(SceneSeq sceneSeq){
		if(arrSceneSeqJp == null){
			arrSceneSeqJp = new ArrayList<SceneSeq>();
		}
		arrSceneSeqJp.add(sceneSeq);
	}

	public void addSceneSeqEn(SceneSeq sceneSeq){
		if(arrSceneSeqEn == null){
			arrSceneSeqEn = new ArrayList<SceneSeq>();
		}
		arrSceneSeqEn.add(sceneSeq);
	}

	public int getSceneNo() {
		return sceneNo;
	}

	public void setSceneNo(int sceneNo) {
		this.sceneNo = sceneNo;
	}

	public String getAudioResName() {
		return audioResName;
	}

	public void setAudioResName(String audioResName) {
		this.audioResName = audioResName;
	}

	public String getImageResName() {
		return imageResName;
	}

	public void setImageResName(String imageResName) {
		this.imageResName = imageResName;
	}
	
	/**
	 * Joins each Japanese segment's text with a trailing newline, so segments "a" and "b" give
	 * "a\nb\n". At least one segment must have been added first, because the list is null before
	 * that.
	 */
	public String getContentTextJp(){
		StringBuffer strBuf = new StringBuffer();
		for(SceneSeq sceneSeq : arrSceneSeqJp){
			strBuf.append(sceneSeq.getContentText()).append("\n");
		}
		return strBuf.toString();
	}

	/**
	 * Joins the English segments the same way; this list exists only once addSceneSeqEn has been
	 * called.
	 */
	public String getContentTextEn(){
		StringBuffer strBuf = new StringBuffer();
		for(SceneSeq sceneSeq : arrSceneSeqEn){
			strBuf.append(sceneSeq.getContentText()).append("\n");
		}
		return strBuf.toString();
	}

	public String getAudioResNameEn() {
		return audioResNameEn;
	}

	public void setAudioResNameEn(String audioResNameEn) {
		this.audioResNameEn = audioResNameEn;
	}

	public ArrayList<SceneSeq> getArrSceneSeqJp() {
		return arrSceneSeqJp;
	}

	public ArrayList<SceneSeq> getArrSceneSeqEn() {
		return arrSceneSeqEn;
	}
}
