/*
 * Builds a picture book from a tab-separated text stream. The first row holds the titles. Each
 * later row adds one timed text segment to the current scene, in Japanese and optionally in
 * English. A row with a non-empty first column opens a new Scene, numbered by its position in the
 * list. A row with an empty first column extends the scene before it.
 */
package jp.tormelin.digitalehon.common.media;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureBook implements Serializable{
	
    private String title = null;
    private String subTitle = null;
    private String titleEn = null;
    private String subTitleEn = null;
    private ArrayList<Scene> scenes = null;
	
    public PictureBook(){
    }
    
    public PictureBook(InputStream in) throws IOException{
		load(in);
    }
    
	public boolean load(InputStream in) throws IOException {
		InputStreamReader inputReader = new InputStreamReader(in);
		CSVReader reader = new CSVReader(inputReader, '\t');
		List<String[]> listContents = reader.readAll();

		// Title
		String[] content = listContents.get(0);
		this.title = content[0];
		this.titleEn = content[1];
		// Subtitles are read only when the title row has more than three columns; otherwise they
		// stay null.
		if(3 < content.length){
			this.subTitle = content[2];
			this.subTitleEn = content[3];
		}
		
		Scene scene = null;
		this.scenes = new ArrayList<Scene>();
		int sceneSum = listContents.size();
		for(int i=1; i<sceneSum; i++){
			content = listContents.get(i);
			
			if(content[0] != null && content[0].length() > 0){
				scene = new Scene();
				// Scene numbers are zero-based: the first scene row gets 0 and the next gets 1,
				// which matches the index getScene uses.
				scene.setSceneNo(scenes.size());
				scene.setImageResName(content[0]);
				scene.setAudioResName(content[1]);
				scene.setAudioResNameEn(content[2]);				
				scenes.add(scene);
			}
			
			// Columns 3 and 5 hold the Japanese segment's length and text; a non-numeric length
			// makes parseInt throw NumberFormatException.
			SceneSeq sceneSeq = new SceneSeq();
			sceneSeq.setTimeLength(Integer.parseInt(content[3]));
			sceneSeq.setContentText(content[5]);
			scene.addSceneSeqJp(sceneSeq);
			
			// English Resource
			String audioResNameEn = scene.getAudioResNameEn();
			// The English segment, from columns 4 and 6, is added only when the current scene
			// names an English audio resource.
			if(audioResNameEn != null && audioResNameEn.length() > 0){
				SceneSeq sceneSeqEn = new SceneSeq();
				sceneSeqEn.setTimeLength(Integer.parseInt(content[4]));
				sceneSeqEn.setContentText(content[6]);
				scene.addSceneSeqEn(sceneSeqEn);			
			}
		}
		return true;
	}
	
	public int getSceneSum(){
		int sceneSum = 0;
		if(scenes != null){
			sceneSum = scenes.size();
		}
		return sceneSum;
	}

	public Scene getScene(int sceneNo){
		return scenes.get(sceneNo);
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public ArrayList<Scene> getScenes() {
		return scenes;
	}

	public void setScenes(ArrayList<Scene> scenes) {
		this.scenes = scenes;
	}

	public String getTitleEn() {
		return titleEn;
	}

	public void setTitleEn(String titleEn) {
		this.titleEn = titleEn;
	}

	public String getSubTitleEn() {
		return subTitleEn;
	}

	public void setSubTitleEn(String subTitleEn) {
		this.subTitleEn = subTitleEn;
	}
}
