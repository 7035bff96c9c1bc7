/*
 * Custom TextView that colors itself from a "type" XML attribute and swaps every typeface request
 * for a condensed light font from TypeFaceProvider. Only the two-argument constructor reads the
 * attribute: the header type gets white text on the color from MainActivity's settings, the
 * sidebar type gets white text, and anything else gets dark gray. While isInEditMode() is true,
 * neither the coloring nor the font swap runs.
 */
package com.tools.timesincefree.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tools.timesincefree.MainActivity;
import com.tools.timesincefree.R;

/**
 * This is a custom TextView that takes the needed font and Background style as an input. "Type" is read
 * from the custom_textview styleable.
 */
public class CustomTextView extends TextView {
 
	Context context;

    public CustomTextView(Context context) {
        super(context);
		this.context = context;

	}

    public CustomTextView(Context context, AttributeSet attrs) {
    	super(context,attrs);
        this.context = context;

        // The TypedArray is recycled at the end on every branch, including edit mode.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.custom_textview, 0, 0);

        // A missing value becomes "" so it falls through to the default dark gray.
        String type =  a.getString(R.styleable.custom_textview_type);
        if (type==null) {
        	type = "";
        }
        if (!this.isInEditMode()){
	        if (type.equals(context.getResources().getString(R.string.typeheader))) {
		        super.setTextColor(this.getResources().getColor(R.color.generic_white));
		        // Requires the context to be a MainActivity; inflating a header-typed view
		        // anywhere else throws ClassCastException at this cast.
		        super.setBackgroundColor(((MainActivity) context).settings.getColor());
	        } else if (type.equals(context.getResources().getString(R.string.typesidebar))) {
		        super.setTextColor(this.getResources().getColor((R.color.generic_white)));
	        } else {
		        super.setTextColor(this.getResources().getColor((R.color.darkgray)));
	        }
        }
        a.recycle();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		this.context = context;

	}

    @Override
    public void setTypeface(Typeface tf, int style) {
		// The tf argument is ignored. NORMAL and BOLD load the light condensed font, ITALIC and
		// BOLD_ITALIC load its italic variant, and style is passed along. Any other style value
		// leaves the typeface unchanged.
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
