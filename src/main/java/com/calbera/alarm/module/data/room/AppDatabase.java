package com.calbera.alarm.module.data.room;

import com.calbera.utils.Logger;

import config.AlarmSettings;

import t0.t_2;
import t0.u_2;

import dao.ReminderDao;

import w0.j_2;

/**
 * Single shared database handle, built lazily from the application context on first use.
 */
public abstract class AppDatabase extends u_2 {

    public abstract ReminderDao getReminderDao();
    private static AppDatabase instance;

    public static AppDatabase getInstance() {
        // The null check is not synchronized, so two threads arriving together can each build a
        // database instance.
        if(instance == null) {
            instance = t_2.a(AlarmSettings.getInstance().getContext(),
                    AppDatabase.class, "calbera_database.db")
                    .c()
                    .e()
                    .a(new u_2.b_2() {
                        @Override
                        public void a(j_2 db) {
                            super.a(db);
                            Logger.info("=== Local Calbera DB created ===");
                        }

                        @Override
                        public void c(j_2 db) {
                            super.c(db);
                        }
                    })
                    .d();
        }
        return instance;
    }
}
