/*
 * Applies the same coloring and font swap as CustomTextView, but reads the header background color
 * from the static ActivityNotification.settings instead of casting the context. Only the
 * two-argument constructor reads the type attribute, and both steps are skipped in edit mode.
 */
package com.tools.timesincefree.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tools.timesincefree.ActivityNotification;
import com.tools.timesincefree.R;

public class CustomTextViewNotification extends TextView {
 
	Context context;

    public CustomTextViewNotification(Context context) {
        super(context);
		this.context = context;

	}

    public CustomTextViewNotification(Context context, AttributeSet attrs) {
    	super(context,attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.custom_textview, 0, 0);

		// A missing attribute becomes "", so the equals checks below never see null and the view
		// falls through to dark gray.
		String type =  a.getString(R.styleable.custom_textview_type);
		if (type==null) {
			type = "";
		}
        if (!this.isInEditMode()){
	        if (type.equals(context.getResources().getString(R.string.typeheader))) {
		        super.setTextColor(this.getResources().getColor(R.color.generic_white));
		        // This is static access, so ActivityNotification.settings must already be non-null
		        // when a header-typed view is inflated, whichever context inflates it.
		        super.setBackgroundColor(ActivityNotification.settings.getColor());
	        } else if (type.equals(context.getResources().getString(R.string.typesidebar))) {
		        super.setTextColor(this.getResources().getColor((R.color.generic_white)));
	        } else {
		        super.setTextColor(this.getResources().getColor((R.color.darkgray)));
	        }
        }
        a.recycle();
    }

    public CustomTextViewNotification(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		this.context = context;

	}

    @Override
    public void setTypeface(Typeface tf, int style) {
		// The chosen font is set with the single-argument call, so the style value only selects
		// which font to load and is not passed on. Other style values leave the typeface as it
		// was, and tf is ignored.
		if (!isInEditMode()) {
			if (style == Typeface.NORMAL) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondensed)));

			} else if (style == Typeface.ITALIC) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondenseditalics)));

			} else if (style == Typeface.BOLD) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondensed)));

			} else if (style == Typeface.BOLD_ITALIC) {
				super.setTypeface(TypeFaceProvider.getTypeFace(getContext(), getResources().getString(R.string.fontlightcondenseditalics)));
			}
		}

    }

}
