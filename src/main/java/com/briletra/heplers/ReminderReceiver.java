/*
 * Posts a reminder notification for each broadcast received, creating the reminder channel first;
 * the fixed notification id 1 makes a new reminder replace an earlier one still showing.
 */
package com.briletra.heplers;

import android.app.*;
import android.content.*;

import androidx.core.app.NotificationCompat;

import com.briletra.app.lite.R;

public class ReminderReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		notifications.createNotificationChannel(new NotificationChannel("reminder", context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
		notifications.notify(1, new NotificationCompat.Builder(context, "reminder").setSmallIcon(R.drawable.income_button)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.reminder))
				.build());
	}
}
