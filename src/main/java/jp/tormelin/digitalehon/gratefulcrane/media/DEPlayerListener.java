/*
 * Callbacks from DEPlayer: draw a page, show a full-mode sequence, page change, book end.
 */
package jp.tormelin.digitalehon.gratefulcrane.media;

import jp.tormelin.digitalehon.common.media.Scene;

public interface DEPlayerListener {
	public boolean onRenderScene(Scene scene, int sceneNoSum);
	public boolean onRenderSceneSeq(Scene scene, int sceneNoSum, int seqNo);
	public void onPageChange();
	public void onPlayComplete();
}
