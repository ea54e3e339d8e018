/*
 * Turns Firebase data messages into system notifications. onMessageReceived takes the JSON under
 * the "message" key and, if notifications are enabled in the session, parses it into
 * NotificationData. showNotification then picks the text and icon from the type, builds an
 * inbox-style notification whose tap opens the subclass's getNotificationIntent, and posts it.
 * Panic messages get their own channel id and a bundled sound; all other types use the default
 * notification sound.
 */
package com.renlavel.gps.tracker.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.capeso.gps.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.enums.NotificationType;
import com.renlavel.gps.tracker.model.NotificationData;

import java.util.Map;
import java.util.Random;

public abstract class BaseNotificationService extends FirebaseMessagingService {

    /**
     * The caller passes the address for types below 6 and an empty string otherwise; it becomes
     * the second inbox line.
     */
    private void showNotification(String address, NotificationData data) {
        String message = "";
        String vehicleNo = data.getVehicleNo();
        String appName = getString(R.string.app_name);
        int icon = R.mipmap.appicon;
        boolean isPanic = false;


        // A type number with no matching constant becomes UNKNOWN, which shows the server-sent
        // message with the app icon.
        NotificationType nt = NotificationType.findByType(data.getType());
        switch (nt) {
            case OVERSPEED_NOTIFICAION:
                // An overSpeed of 80 gives "Overspeeding with 80.".
                message = String.format("%1$s%2$s%3$s", "Overspeeding with ", data.getOverSpeed(), ".");
                icon = R.drawable.report_overspeed;
                break;

            case IGNITION_ON_NOTIFICATION:
                message = String.format("%1$s", "vehicle has started!");
                icon = R.drawable.started_vehicle;
                break;

            case IGNITION_OFF_NOTIFICATION:
                message = String.format("%1$s", "vehicle has stopped!");
                icon = R.drawable.stopped_vehicle;
                break;

            case ACCHANGE_NOTIFICATION:
                message = data.getMessage();
                icon = R.drawable.fan_on;
                break;
            case IDLE_NOTIFICATION:
                message = String.format("%1$s", "vehicle is idle");
                icon = R.drawable.report_idle;
                break;
            case BATTERY_DISCONNECTION:
                message = data.getMessage();
                icon = R.drawable.battery_disconnected_noti;
                break;

            // Only panic sets isPanic, which later selects the separate channel id and the bundled
            // sound.
            case PANIC:
                message = data.getMessage();
                icon = R.drawable.panic_notiication;
                isPanic = true;
                break;

            case GEO_FENCE_IN:
                message = data.getMessage();
                icon = R.drawable.geofence_in;
                break;

            case GEO_FENCE_OUT:
                message = data.getMessage();
                icon = R.drawable.geofence_out;
                break;

            case UNKNOWN:
                message = data.getMessage();
                icon = R.mipmap.appicon;
                break;

            default:
                message = data.getMessage();
                icon = R.mipmap.appicon;
        }

        // The subclass supplies the target activity. With CLEAR_TOP, if that activity is already
        // in the task, the activities above it are closed instead of a new copy being stacked.
        Intent notificationIntent = getNotificationIntent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random id for each notification keeps a new one from replacing an earlier one that is
        // still shown. It is also the request code, so each notification gets its own intent,
        // which FLAG_ONE_SHOT lets be sent only once.
        int notificationId = new Random().nextInt() + 1;
        PendingIntent intent = PendingIntent.getActivity(this, notificationId /* request code */,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);


        // The expanded view shows the message and the address as separate lines, while the
        // collapsed content text joins them.
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.addLine(message);
        style.addLine(address);

        final String CHANNEL_ID;
        final Uri uri;
        if (isPanic) {
            CHANNEL_ID = "238119";
            uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.panic);
        } else {
            CHANNEL_ID = "23811";
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // On Android O and later the channel given here is replaced by CHANNEL_ID below. Earlier
        // versions have no channels, and the sound set on the builder is what plays.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "23811")
                .setSmallIcon(icon)
                .setContentTitle(vehicleNo)
                .setContentText(message + address)
                .setSubText(data.getNotiTime())
                .setAutoCancel(true)
                .setSound(uri)
                .setContentIntent(intent)
                .setStyle(style);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not change its sound or vibration, so
        // these settings apply only when each of the two channels is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setSound(uri, audioAttributes);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId(CHANNEL_ID);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }


    /**
     * Supplies the activity intent fired when the user taps a notification; it is called once for
     * each notification shown.
     */
    public abstract Intent getNotificationIntent();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();

        Gson gson = new Gson();

        // Only the JSON string under "message" is read; other data keys are ignored.
        String payload = data.get("message");

        Log.d("MyFirebaseMsgService", "message: " + payload);


        // Check if message contains a data payload.
        if (payload != null) {
            // When notifications are switched off in the session, the payload is dropped without
            // being parsed.
            if (SessionManager.isNotificationEnabled()) {
                NotificationData notiData = gson.fromJson(payload, NotificationData.class);
                // Types below 6 (overspeed, ignition, AC change, idle) show the address; higher
                // types such as panic or geofence get an empty address.
                if (notiData.getType() < 6) {
                    showNotification(notiData.getAddress(), notiData);
                } else {
                    showNotification("", notiData);
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged; nothing is shown for it here.
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }


}
