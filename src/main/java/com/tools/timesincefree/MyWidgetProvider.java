/*
 * Fills home-screen widgets with timer details. onUpdate loads the settings once into a static
 * field, then builds and pushes a RemoteViews for each widget ID. buildUpdate makes a tap open
 * MainActivity and then calls GetAllRequiredValues. That call fills the shared static fields,
 * which buildUpdate reads right after, so the order matters and the settings must already be
 * loaded.
 */
package com.tools.timesincefree;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.SettingsListInfo;
import com.tools.timesincefree.utils.TimersListInfo;

public class MyWidgetProvider extends AppWidgetProvider {

	/**
	 * These statics act as scratch space between GetAllRequiredValues and buildUpdate, and every
	 * widget's build overwrites them.
	 */
	static RemoteViews updateViews;
	static DataBaseHelper dbh;
	static String display_time;
	static String title;
	static int icon_id;
	static int color;
	private static SettingsListInfo settings;

	@Override
	public void onUpdate(Context context, AppWidgetManager mgr, int[] appWidgetIds) {

		settings = new DatabaseUtils(context).GetSettings();

		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			// A failure is caught per widget, so one broken widget does not stop the others from
			// updating.
			try {
				updateViews = buildUpdate(context, appWidgetIds[i]);
				mgr.updateAppWidget(appWidgetIds[i], updateViews);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static RemoteViews buildUpdate(Context ctxt, int appWidgetId) {
		RemoteViews views;
		try {
			views = new RemoteViews(ctxt.getPackageName(), R.layout.widget_layout);

			Intent i = new Intent(ctxt, MainActivity.class);
			i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

			// Using the widget ID as the request code gives each widget its own PendingIntent,
			// since Intents that differ only in extras would otherwise share one and carry the
			// first widget's ID.
			PendingIntent pi = PendingIntent.getActivity(ctxt, appWidgetId, i, 0);
			views.setOnClickPendingIntent(R.id.widget_linearlayout, pi);

			// Must run before the setters below, which read the static fields this call fills.
			GetAllRequiredValues(ctxt, appWidgetId);

			views.setTextViewText(R.id.widget_name, title);
			views.setTextViewText(R.id.widget_time, display_time);
			views.setImageViewResource(R.id.widget_image, icon_id);
			views.setInt(R.id.widget_linearlayout, "setBackgroundColor", color);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure while building yields null instead of partial views.
			views = null;
		}

		return views;
	}

	public static void GetAllRequiredValues(Context ctxt, int wID) {
		TimersListInfo timer_info = new DatabaseUtils(ctxt).Get_Widget_Timer(wID);
		// A null title means no timer is linked to this widget, so placeholder text and the clock
		// icon are shown.
		if (timer_info.getTimer_title() != null) {
			title = timer_info.getTimer_title();
			int time = timer_info.getTimer_time();
			display_time = GenericUtils.ReturnTime(time, timer_info.getTimer_flag(), timer_info.getTimer_view());
			icon_id = GenericUtils.GetDrawableFromString(ctxt, timer_info.getTimer_icon());
		} else {
			title = "Loading";
			display_time = "Loading";
			icon_id = GenericUtils.GetDrawableFromString(ctxt, "clock");
		}

		// The color comes from the settings loaded in onUpdate, so all widgets get the same
		// background.
		color = settings.getColor();
	}
}
