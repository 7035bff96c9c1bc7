/*
 * Reports the vertical direction of each scroll change to at most one listener. onScrollChanged
 * compares the new top offset with the old one, e.g. 120 after 100 calls onScrollDown. Equal
 * offsets, as in a horizontal-only change, report nothing, and with no listener the scroll works
 * as in a plain ScrollView.
 */
package com.tools.timesincefree.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its ScrollDirectionListener whether each scroll step went up or down.
 */
public class CustomScrollView extends ScrollView {

	ScrollDirectionListener listener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDirectionListener(ScrollDirectionListener listener) {
		this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			if (t > oldt) {
				listener.onScrollDown();
			} else if (t < oldt) {
				listener.onScrollUp();
			}
		}
    }

}
