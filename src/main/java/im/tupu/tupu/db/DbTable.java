/*
 * Binds one table name to a single static SQLite helper for the master database, so every DbTable
 * instance, including subclasses such as ImageDao, shares one database. Each call asks the helper
 * for the database again.
 */
package im.tupu.tupu.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import im.tupu.tupu.AppConstants;
import im.tupu.tupu.AppContext;

public class DbTable {

    /**
     * Built when the class is first loaded, using AppContext.getInstance(), so DbTable must not be
     * touched before the application object exists.
     */
    private static final SQLiteOpenHelper dbHelper = new MasterDbHelper(AppContext.getInstance()
                        , AppConstants.DATABASE_NAME
                        , null
                        , AppConstants.DATABASE_VERSION);

    private String tableName;

    public DbTable(String tableName) {
        this.tableName = tableName;
    }

    public long insert(ContentValues values) {
        // With CONFLICT_IGNORE, a constraint conflict returns -1 instead of throwing.
        return dbHelper.getWritableDatabase().insertWithOnConflict(tableName, null, values,
            SQLiteDatabase.CONFLICT_IGNORE);
    }

    public long update2(ContentValues values, String where, String... args) {
        return dbHelper.getWritableDatabase().update(tableName, values, where, args);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor query(String sql, String... args) {
        return dbHelper.getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * Must be paired with endTransaction2 on the same thread; without setTransactionSuccessful2 in
     * between, the work is rolled back.
     */
    public void beginTransaction2() {
        dbHelper.getWritableDatabase().beginTransaction();
    }

    public void execSql(String sql) {
        dbHelper.getWritableDatabase().execSQL(sql);
    }

    public long delete2(String where, String... args) {
        return dbHelper.getWritableDatabase().delete(tableName, where, args);
    }

    public void setTransactionSuccessful2() {
        dbHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction2() {
        dbHelper.getWritableDatabase().endTransaction();
    }
}
