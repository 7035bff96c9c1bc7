package com.tools.timesincefree.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.tools.timesincefree.R;

/**
 * A Button that shows its text in the condensed light fonts, like CustomTextView.
 */
public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The passed typeface is ignored: italic styles get the italic font, the others the plain one.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
		if (!isInEditMode()) {
			super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString((style & Typeface.ITALIC) != 0 ? R.string.fontlightcondenseditalics : R.string.fontlightcondensed)), style);
		}
    }

}
