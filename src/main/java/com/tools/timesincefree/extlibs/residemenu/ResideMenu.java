package com.tools.timesincefree.extlibs.residemenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Side menu: takes the activity's content into itself and, when opened, scales the content
 * aside to the right to show the items behind it. Only the left menu exists; direction arguments
 * are taken for the callers' signatures.
 */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	private final LinearLayout menu;
	private View content;
	private float scale = 0.5f, downX, downY;
	private boolean opened, swipe = true;

	public ResideMenu(Context context) {
		super(context);
		menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setGravity(Gravity.CENTER_VERTICAL);
		menu.setPadding((int) (24 * getResources().getDisplayMetrics().density), 0, 0, 0);
		menu.setVisibility(GONE);
		addView(menu, new LayoutParams(-1, -1));
	}

	/** Puts this view in the window in place of the content, which becomes its top child. */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		// The window background stays behind this view, so the content takes its own copy.
		TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		content.setBackgroundDrawable(a.getDrawable(0));
		a.recycle();
		addView(content);
		decor.addView(this, 0);
	}

	/** No shadow is drawn behind the content, so there is nothing to hide. */
	public void setShadowVisible(boolean visible) {
	}

	/** The size of the content while the menu is open, e.g. 0.6 of the screen. */
	public void setScaleValue(float scale) {
		this.scale = scale;
	}

	/** Disabling the left direction stops a rightward swipe from opening the menu. */
	public void setSwipeDirectionDisable(int direction) {
		if (direction == DIRECTION_LEFT) swipe = false;
	}

	public void addMenuItem(ResideMenuItem item, int direction) {
		menu.addView(item);
	}

	public void openMenu(int direction) {
		opened = true;
		menu.setVisibility(VISIBLE);
		content.setPivotX(content.getWidth() * 1.5f);
		content.setPivotY(content.getHeight() / 2f);
		content.animate().scaleX(scale).scaleY(scale).setDuration(250);
	}

	public void closeMenu() {
		opened = false;
		menu.setVisibility(GONE);
		content.animate().scaleX(1).scaleY(1).setDuration(250);
	}

	public boolean isOpened() {
		return opened;
	}

	/** A touch on the moved content closes the menu; a rightward swipe on the content opens it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			if (opened && downX > content.getPivotX() * (1 - content.getScaleX())) {
				closeMenu();
				return true;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !opened && swipe) {
			float dx = ev.getX() - downX;
			if (dx > 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > 2 * Math.abs(ev.getY() - downY)) {
				openMenu(DIRECTION_LEFT);
				return true;
			}
		}
		return false;
	}
}
