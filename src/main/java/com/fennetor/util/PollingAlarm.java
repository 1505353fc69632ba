/*
 * Schedules and cancels a repeating AlarmManager alarm that starts a given service class with a
 * given action. Both methods build the same PendingIntent, with request code 0 for that class and
 * action, so stopPollingService cancels exactly what startPollingService set.
 */
package com.fennetor.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingAlarm {

    public static void startPollingService(Context context, int minute, Class<?> cls, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //开始时间
        long triggerAtTime = SystemClock.elapsedRealtime();
        // Cancels any alarm already set for this intent so repeated starts do not stack.
        alarmManager.cancel(pendingIntent);
        //时间间隔
        int time = 1000 * 60 * minute;
        // Elapsed-realtime wakeup with the current time as trigger makes the first run due at
        // once, then every interval, waking the device if asleep.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, time, pendingIntent);
    }


    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, cls);
        i.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }

}
