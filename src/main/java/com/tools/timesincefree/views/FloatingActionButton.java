package com.tools.timesincefree.views;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

/**
 * The round add button. Hiding sets it GONE and showing sets it VISIBLE, with a fade when asked;
 * attached to a CustomScrollView it hides while scrolling down and shows while scrolling up.
 */
public class FloatingActionButton extends ImageButton implements ScrollDirectionListener {

	int colorNormal, colorPressed;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToScrollView(CustomScrollView scrollView) {
		scrollView.setScrollDirectionListener(this);
    }

    @Override
    public void onScrollUp() {
		show(true);
    }

    @Override
    public void onScrollDown() {
		hide(true);
    }

    public void show() {
		show(true);
    }

    public void show(boolean animate) {
		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
			if (animate) {
				startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
			}
		}
    }

    /**
     * The fade still plays after the view is GONE, as its parent keeps drawing an animating child.
     */
    public void hide(boolean animate) {
		if (getVisibility() != GONE) {
			if (animate) {
				startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
			}
			setVisibility(GONE);
		}
    }

    public void setColorNormal(int color) {
		colorNormal = color;
		updateBackground();
    }

    public void setColorPressed(int color) {
		colorPressed = color;
		updateBackground();
    }

    /**
     * The shadow is the view's elevation of 6dp.
     */
    public void setShadow(boolean shadow) {
		setElevation(shadow ? 6 * getResources().getDisplayMetrics().density : 0);
    }

    private void updateBackground() {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[]{android.R.attr.state_pressed}, oval(colorPressed));
		background.addState(new int[]{}, oval(colorNormal));
		setBackground(background);
    }

    private static ShapeDrawable oval(int color) {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(color);
		return drawable;
    }

}
