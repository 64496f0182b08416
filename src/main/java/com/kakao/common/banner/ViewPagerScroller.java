package com.kakao.common.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * 사용자 정의 애니메이션 속도를위한 Scroller 클래스
 */
public class ViewPagerScroller extends Scroller {
	/**
	 * Scroll Duration
	 */
	private int scrollDuration = 800;
	private boolean instantScroll;

	/**
	 * 생성자
	 *
	 * @param context
	 */
	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is ignored: instantScroll gives 0 ms, otherwise scrollDuration
		// (800 ms unless changed).
		super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration); // 데루숀이 저장된 값을 사용합니다.
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration); // 데루숀이 저장된 값을 사용합니다.
	}

	public int getScrollDuration() {
		return scrollDuration;
	}

	/**
	 * Applies only to scrolls started afterwards; a running scroll keeps its duration.
	 */
	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}
}
