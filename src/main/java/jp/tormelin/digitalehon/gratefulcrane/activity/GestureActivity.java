/*
 * Routes every touch on the activity through a GestureDetector that reports back to this class.
 * onFling sorts each fling by its main axis and direction and hands it to onFlingLeft or
 * onFlingRight, which subclasses override to act on. Every other gesture callback here consumes
 * nothing.
 */
package jp.tormelin.digitalehon.gratefulcrane.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 画面のタッチをGestureDetectorに渡し、横方向のフリックとタップを通知する。
 */
public class GestureActivity extends NaviBaseActivity
		implements GestureDetector.OnGestureListener {
	private GestureDetector mGestureDetector = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGestureDetector = new GestureDetector(this, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 指が左へ動いたフリック
	 */
	public boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * 指が右へ動いたフリック
	 */
	public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		// A fling counts only when it moved farther across than up or down. For example, dx -200
		// with dy 50 goes left, while dx 100 with dy 100 returns false. A dx of zero never gets
		// past this check.
		if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		if (dx < 0) {
			return onFlingLeft(e1, e2, velocityX, velocityY);
		}
		return onFlingRight(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
