/*
 * Runs the alarm list screen end to end: alarms are added and edited through SetAlarmActivity,
 * then toggled and deleted from list rows. Each step is checked against the visible list, the rows
 * stored through AppDatabase and the AlarmManager schedule. Screens are linked by taking the next
 * started intent from the application shadow and building the target activity with it, so the
 * extras the list sends reach the editor. Process singletons are reset before each test;
 * resetSingletons is also used by the preview test, so both start from an empty database.
 */
package com.calbera.alarm.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.calbera.alarm.module.data.room.AppDatabase;

import config.AlarmSettings;

import dialog.TextInputDialog;

import edge.lighting.digital.clock.R;

import java.lang.reflect.Field;
import java.util.List;

import model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import repository.AlarmRepository;

@RunWith(RobolectricTestRunner.class)
public class AlarmsActivityTest {

    private Application app;
    private AlarmsActivity alarmsActivity;

    /** The database and repository are process singletons: each test gets fresh ones. */
    static void resetSingletons(Application app) throws Exception {
        // Settings are initialized first, so code that reads AlarmSettings later sees loaded
        // values.
        AlarmSettings.initialize(app);
        for (Class<?> c : new Class<?>[]{AppDatabase.class, AlarmRepository.class}) {
            // Each class keeps its singleton in a static field named instance, so it is read and
            // written with a null target.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // Only the database is closed before it is dropped; the repository is just nulled, and
            // the next getInstance call builds each one again.
            if (f.get(null) instanceof AppDatabase) {
                ((AppDatabase) f.get(null)).close();
            }
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSingletons(app);
        // Grants exact-alarm and overlay permissions in the shadows, so the app's checks for them
        // pass.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SetAlarmActivity openNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails the test if the list started some other screen; a started activity must be
        // pending.
        assertEquals(SetAlarmActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SetAlarmActivity.class, intent).setup().get();
    }

    private List<Alarm> stored() {
        return AppDatabase.getInstance().getReminderDao().getAll();
    }

    private Alarm storedWith(String message) {
        for (Alarm a : stored()) {
            // The first alarm with that exact message wins. An alarm saved without typing a
            // message is stored with an empty one, which is how the weekly alarm is found.
            if (a.getMessage().equals(message)) {
                return a;
            }
        }
        return null;
    }

    /** The list row showing the alarm with the given message. */
    private RecyclerView.ViewHolder row(String message) {
        RecyclerView list = alarmsActivity.findViewById(R.id.alarmsList);
        // Robolectric does not lay out views by itself, so the list is measured and laid out in a
        // 1000 by 2000 area to create view holders; a row outside that height would have no
        // holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows are matched by their title text, which shows the alarm's message.
            if (((TextView) holder.itemView.findViewById(R.id.txt_title)).getText().toString().equals(message)) {
                return holder;
            }
        }
        return null;
    }

    private boolean scheduled(Alarm alarm) {
        // A non-null entry from the shared lookup by alarm id counts as scheduled.
        return AlarmClockActivityTest.scheduledFor(app, alarm.getId()) != null;
    }

    @Test
    public void addEditToggleAndDeleteAlarms() {
        alarmsActivity = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        RecyclerView list = alarmsActivity.findViewById(R.id.alarmsList);
        // The list is empty because setUp reset the database.
        assertEquals(0, list.getAdapter().getItemCount());

        // A repeating alarm at 07:30 on Monday and Friday.
        alarmsActivity.findViewById(R.id.btn_add).performClick();
        SetAlarmActivity set = openNext();
        TimePicker time = set.findViewById(R.id.alarmTimePicker);
        time.setHour(7);
        time.setMinute(30);
        set.findViewById(R.id.repeat_mon).performClick();
        set.findViewById(R.id.repeat_fri).performClick();
        // Saturday is clicked twice, turning it on and back off, so only Monday and Friday stay
        // set.
        set.findViewById(R.id.repeat_sat).performClick();
        set.findViewById(R.id.repeat_sat).performClick();
        set.findViewById(R.id.btn_save).performClick();
        // Saving finishes the editor; the idle that follows delivers the stored change to the
        // list.
        assertTrue(set.isFinishing());
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        Alarm weekly = storedWith("");
        assertEquals(7, weekly.getHour());
        assertEquals(30, weekly.getMinute());
        // The index is the Calendar day of week minus one, with Sunday first, so Monday is 1 and
        // Friday is 5.
        assertArrayEquals(new boolean[]{false, true, false, false, false, true, false}, weekly.getRepeatDays());
        assertTrue(weekly.isEnabled());
        assertTrue(scheduled(weekly));

        // A one-time alarm whose message is typed through the dialog.
        alarmsActivity.findViewById(R.id.btn_add).performClick();
        set = openNext();
        set.findViewById(R.id.sound_message).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = dialog.findViewById(android.R.id.edit);
        // Typing 120 characters is cut down to the dialog's limit.
        input.setText("x".repeat(120));
        assertEquals(TextInputDialog.MAX_LENGTH, input.length());
        input.setText("Wake up");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Wake up", ((TextView) set.findViewById(R.id.sound_message)).getText().toString());
        // The counter shows the 7 characters of "Wake up" over a limit of 100.
        assertEquals("(7/100)", ((TextView) set.findViewById(R.id.soundMessageCounter)).getText().toString());
        set.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        Alarm once = storedWith("Wake up");
        assertFalse(once.isRepeating());
        assertTrue(scheduled(once));

        // Edit the weekly alarm from its row.
        row("").itemView.findViewById(R.id.txt_time).performClick();
        // Clicking a row's time text opens the editor for that alarm, preloaded with its hour and
        // days.
        set = openNext();
        time = set.findViewById(R.id.alarmTimePicker);
        assertEquals(7, (int) time.getHour());
        assertTrue(set.findViewById(R.id.repeat_mon).isSelected());
        time.setMinute(45);
        // This click turns Monday off and leaves Friday set.
        set.findViewById(R.id.repeat_mon).performClick();
        set.findViewById(R.id.btn_save).performClick();
        idle();
        // There are still two rows: the edit updated the alarm in place rather than adding one.
        assertEquals(2, stored().size());
        weekly = storedWith("");
        assertEquals(45, weekly.getMinute());
        assertArrayEquals(new boolean[]{false, false, false, false, false, true, false}, weekly.getRepeatDays());

        // Toggle the one-time alarm off and on.
        row("Wake up").itemView.findViewById(R.id.sw_enable).performClick();
        idle();
        assertFalse(storedWith("Wake up").isEnabled());
        // The once object still carries the stored id, so it can still be used to look up the
        // schedule.
        assertFalse(scheduled(once));
        row("Wake up").itemView.findViewById(R.id.sw_enable).performClick();
        idle();
        assertTrue(storedWith("Wake up").isEnabled());
        assertTrue(scheduled(once));

        // Delete it: cancel first, then confirm.
        row("Wake up").itemView.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling the dialog keeps the alarm stored.
        assertNotNull(storedWith("Wake up"));
        row("Wake up").itemView.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(storedWith("Wake up"));
        // Deleting also removes its scheduled alarm, leaving only the weekly row.
        assertFalse(scheduled(once));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
