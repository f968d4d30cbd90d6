/*
 * Wraps the reminder DAO in RxJava types and shares one instance across the app. Each write is a
 * Completable that does nothing until it is subscribed. Once the DAO call returns, it pushes a
 * signal into the changes subject, and every getAlarms subscriber then queries the whole list
 * again.
 */
package repository;

import com.calbera.alarm.module.data.room.AppDatabase;

import dao.ReminderDao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import model.Alarm;

/**
 * Stored alarms as RxJava streams. Work runs on the subscribing thread; getAlarms() emits the
 * stored list on subscription and again after each insert, update or removal.
 */
public class AlarmRepository {

    /**
     * Built on the first getInstance call and kept for the life of the process.
     */
    private static AlarmRepository instance;

    private final ReminderDao reminderDao;
    /**
     * A PublishSubject replays nothing to new subscribers, which is why getAlarms adds a starting
     * item.
     */
    private final PublishSubject<Boolean> changes = PublishSubject.create();

    private AlarmRepository(ReminderDao reminderDao) {
        this.reminderDao = reminderDao;
    }

    /**
     * synchronized so that two threads calling at the same time cannot each build an instance.
     */
    public static synchronized AlarmRepository getInstance() {
        if (instance == null) {
            instance = new AlarmRepository(AppDatabase.getInstance().getReminderDao());
        }
        return instance;
    }

    public Observable<List<Alarm>> getAlarms() {
        // No scheduler is applied here: the first query runs on the subscribing thread, and each
        // later one runs on the thread that ran the write.
        return changes.startWithItem(Boolean.TRUE).map(changed -> reminderDao.getAll());
    }

    public Completable insert(Alarm alarm) {
        return Completable.fromAction(() -> {
            reminderDao.insert(alarm);
            // The signal is sent only after the DAO call returns without throwing; a failed write
            // fails the Completable and the lists are not queried again.
            changes.onNext(Boolean.TRUE);
        });
    }

    public Completable update(Alarm alarm) {
        return Completable.fromAction(() -> {
            reminderDao.update(alarm);
            changes.onNext(Boolean.TRUE);
        });
    }

    public Completable remove(Alarm alarm) {
        return Completable.fromAction(() -> {
            reminderDao.delete(alarm);
            changes.onNext(Boolean.TRUE);
        });
    }
}
