/*
 * Callback interface with one method for upward scrolling and one for downward scrolling.
 */
package com.tools.timesincefree.views;

public interface ScrollDirectionListener {
	void onScrollUp();
	void onScrollDown();
}
