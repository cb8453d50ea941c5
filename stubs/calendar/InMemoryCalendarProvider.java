/*
 * Stand-in for the system calendar provider (content://com.android.calendar), which Robolectric
 * does not have: the calendars, events and reminders tables kept in memory (no SQLite, since
 * Robolectric's native runtime is missing on Arm). Tests and the README example register it under
 * the authority "com.android.calendar". A selection is read as "column = ?" terms joined by AND.
 */
package calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InMemoryCalendarProvider extends ContentProvider {
    private static final Pattern TERM = Pattern.compile("(\\w+)\\s*=\\s*\\?");
    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        String name = uri.getPathSegments().get(0);
        List<ContentValues> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /**
     * Only "column = ?" terms are read, bound to args in order, and anything else in the
     * selection, such as OR or a literal value, is ignored here, unlike the system provider, which
     * runs the selection as SQL.
     */
    private static boolean matches(ContentValues row, Uri uri, String selection, String[] args) {
        if (uri.getPathSegments().size() > 1
                && ContentUris.parseId(uri) != row.getAsLong(BaseColumns._ID)) {
            return false;
        }
        if (selection == null) {
            return true;
        }
        Matcher term = TERM.matcher(selection);
        for (int i = 0; term.find(); i++) {
            if (!args[i].equals(row.getAsString(term.group(1)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, nextId++);
        table(uri).add(row);
        Uri base = uri.buildUpon().clearQuery().build();
        return ContentUris.withAppendedId(base, row.getAsLong(BaseColumns._ID));
    }

    /**
     * Projection and sort order are ignored here: every column any row has comes back, in
     * insertion order, unlike the system provider, which returns the projection's columns in the
     * requested order.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = table(uri);
        Set<String> columns = new LinkedHashSet<>();
        columns.add(BaseColumns._ID);
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            if (matches(row, uri, selection, selectionArgs)) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : columns) {
                    builder.add(row.get(column));
                }
            }
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Iterator<ContentValues> it = table(uri).iterator(); it.hasNext(); ) {
            ContentValues row = it.next();
            if (matches(row, uri, selection, selectionArgs)) {
                it.remove();
                count++;
                if ("events".equals(uri.getPathSegments().get(0))) {
                    // As the system provider does, an event's reminders go with it.
                    String eventId = row.getAsString(BaseColumns._ID);
                    table(CalendarContract.Reminders.CONTENT_URI).removeIf(
                            r -> eventId.equals(r.getAsString(CalendarContract.Reminders.EVENT_ID)));
                }
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app never updates calendar rows");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
