/*
 * Starts the AnimationDrawable held in animation when run. Every mode takes the same path, and
 * animation must be assigned before run because the constructor leaves it null.
 */
package kr.co.rennovel.common.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * 애니메이션을 시작하는 Runnable
 */
public final class AnimationStarter implements Runnable {
	/** 실행모드 */
	public final int mode;

	public AnimationStarter(int mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
		switch (this.mode) {
			case 0: this.animation.start(); break;
			case 1: this.animation.start(); break;
			default: this.animation.start(); break;
		}
	}

	/** 애니메이션 */
	public AnimationDrawable animation;
}
