/*
 * Turns incoming Firebase messages into system notifications that open MenuActivity, but only
 * while the stored login flag is "1". onMessageReceived checks that flag and hands the data map to
 * sendNotification, which takes the title and text from the "title" and "body" keys or falls back
 * to the app name, then posts the notification. createID supplies both the pending-intent request
 * code and the notification id.
 */
package com.selvora.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.Calendar;
import java.util.Map;

import utils.LogUtil;
import utils.Preferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFirebaseMsgService";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    LogUtil.i(TAG, "-------getData::" + remoteMessage.getData());
    // Messages that arrive while the flag holds anything other than "1" are only logged, with no
    // notification.
    if (Preferences.getHistry(MyFirebaseMessagingService.this, Preferences.IsLogin).equals("1")) {
      sendNotification(remoteMessage.getData());
    }

  }

  private void sendNotification(Map<String, String> messageBody) {

    PendingIntent pendingIntent = null;
    Intent intent = null;
    String Message = "", Title = "";

    // A null or empty map shows the app name as both title and text; a non-empty map without a
    // "title" or "body" key passes null for that field.
    if ((messageBody != null) && (messageBody.size() > 0)) {
      LogUtil.i(TAG, "-------messageBody::" + messageBody.size());
      Title = messageBody.get("title");
      Message = messageBody.get("body");
      intent = new Intent(this, MenuActivity.class);
    } else {
      Title = getResources().getString(R.string.app_name);
      Message = getResources().getString(R.string.app_name);
      intent = new Intent(this, MenuActivity.class);
    }

    intent.putExtra("FromNotification", "YES");
    // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK makes
    // MenuActivity the only activity in its task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // A fresh request code gives each notification its own PendingIntent, so FLAG_UPDATE_CURRENT
    // does not overwrite the extras of an earlier one.
    pendingIntent = PendingIntent.getActivity(this, createID(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(
                BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
            .setContentTitle(Title)
            .setContentText(Message)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(Message))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // createID is called again here, so this id can differ from the request code above.
    notificationManager.notify(createID(), notificationBuilder.build());
  }

  /**
   * Returns the current time in milliseconds truncated to an int, so ids from different moments
   * differ and a later notification does not replace an earlier one.
   */
  public int createID() {
    Calendar now = Calendar.getInstance();
    // Logs only the millisecond field (0–999), not the returned id.
    LogUtil.i(TAG, "-------messageBody - createID::" + now.get(Calendar.MILLISECOND));
    // The cast keeps the low 32 bits, so 5,000,000,000 ms becomes 705,032,704; two calls within
    // the same millisecond return the same id.
    return (int) now.getTimeInMillis();
  }
}
