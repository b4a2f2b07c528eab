/*
 * Turns a page's event requests into rows of the calendar provider through one shared instance.
 * authorize answers through the callback passed to it. saveEvent and delEvent answer through the
 * stored calendarCallBack, which does nothing until setCalendarCallBack replaces it. saveEvent
 * picks a calendar with calendarId, converts times with time, inserts the event and then a
 * reminder; delEvent deletes by id, optionally narrowed by further column matches. Failures inside
 * those two are caught and reported as -1 or false.
 */
package com.hp.marykay.cus.service;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.hp.marykay.BaseActivity;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.cus.service.calendar.CHashMap;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Events in the device calendar (CalendarContract): authorise, save an event (into the first
 * calendar, or one of the app's own when the device has none), remove it by its id.
 * <p>
 * Event settings: startDate, endDate (milliseconds, or "yyyy-MM-dd HH:mm[:ss]"), location, notes,
 * allDay, alarm (minutes before the start).
 */
public class CalendarService {

    /**
     * Requested together by authorize: the calendar query needs read access, and the inserts and
     * deletes need write access.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Used as the name, account name, display name and owner of the local calendar created when
     * the device lists none.
     */
    private static final String ACCOUNT = "app";

    /** Answers of the calendar calls; override the ones wanted. */
    public static class CalendarCallBack {
        public void authorizeBack(boolean result) {
        }

        public void addBack(int id) {
        }

        public void removeBack(boolean result) {
        }
    }

    private static CalendarService instance;
    /**
     * Never null: setCalendarCallBack swaps a null for a fresh do-nothing instance, so saveEvent
     * and delEvent call it unchecked.
     */
    private CalendarCallBack calendarCallBack = new CalendarCallBack();

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized CalendarService getInstance() {
        if (instance == null) {
            instance = new CalendarService();
        }
        return instance;
    }

    public void setCalendarCallBack(CalendarCallBack calendarCallBack) {
        this.calendarCallBack = calendarCallBack != null ? calendarCallBack : new CalendarCallBack();
    }

    /** Asks for the calendar permissions; the answer goes to callBack. */
    public void authorize(final CalendarCallBack callBack) {
        // With no current activity there is nothing to request permissions from, so the answer is
        // false straight away.
        BaseActivity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            callBack.authorizeBack(false);
            return;
        }
        // Only a grant answers true; both denial paths, with or without do-not-ask-again, answer
        // false.
        activity.requestUsePermissions(new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                callBack.authorizeBack(true);
            }

            @Override
            public void onPermissionDenied() {
                callBack.authorizeBack(false);
            }

            @Override
            public void onPermissionDeniedWithDoNotAskAgain() {
                callBack.authorizeBack(false);
            }
        }, PERMISSIONS);
    }

    /** Saves an event; returns its id (-1 when it could not be saved). */
    public int saveEvent(String title, HashMap<String, Object> settings, HashMap<String, Object> extra) {
        // Stays -1 unless the insert returns a row uri. Once it is set, a later failure such as a
        // bad alarm still reports the saved event's id.
        int id = -1;
        try {
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            long calendarId = calendarId(resolver);
            // A missing startDate means now; endDate defaults to one hour later, e.g. a start of
            // 1,000,000 gives an end of 4,600,000.
            long start = time(settings.get("startDate"), System.currentTimeMillis());
            long end = time(settings.get("endDate"), start + 60 * 60 * 1000L);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            if (settings.get("location") != null) {
                values.put(CalendarContract.Events.EVENT_LOCATION, settings.get("location").toString());
            }
            if (settings.get("notes") != null) {
                values.put(CalendarContract.Events.DESCRIPTION, settings.get("notes").toString());
            }
            // Only a value whose text is "true", in any case, sets the flag: Boolean.TRUE and
            // "TRUE" do, while 1 and "yes" do not.
            if (Boolean.parseBoolean(String.valueOf(settings.get("allDay")))) {
                values.put(CalendarContract.Events.ALL_DAY, 1);
            }
            // Extra columns go in last and as text. A key equal to a column set above replaces it,
            // and a null value becomes the text "null".
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            Uri event = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (event != null) {
                id = (int) ContentUris.parseId(event);
                Object alarm = settings.get("alarm");
                if (alarm != null) {
                    ContentValues reminder = new ContentValues();
                    reminder.put(CalendarContract.Reminders.EVENT_ID, id);
                    // Minutes may come as text or as a number, and 15.9 becomes 15. A non-numeric
                    // alarm throws here, leaving the event saved without a reminder.
                    reminder.put(CalendarContract.Reminders.MINUTES, (int) Double.parseDouble(alarm.toString()));
                    reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendarCallBack.addBack(id);
        return id;
    }

    /** Removes the event with this id (the id alone, or {"id": ..} / {"eventId": ..}). */
    public void delEvent(String data, CHashMap where) {
        boolean result = false;
        try {
            String id = data.trim();
            // A JSON object is accepted too, and eventId wins over id. An object with neither
            // throws, so false is reported.
            if (id.startsWith("{")) {
                JSONObject json = new JSONObject(id);
                id = json.has("eventId") ? json.getString("eventId") : json.getString("id");
            }
            // A non-numeric id throws here, and result stays false.
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(id));
            StringBuilder selection = new StringBuilder();
            String[] args = new String[where.size()];
            int i = 0;
            for (Map.Entry<String, Object> entry : where.entrySet()) {
                // Builds "k1=? AND k2=?" with each value at the same index in args; e.g. where
                // {title: "Visit"} gives selection "title=?" and args ["Visit"].
                selection.append(i == 0 ? "" : " AND ").append(entry.getKey()).append("=?");
                args[i++] = String.valueOf(entry.getValue());
            }
            // An empty where deletes by the id alone. result is true only if at least one row was
            // removed.
            result = BaseApplication.getInstance().getContentResolver()
                    .delete(uri, i == 0 ? null : selection.toString(), i == 0 ? null : args) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendarCallBack.removeBack(result);
    }

    private long calendarId(ContentResolver resolver) {
        // Takes whichever calendar the provider lists first, with no filter. The try closes the
        // cursor, and a null cursor falls through to creating a calendar.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The calendar provider accepts a new calendar only from a sync adapter, which needs the
        // caller flag plus the account name and type on the uri.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri calendar = resolver.insert(uri, values);
        try {
            // Falls back to calendar id 1 when no row uri comes back.
            return calendar == null ? 1 : ContentUris.parseId(calendar);
        } catch (NumberFormatException e) {
            // the provider answered without the new row's id
            return 1;
        }
    }

    /**
     * Numbers count as epoch milliseconds. Text is tried as a number first, so "1700000000000" and
     * "1.7E12" both work, and then as a date in the default time zone.
     */
    private static long time(Object value, long fallback) {
        if (value == null) {
            return fallback;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value.toString().trim();
        try {
            return (long) Double.parseDouble(text);
        } catch (NumberFormatException ignored) {
        }
        // Longest pattern first, because parse accepts a matching prefix: trying "yyyy-MM-dd"
        // first would turn a day with a time into that day's midnight.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (Exception ignored) {
            }
        }
        // Text that fits no pattern, like "tomorrow", falls back to the default instead of failing
        // the save.
        return fallback;
    }
}
