package com.sollator.zqxy.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sollator.zqxy.widget.effects.BaseEffects;

/**
 * NiftyDialog entrance effects.
 */
public enum Effectstype {

	Slidetop;

	public BaseEffects getAnimator() {
		return new BaseEffects() {
			@Override
			protected void setupAnimation(AnimatorSet animatorSet, View view) {
				// The view slides down 300 px from above while fading in. Both animations take the
				// BaseEffects duration, 700 ms unless it is set.
				animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0),
						ObjectAnimator.ofFloat(view, "alpha", 0, 1));
			}
		};
	}
}
