/*
 * Reads the current row of a cursor that the caller has positioned, by column name. An absent
 * column gives null, 0 or false instead of an error.
 */
package im.tupu.tupu.db;

import android.database.Cursor;

public class CursorReader {

    private Cursor cursor;

    public CursorReader(Cursor cursor) {
        this.cursor = cursor;
    }

    public String getString(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index == -1 ? null : cursor.getString(index);
    }

    public int getInt(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index == -1 ? 0 : cursor.getInt(index);
    }

    public long getLong(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index == -1 ? 0 : cursor.getLong(index);
    }

    public boolean getBoolean(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        // Any positive stored value counts as true, matching the 1/0 encoding of boolToInt.
        return index != -1 && cursor.getInt(index) > 0;
    }

    public static int boolToInt(boolean b) {
        return b ? 1 : 0;
    }
}
