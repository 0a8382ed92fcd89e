/*
 * Provides static, stateless helpers that create or look up NotificationChannels and set channel
 * options. Others set a builder's channel id or register broadcast receivers. Every receiver
 * registration passes RECEIVER_NOT_EXPORTED, so the receiver does not get broadcasts sent by other
 * apps.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import androidx.appcompat.app.e0_2;

import receiver.AppReceiver;

public abstract class NotificationHelper {
	public static void enableVibration(NotificationChannel channel) {
		channel.enableVibration(true);
	}

	public static void registerReceiver(Context context, e0_2 receiver, IntentFilter filter) {
		// The three-argument form takes the export flag that newer API levels require for
		// runtime-registered receivers.
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static void disableBadge(NotificationChannel channel) {
		channel.setShowBadge(false);
	}

	public static NotificationChannel createWarningChannel() {
		// Importance 2 is IMPORTANCE_LOW, so notifications on this channel make no sound.
		return new NotificationChannel("warning_ads", "Warning Ads", 2);
	}

	public static NotificationChannel createOfflineChannel(int importance) {
		// The caller supplies the importance level.
		return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
	}

	public static NotificationChannel getOfflineChannel(NotificationManager manager) {
		// getNotificationChannel returns null when no channel with this id has been created.
		return manager.getNotificationChannel("offline_notification_channel");
	}

	public static NotificationChannel createChannel(String channelId, String channelName) {
		// Importance 3 is IMPORTANCE_DEFAULT, so notifications on this channel make sound but do
		// not pop up on screen.
		return new NotificationChannel(channelId, channelName, 3);
	}

	public static void noop() {
		return;
	}

	public static void setChannelId(Notification.Builder builder, String channelId) {
		// Needed on API 26 and above for the notification to post to a channel.
		builder.setChannelId(channelId);
	}

	public static void enableLights(NotificationChannel channel) {
		channel.enableLights(true);
	}

	public static void registerNotificationReceiver(Context context, e0_2 receiver, IntentFilter filter) {
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static void registerLocalReceiver(Context context, AppReceiver receiver, IntentFilter filter) {
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}
}
