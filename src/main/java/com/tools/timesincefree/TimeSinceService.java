/*
 * A background service that, on each start command, reads the notification mode from the database
 * and may notify about the top timer. It then refreshes all widgets. Mode 0 or an unknown value
 * sends nothing. Modes 1 and 2 go through CheckTimers, which fetches the top notification timer,
 * posts it via sendNotification and records its last notified time. sendNotification clears the
 * app's notifications first and posts under one fixed ID, so only the newest stays shown.
 */
package com.tools.timesincefree;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.tools.timesincefree.item.NotificationTextTime;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.TimersListInfo;

public class TimeSinceService extends Service {

	private static final String TAG = "TimeSinceService";
	/**
	 * A fixed ID, so each new notification replaces the last one.
	 */
	private int NotiID = 2324;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			NotificationTextTime notification_information = new DatabaseUtils(TimeSinceService.this).GetNotificationInformation(TimeSinceService.this);

			// Modes 1 and 2 differ only in the alert defaults chosen in sendNotification.
			switch (notification_information.getNotification_id()) {
			case 0:
				break;
			case 1:
				CheckTimers(notification_information, 1);
				break;
			case 2:
				CheckTimers(notification_information, 2);
				break;
			default:
				break;
			}

		} catch (Exception ex) {
			// The exception is swallowed so that the widget refresh below still runs.
			ex.printStackTrace();
		}
		// Update widgets on every update.
		GenericUtils.updateAllWidgets(this);
		return super.onStartCommand(intent, flags, startId);
	}

	public void CheckTimers(NotificationTextTime notification_information, int type) {

		TimersListInfo timer_info = new DatabaseUtils(TimeSinceService.this).GetTopNotificationTimer();

		// A null title means no timer qualifies, so nothing is sent and no time is recorded.
		if (timer_info.getTimer_title() != null) {
			sendNotification(type, timer_info.getTimer_id(), timer_info.getTimer_title());
			new DatabaseUtils(TimeSinceService.this).UpdateLastNotifiedTime(timer_info.getTimer_id());
		}
	}

	public void sendNotification(int type, int timer_id, String Message) {
		Intent notificationIntent = new Intent(this, ActivityNotification.class);
		// ActivityNotification reads this extra to know which timer was reached.
		notificationIntent.putExtra("timer_id", timer_id);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the newest
		// extras, so the tap opens the latest timer.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		Resources res = this.getResources();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		builder.setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher))
				.setWhen(System.currentTimeMillis()).setOnlyAlertOnce(true).setAutoCancel(true).setContentTitle(res.getString(R.string.timer_reached)).setContentText(Message);

		Notification n = builder.build();

		// Type 1 gets vibration plus lights, and any other type gets lights only. These are set on
		// the built notification and replace any builder defaults.
		if (type == 1) {
			n.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		} else {
			n.defaults = Notification.DEFAULT_LIGHTS;
		}

		nm.notify(NotiID, n);
	}
}
