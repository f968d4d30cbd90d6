package com.calbera.alarm.module.data.room;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t0.o_2;
import t0.u_2;
import t0.w_2;

import dao.ReminderDao;
import dao.ReminderDao_Impl;

import v0.e_2;

import w0.j_2;
import w0.k_2;

/**
 * Room-style implementation: creates the reminder table, checks its shape on open and hands out
 * one DAO per database.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile ReminderDao _reminderDao;

    @Override
    protected k_2 h(t0.f_2 configuration) {
        // Schema version 2; the two hashes passed after this callback must match the identity hash
        // written to room_master_table.
        final w_2 _openCallback = new w_2(configuration, new w_2.b_2(2) {
            @Override
            public void a(j_2 _db) {
                _db.i("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER NOT NULL, `title` TEXT, `hours` INTEGER NOT NULL, `mins` INTEGER NOT NULL, `repeats` TEXT, `isEnable` INTEGER NOT NULL, `snoozeTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash lets a later open detect that the schema on disk
                // differs from this build.
                _db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af42825309b4c2e08147b48030a539fc')");
            }

            @Override
            public void b(j_2 _db) {
                // Dropping the table loses every stored reminder, after which the registered
                // callbacks are told.
                _db.i("DROP TABLE IF EXISTS `reminder`");
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(j_2 _db) {
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(j_2 _db) {
                // The opened connection is stored before callbacks run, so they can already query
                // through this database.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.v(_db);
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(j_2 _db) {

            }

            @Override
            public void f(j_2 _db) {
                v0.b_2.a(_db);
            }

            @Override
            public w_2.c_2 g(j_2 _db) {
                // Expected column set; any difference in name, type, nullability or primary key
                // position fails validation below.
                final HashMap<String, e_2.a_2> _columnsReminder = new HashMap<String, e_2.a_2>(7);
                // Only id is a primary key (position 1); the other NOT NULL columns are hours,
                // mins, isEnable and snoozeTime.
                _columnsReminder.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsReminder.put("title", new e_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsReminder.put("hours", new e_2.a_2("hours", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("mins", new e_2.a_2("mins", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("repeats", new e_2.a_2("repeats", "TEXT", false, 0, null, 1));
                _columnsReminder.put("isEnable", new e_2.a_2("isEnable", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("snoozeTime", new e_2.a_2("snoozeTime", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysReminder = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesReminder = new HashSet<e_2.e_3>(0);
                final e_2 _infoReminder = new e_2("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
                final e_2 _existingReminder = e_2.a(_db, "reminder");
                // A mismatch returns false with the expected and found schema in the message
                // instead of opening silently.
                if (! _infoReminder.equals(_existingReminder)) {
                    return new w_2.c_2(false, "reminder(com.calbera.alarm.module.data.model.Reminder).\n"
                            + " Expected:\n" + _infoReminder + "\n"
                            + " Found:\n" + _existingReminder);
                }
                return new w_2.c_2(true, null);
            }
        }, "af42825309b4c2e08147b48030a539fc", "6989edb0983372897065822b34f9b578");
        final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.a)
                .c(configuration.b)
                .b(_openCallback)
                .a();
        final k_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected o_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new o_2(this, _shadowTablesMap, _viewTables, "reminder");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<Object>> o() {
        return new HashSet<Class<Object>>();
    }

    @Override
    public List<u0.a_2> j(
            final Map<Class<Object>, Object> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public ReminderDao getReminderDao() {
        // Double-checked lazy creation; the volatile field lets readers outside the lock see a
        // fully built DAO.
        if (_reminderDao != null) {
            return _reminderDao;
        } else {
            synchronized(this) {
                if(_reminderDao == null) {
                    _reminderDao = new ReminderDao_Impl(this);
                }
                return _reminderDao;
            }
        }
    }
}
