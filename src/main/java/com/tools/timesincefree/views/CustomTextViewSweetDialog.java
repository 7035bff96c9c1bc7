/*
 * TextView that reads no attributes and sets no colors; it only overrides setTypeface. Any NORMAL
 * or BOLD request gets the light condensed font and any ITALIC or BOLD_ITALIC request gets its
 * italic form, with the style passed along. The tf argument is ignored, other style values change
 * nothing, and edit mode keeps the TextView default.
 */
package com.tools.timesincefree.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tools.timesincefree.R;

public class CustomTextViewSweetDialog extends TextView {

    /**
     * No constructor stores the context; setTypeface gets it from getContext() instead.
     */
    public CustomTextViewSweetDialog(Context context) {
        super(context);

	}

    public CustomTextViewSweetDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomTextViewSweetDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
		if (!isInEditMode()) {
			if (style == Typeface.NORMAL) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondensed)), style);

			} else if (style == Typeface.ITALIC) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondenseditalics)), style);

			} else if (style == Typeface.BOLD) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondensed)), style);

			} else if (style == Typeface.BOLD_ITALIC) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondenseditalics)), style);
			}
		}

    }

}
