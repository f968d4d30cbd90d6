/*
 * Implements ReminderDao over a RoomDatabase. Three statement adapters, built once in the
 * constructor, hold the insert, update and delete SQL. bindAlarm fills the seven columns that
 * insert and update share, and readAlarm builds an Alarm from the current cursor row for both
 * queries. Each write runs in its own transaction, which commits only if the adapter call returns
 * normally. Each read closes its cursor and releases its pooled query in a finally block. Repeat
 * days are stored through RepeatDaysConverter as text, and the enabled flag as 0 or 1.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Alarm;

/**
 * ReminderDao as Room 2.4.2 generates it (written by hand: the build runs no annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
    private final RoomDatabase __db;

    // INSERT OR REPLACE makes an insert with an existing id overwrite that row, matching the
    // REPLACE strategy declared on ReminderDao.
    private final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;

    private final EntityDeletionOrUpdateAdapter<Alarm> __deletionAdapterOfAlarm;

    private final EntityDeletionOrUpdateAdapter<Alarm> __updateAdapterOfAlarm;

    public ReminderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes bind positions 1 to 7 in bindAlarm. A new column must be
                // added to both, and to the update SQL.
                return "INSERT OR REPLACE INTO `reminder` (`id`,`title`,`hours`,`mins`,`repeats`,`isEnable`,`snoozeTime`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alarm value) {
                bindAlarm(stmt, value);
            }
        };
        this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `reminder` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alarm value) {
                // Delete binds only the id, so the alarm's other fields don't affect which row
                // goes.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT aborts the statement on a constraint failure. The id appears
                // twice, as the new value at position 1 and as the WHERE key at position 8. Both
                // are bound from getId, so the key never changes. An id with no row updates
                // nothing.
                return "UPDATE OR ABORT `reminder` SET `id` = ?,`title` = ?,`hours` = ?,`mins` = ?,`repeats` = ?,`isEnable` = ?,`snoozeTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alarm value) {
                bindAlarm(stmt, value);
                stmt.bindLong(8, value.getId());
            }
        };
    }

    // Positions follow the column list of the insert and update SQL. A null message or null
    // converted repeats is bound as SQL NULL, since bindString does not accept null. For days
    // {true,false,false,false,false,false,true}, the repeats column gets "1000001".
    private static void bindAlarm(SupportSQLiteStatement stmt, Alarm value) {
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getMessage());
        }
        stmt.bindLong(3, value.getHour());
        stmt.bindLong(4, value.getMinute());
        final String _tmp = RepeatDaysConverter.fromRepeatDays(value.getRepeatDays());
        if (_tmp == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp);
        }
        // SQLite has no boolean type, so enabled is stored as 1 or 0. readAlarm reads any nonzero
        // value as true.
        final int _tmp_1 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getSnoozeTime());
    }

    @Override
    public void insert(final Alarm alarm) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAlarm.insert(alarm);
            // This line is reached only if the adapter call returned normally. endTransaction in
            // the finally block then commits, or rolls back when an exception skipped this line.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Alarm alarm) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAlarm.handle(alarm);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Alarm alarm) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAlarm.handle(alarm);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Alarm> getAll() {
        final String _sql = "SELECT * FROM reminder";
        // acquire takes a pooled query with no argument slots. The finally block closes the
        // cursor, then releases the query back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the cursor's row count. An empty table yields an empty list,
            // never null.
            final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readAlarm(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Alarm findById(final int id) {
        final String _sql = "SELECT * FROM reminder WHERE id = ?";
        // One argument slot, filled with the id at position 1, since SQLite bind positions start
        // at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Alarm _result;
            // Only the first row is read, and id is the key, so there is at most one. No row gives
            // null, which AlarmClockActivity checks for.
            if (_cursor.moveToFirst()) {
                _result = readAlarm(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static Alarm readAlarm(Cursor _cursor) {
        // Column indexes are looked up by name on every row read, so they don't depend on the
        // table's column order. A missing column throws IllegalArgumentException.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
        final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "mins");
        final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeats");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
        final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
        final int _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final String _tmp = _cursor.isNull(_cursorIndexOfRepeatDays) ? null : _cursor.getString(_cursorIndexOfRepeatDays);
        // A NULL repeats column still yields a seven-day array, all false, since toRepeatDays
        // starts from new boolean[7].
        final boolean[] _tmpRepeatDays = RepeatDaysConverter.toRepeatDays(_tmp);
        final boolean _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
        // The constructor takes no snooze time, so it is set afterwards from its own column.
        final Alarm _item = new Alarm(_tmpId, _tmpMessage, _tmpHour, _tmpMinute, _tmpRepeatDays, _tmpEnabled);
        _item.setSnoozeTime(_cursor.getLong(_cursorIndexOfSnoozeTime));
        return _item;
    }

    // Empty because RepeatDaysConverter is called through its static methods rather than supplied
    // as an instance.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
