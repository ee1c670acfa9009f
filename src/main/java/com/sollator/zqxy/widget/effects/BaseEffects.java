package com.sollator.zqxy.widget.effects;

import android.animation.AnimatorSet;
import android.view.View;

import com.sollator.zqxy.widget.DurationSetter;

/**
 * Dialog entrance animation: subclasses add their animators to the set, start plays it.
 */
public abstract class BaseEffects implements DurationSetter {

	/**
	 * Milliseconds, as AnimatorSet takes them.
	 */
	private long duration = 700;

	protected abstract void setupAnimation(AnimatorSet animatorSet, View view);

	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void start(View view) {
		AnimatorSet animatorSet = new AnimatorSet();
		setupAnimation(animatorSet, view);
		// Set after setup, so it overrides any per-animator duration a subclass gave.
		animatorSet.setDuration(duration);
		animatorSet.start();
	}
}
