/*
 * Lazily builds one Room database over the file "calbera_database.db", using the context held by
 * AlarmSettings, and keeps it in the static field. getInstance is synchronized, so two first calls
 * at once still build it only once, and every later call returns the same object, through which
 * callers reach reminder rows via getReminderDao.
 */
package com.calbera.alarm.module.data.room;

import com.calbera.utils.Logger;

import config.AlarmSettings;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.ReminderDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract ReminderDao getReminderDao();
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance() {
        if(instance == null) {
            // Main-thread queries are allowed, and a stored schema version with no migration path
            // drops and rebuilds the tables instead of failing; the callback only logs on first
            // creation.
            instance = Room.databaseBuilder(AlarmSettings.getInstance().getContext(),
                    AppDatabase.class, "calbera_database.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onCreate(SupportSQLiteDatabase db) {
                            super.onCreate(db);
                            Logger.info("=== Local Calbera DB created ===");
                        }

                        @Override
                        public void onOpen(SupportSQLiteDatabase db) {
                            super.onOpen(db);
                        }
                    })
                    .build();
        }
        return instance;
    }
}
