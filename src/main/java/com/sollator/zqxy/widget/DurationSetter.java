/*
 * Declares one callback through which an implementer receives an integer duration.
 */
package com.sollator.zqxy.widget;

public interface  DurationSetter {

	void setDuration(int duration);

}
