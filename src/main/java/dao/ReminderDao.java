/*
 * Declares the queries on the reminder table: all alarms, and one alarm by id, which is null when
 * absent. It also declares insert, which replaces a row with the same key, and update and delete
 * of one alarm.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import model.Alarm;

@Dao
public interface ReminderDao {

    @Query("SELECT * FROM reminder")
    List<Alarm> getAll();

    @Query("SELECT * FROM reminder WHERE id = :id")
    Alarm findById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Alarm alarm);

    @Update
    void update(Alarm alarm);

    @Delete
    void delete(Alarm alarm);
}
