/*
 * Runs a foreground service with an ongoing meeting notification while a meeting is in progress.
 * startKeepAlive stores the launch intent in a static field and starts the service. onStartCommand
 * then registers a room listener and posts the notification; tapping it reopens the meeting screen
 * with the stored room, passport and mute flags. RoomStateListener calls stopKeepAlive when the
 * room ends, which stops the service and clears the stored intent; the static isRunning flag makes
 * any later stop calls do nothing.
 */
package com.briretec.meeting.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.briretec.client.meeting.R;
import com.briretec.meeting.activity.AHMeetingActivity;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

public class MeetingKeepAliveService extends Service {
    private NotificationManager notificationManager;

    /**
     * Static, so while the process lives a start command with a null intent can still reuse the
     * extras from the last launch.
     */
    private static Intent serviceIntent;
    /**
     * Set by startKeepAlive and cleared by stopKeepAlive; it guards stopKeepAlive so a second
     * end-of-room event does not call stopService again with a null intent.
     */
    private static boolean isRunning = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            serviceIntent = intent;
        }

        // With no stored intent there is no room id or title, so no listener is attached and the
        // service is not moved to the foreground.
        if(serviceIntent != null) {
            listenToRoom(serviceIntent.getStringExtra("roomId"));
            // Notification id 1 is fixed, so each later start replaces the same notification
            // instead of adding another.
            startForeground(1, buildNotification());
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26 on; this id must match setChannelId in
        // buildNotification for the notification to show on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("keepAliveId", "KeepAlive", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildNotification() {
        Intent intent = new Intent(this, AHMeetingActivity.class);
        // CLEAR_TOP with NEW_TASK lets the tap go back to an existing meeting screen by clearing
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // Copies the stored extras so the meeting screen gets back the same room and media state.
        // The mic flag defaults to false and the camera flag to true; the key "isCameraMeted" must
        // be spelled the same way as in startKeepAlive.
        intent.putExtra("roomId", serviceIntent.getStringExtra("roomId"));
        intent.putExtra("passport", serviceIntent.getStringExtra("passport"));
        intent.putExtra("isMicMuted", serviceIntent.getBooleanExtra("isMicMuted", false));
        intent.putExtra("isCameraMeted", serviceIntent.getBooleanExtra("isCameraMeted", true));
        intent.putExtra("fromNotification", true);

        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild overwrites the extras of the
        // same pending intent, so the latest room is the one that opens.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher_briretec_manager)
                .setContentTitle("视频会议进行中")
                .setContentText("[示例应用]" + serviceIntent.getStringExtra("title"))
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(contentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("keepAliveId");
        }

        return builder.build();
    }

    private void listenToRoom(String roomId) {
        AHConferenceInfo info = new AHConferenceInfo();
        info.roomId = roomId;

        // The listener holds this service instance so it can stop the keep-alive when the room
        // ends.
        ConferenceBusiness.getInstance().getRoom(info).addRoomListener(new RoomStateListener(this));
    }

    // 开始保活服务
    public static void startKeepAlive(Context context, String roomId, String passport, String title, boolean isMicMuted, boolean isCameraMuted) {
        Intent intent = new Intent(context, MeetingKeepAliveService.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("passport", passport);
        intent.putExtra("title", title);
        intent.putExtra("isMicMuted", isMicMuted);
        intent.putExtra("isCameraMeted", isCameraMuted);

        // Stored before startService so onStartCommand can build the notification even when it
        // receives a null intent.
        serviceIntent = intent;
        context.startService(intent);

        isRunning = true;
    }

    // 停止保活服务
    void stopKeepAlive(Context context) {
        // Only the first stop after a start does anything; it also clears the intent that
        // onStartCommand would fall back to.
        if(isRunning) {
            context.stopService(serviceIntent);
            serviceIntent = null;

            isRunning = false;
        }
    }
}
