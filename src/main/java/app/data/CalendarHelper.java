/*
 * Puts a daily reminder event into the device calendar through the Calendar content provider.
 * addDrinkReminder checks both calendar permissions and gets the id of this app's own calendar
 * account through getOrCreateCalendarId. That method queries by account name and type and, if
 * nothing is found, inserts the calendar with createCalendar and queries again. addDrinkReminder
 * then deletes an earlier event with the same description, inserts a one-hour event that repeats
 * daily, and attaches an on-time alert reminder to it. A missing context or permission, no
 * calendar id, or a null event insert ends the call quietly.
 */
package app.data;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    //创建手机日历账户
    private static long createCalendar(Context context) {
        // 默认为当前手机的时区
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CalendarContract.Calendars.NAME, "DrinkRemind");
        contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, "account@calendar.example");
        contentValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.drink.remind");
        contentValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "");
        contentValues.put(CalendarContract.Calendars.VISIBLE, 1);
        contentValues.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        contentValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        contentValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, "account@calendar.example");
        contentValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // Calendars can only be inserted by a sync adapter, so the URI marks the caller as one and
        // names the same account the row declares. The account name and type must match those in
        // queryCalendarId, or the new calendar would never be found.
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "account@calendar.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.drink.remind")
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, contentValues);
        // insert returns the new row URI, whose last segment is the calendar id; a null result
        // becomes -1, which getOrCreateCalendarId treats as failure.
        return result == null ? -1 : ContentUris.parseId(result);
    }


    /**
     * dtstart is the first occurrence in epoch milliseconds; desc is stored on the event and also
     * serves as the key for replacing an earlier reminder.
     */
    public static void addDrinkReminder(Context context, String title, String desc, long dtstart) {
        if (context == null) {
            return;
        }
        // Reading is needed to look up the calendar and the old event, and writing is needed to
        // insert; without either permission the call does nothing.
        if (ContextCompat.checkSelfPermission(context, permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //add to sys calendar, start
        int calID = getOrCreateCalendarId(context);//获取日历账户的id
        if (calID < 0) {
            return;
        }

        // Removes a previous event with the same description, so calling again with the same desc
        // replaces the reminder instead of adding a second series; at most one matching event is
        // removed.
        deleteEventByDescription(context, desc);

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(dtstart);
        long start = mCalendar.getTime().getTime();
        // End is start plus 3,600,000 ms, so a start of 1,000,000 gives an end of 4,600,000.
        mCalendar.setTimeInMillis(start + 1 * 60 * 60 * 1000);//增加1小时
        long end = mCalendar.getTime().getTime();

        String timeZone = "Asia/Shanghai";
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, desc);
        values.put(CalendarContract.Events.CALENDAR_ID, calID);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);   //这个是时区
        // The rule repeats the event once a day for 30 occurrences in total, beginning at start.
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=30");
        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), values); //这个返回值是允许为null的


        if (newEvent == null) { //添加日历事件失败直接返回
            return;
        }

        //事件提醒的设定
        values = new ContentValues();
        // The reminder row is linked to the event by the id parsed from the returned event URI,
        // and METHOD_ALERT makes it an alert.
        values.put(Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(Reminders.MINUTES, 0);       // 提前0分钟提醒，即准时
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
    }

    /**
     * Returns an existing calendar id if one is found. Otherwise it creates the calendar and looks
     * again, yielding -1 if creation fails or the second lookup still finds nothing.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calID = queryCalendarId(context);
        if (calID >= 0) {
            return calID;
        }
        if (createCalendar(context) < 0) {
            return -1;
        }
        return queryCalendarId(context);
    }

    @SuppressLint("Range")
    private static int queryCalendarId(Context context) {
        // 获取本应用日历账户的id (the account createCalendar makes, not another calendar on the device)
        Cursor calCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{"account@calendar.example", "com.android.drink.remind"}, null);
        if (calCursor == null){
            return -1;
        }
        try {
            // An empty result means the app's calendar does not exist yet, and -1 tells
            // getOrCreateCalendarId to create it; the finally block closes the cursor on this
            // early return too.
            if (calCursor.getCount() <= 0) {
                return -1;
            }
            calCursor.moveToFirst();
            // Only the first matching calendar is used, and its long row id is read as an int.
            return calCursor.getInt(calCursor.getColumnIndex(CalendarContract.Events._ID));
        }finally {
            calCursor.close();
        }
    }

    /**
     * 根据事件描述删除日历提醒事件
     *
     * @param context     应用上下文，用于获取ContentResolver
     * @param description 要匹配的事件描述
     */
    @SuppressLint("Range")
    public static void deleteEventByDescription(Context context, String description) {
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            // 构建查询URI（获取所有日历事件）
            Uri eventUri = Uri.parse("content://com.android.calendar/events");

            // 构建查询条件：匹配描述字段
            String selection = Events.DESCRIPTION + " = ?";
            // Any exception from the query or delete is caught by the outer catch and only
            // printed, so callers never see it.
            String[] selectionArgs = new String[]{description}; // 精确匹配描述

            // 执行查询
            Cursor cursor = context.getContentResolver().query(
                    eventUri,
                    null,
                    selection,
                    selectionArgs,
                    null
            );

            if (cursor == null) {
                return;
            }
            try {
                // 只处理第一条查询结果，匹配则删除该事件
                while (cursor.moveToFirst()) {
                    // 获取事件ID和描述
                    String dbDescription = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION));
                    // Every path through the loop body ends in break, so at most the first row is
                    // examined per call; an empty description, or a row whose description differs,
                    // stops the loop without deleting anything.
                    if (TextUtils.isEmpty(description)){
                        break;
                    }
                    if (!description.equals(dbDescription)){
                        break;
                    }

                    // 构建要删除的事件URI（带ID）
                    int eventId = cursor.getInt(cursor.getColumnIndex(Events._ID));
                    // The delete targets that single event by appending its _id to the events URI,
                    // so no selection is needed.
                    Uri deleteUri = ContentUris.withAppendedId(
                            Uri.parse("content://com.android.calendar/events"),
                            eventId
                    );
                    // 执行删除
                    context.getContentResolver().delete(deleteUri, null, null);
                    break;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
