/*
 * Shows a title-less, non-cancellable loading dialog with the given message as soon as it is
 * constructed, so the caller must call done() to dismiss it.
 */
package com.tools.timesincefree.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.tools.timesincefree.R;

public class ProgressLoading {

	Dialog loading;
	
	public ProgressLoading(Context context, String message){
		
		loading = new Dialog(context);
		loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loading.setContentView(R.layout.dialog_loading);
		TextView textmessage = (TextView) loading.findViewById(R.id.textmessage);
		textmessage.setText(message);
		loading.setCancelable(false);
		// The window background is made transparent so that only the dialog_loading layout shows.
		loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loading.show();
		
	}
	
	public void done(){
		
		loading.dismiss();
		
	}
	
}
