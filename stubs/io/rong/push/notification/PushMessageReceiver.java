// Stand-in for the RongCloud push SDK's PushMessageReceiver: a broadcast receiver that hands push arrivals and clicks to the app, with a plain default notification.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import io.rong.push.PushType;

/**
 * Receives the push broadcasts {@link #ACTION_MESSAGE_ARRIVED} and {@link #ACTION_MESSAGE_CLICKED},
 * each carrying a {@link PushNotificationMessage} in {@link #EXTRA_MESSAGE} and a {@link PushType}
 * name in {@link #EXTRA_PUSH_TYPE}. The subclass's handler decides first; when it returns false
 * the default runs: an arrival is shown as a notification whose tap comes back here as a click,
 * and a click opens the app's launcher activity.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PUSH_TYPE = "pushType";

    private static final String CHANNEL_ID = "rong_push";

    /** Return true if the arrival was handled, so no default notification is shown. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** Return true if the click was handled, so the app is not opened by default. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        PushType pushType = parsePushType(intent.getStringExtra(EXTRA_PUSH_TYPE));
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, pushType, message)) {
                showNotification(context, pushType, message);
            }
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, pushType, message)) {
                openApp(context);
            }
        }
    }

    private static PushType parsePushType(String name) {
        if (name != null) {
            for (PushType type : PushType.values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return PushType.RONG;
    }

    private void showNotification(Context context, PushType pushType, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String title = !TextUtils.isEmpty(message.getPushTitle()) ? message.getPushTitle() : message.getTargetUserName();
        // One notification per conversation: a newer push replaces the older one.
        int id = String.valueOf(message.getTargetId()).hashCode();
        Intent click = new Intent(ACTION_MESSAGE_CLICKED)
                .setClass(context, getClass())
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_PUSH_TYPE, pushType.name());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, flags));
        manager.notify(id, builder.build());
    }

    private static void openApp(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
