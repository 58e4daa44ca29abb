package com.briletra.heplers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.briletra.activities.main.MainActivity_;
import com.briletra.app.lite.R;

/** Shows the daily reminder to write down the day's records; a tap opens the main screen. */
public class ReminderReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		notifications.createNotificationChannel(new NotificationChannel("reminder", context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity_.class), PendingIntent.FLAG_IMMUTABLE);
		notifications.notify(1, new NotificationCompat.Builder(context, "reminder").setSmallIcon(R.drawable.income_button)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.reminder))
				.setContentIntent(open).setAutoCancel(true).build());
	}
}
