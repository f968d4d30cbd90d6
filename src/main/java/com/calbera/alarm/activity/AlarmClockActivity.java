package com.calbera.alarm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calbera.alarm.module.data.room.AppDatabase;

import config.AlarmSettings;

import edge.lighting.digital.clock.R;

import model.Alarm;

import repository.AlarmRepository;

/**
 * Rings for the stored alarm named by extra_reminder_id, as the preview rings for its message.
 * Snoozing stores and schedules the alarm's snooze time, and the countdown's Dismiss button undoes
 * it, while other ways out of the countdown, such as losing focus, keep it;
 * the automatic dismiss and snooze delays of the settings end the ringing on their own.
 */
public class AlarmClockActivity extends PreviewAlarmClockActivity {

  private final Handler automaticHandler = new Handler(Looper.getMainLooper());
  private Alarm alarm;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A missing extra gives id 0, and no matching row gives null, so every later use checks alarm.
    alarm = AppDatabase.getInstance().getReminderDao().findById(getIntent().getIntExtra("extra_reminder_id", 0));
    // The preview rings for the title extra, so the stored message is handed on as that title.
    if (alarm != null) {
      getIntent().putExtra("extra_reminder_title", alarm.getMessage());
    }
    // The title extra is put in first, so super.onCreate already finds the stored message.
    super.onCreate(savedInstanceState);
    findViewById(R.id.dismissButton).setOnClickListener(v -> dismissSnooze());
    if (AlarmSettings.automaticSnooze > 0) {
      // Delays are in milliseconds, and 0 turns the timer off.
      automaticHandler.postDelayed(this::showCountdown, AlarmSettings.automaticSnooze);
    }
    if (AlarmSettings.automaticDismiss > 0) {
      automaticHandler.postDelayed(this::dismiss, AlarmSettings.automaticDismiss);
    }
  }

  @Override
  protected void dismiss() {
    // Clears any pending automatic snooze or dismiss, so neither fires after the ringing ends.
    automaticHandler.removeCallbacksAndMessages(null);
    super.dismiss();
  }

  // Only the countdown's Dismiss button undoes the snooze: a repeating alarm goes back to its next
  // regular time; a one-off alarm, turned off when it rang, is left with nothing scheduled.
  private void dismissSnooze() {
    if (alarm != null && alarm.isSnoozed()) {
      alarm.setSnoozeTime(0L);
      alarm.cancel(getApplicationContext());
      storeAndSchedule();
    }
    dismiss();
  }

  @Override
  protected void showCountdown() {
    // Once the countdown shows, the automatic dismiss no longer runs.
    automaticHandler.removeCallbacksAndMessages(null);
    super.showCountdown();
    if (alarm != null) {
      // With 5 snooze minutes, this is now + 300000 ms.
      alarm.setSnoozeTime(System.currentTimeMillis() + AlarmSettings.snoozeMinutes * 60000L);
      storeAndSchedule();
    }
  }

  private void storeAndSchedule() {
    // Scheduling waits until the row is stored. The disposable is held by the activity.
    addDisposable(AlarmRepository.getInstance()
      .update(alarm)
      .subscribe(() -> alarm.schedule(getApplicationContext()))
    );
  }
}
