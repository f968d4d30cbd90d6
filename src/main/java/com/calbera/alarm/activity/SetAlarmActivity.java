/*
 * Lets the user create an alarm or edit a stored one by picking a time, repeat days and a message,
 * then saves it through AlarmRepository and schedules it once the write completes. startForEdit
 * opens edit mode with an id; onCreate loads that alarm, and if none is found the screen acts as a
 * new alarm. The fields hour, minute, repeatDays and message start from the loaded alarm and are
 * updated by the picker, day buttons and message dialog until save reads them. On open it asks for
 * the exact-alarm permission, then the overlay permission, continuing in onActivityResult.
 */
package com.calbera.alarm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import dialog.TextInputDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calbera.ads.interstitial.InterstitialAd;
import com.calbera.alarm.module.data.room.AppDatabase;
import com.calbera.alarm.ui.views.SelectableButton;
import com.calbera.utils.Logger;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.BaseActivity;
import edge.lighting.digital.clock.preferences.ClockPreferences;
import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;

import java.util.Calendar;

import display.NotchUtils;

import model.Alarm;

import repository.AlarmRepository;

import app.alarm.RandomRequestCode;

public class SetAlarmActivity extends BaseActivity {

  /**
   * Request codes that onActivityResult matches to tell which settings screen the user is
   * returning from.
   */
  public static int overlayRequestCode = 4343;
  public static int exactAlarmRequestCode = 2323;

  /**
   * Set only in edit mode when the lookup finds an alarm; when set, the save button updates
   * instead of inserting.
   */
  private Alarm reminder;
  private int hour;
  private int minute;
  /**
   * Indexed Sunday = 0, Monday = 1 through Saturday = 6, matching the day buttons wired in
   * onCreate.
   */
  private boolean[] repeatDays = {false, false, false, false, false, false, false};

  /**
   * Holds the message text; kept in step with the message field by its TextWatcher and read by
   * save, preview and test speech.
   */
  private String message = "";

  /**
   * Shaped as a TimePicker time-change listener so it can be passed as a method reference; only
   * the picked values are kept.
   */
  private void setTime(TimePicker timePicker, int hour, int minute) {
    this.hour = hour;
    this.minute = minute;
  }

  /**
   * Setting the text also fires the field's TextWatcher, which refreshes the counter and sets
   * message again.
   */
  private void setMessageText(EditText editText, String s) {
    this.message = s;
    editText.setText(s);
  }

  private void pickMessage(EditText editText, View v) {
    // The dialog opens with the current message and writes the result back through setMessageText.
    TextInputDialog dialog = new TextInputDialog(message, s -> setMessageText(editText, s));
    dialog.show(getSupportFragmentManager(), null);
  }

  private void preview(View v) {
    // Starts the alarm screen with the current message as its title extra; because that extra is
    // non-null here, even when empty, the preview plays the ringtone.
    Intent intent = new Intent(v.getContext(), PreviewAlarmClockActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("extra_reminder_title", message);
    startActivity(intent);
  }

  private void openOverlaySettings(DialogInterface dialogInterface, int which) {
    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), overlayRequestCode);
    dialogInterface.dismiss();
  }

  private void openExactAlarmSettings(DialogInterface dialogInterface, int which) {
    // The package URI opens the exact-alarm setting for this app specifically.
    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + getPackageName()));
    startActivityForResult(intent, exactAlarmRequestCode);
    dialogInterface.dismiss();
  }

  private void checkOverlayPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(this)) {
      showOverlayPermissionDialog(this);
    }
  }

  /**
   * Returns true only when the dialog was shown, which tells onCreate to defer the overlay check;
   * returns false below API 31, when exact alarms are already allowed, or when showing the dialog
   * threw.
   */
  private boolean checkExactAlarmPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
      try {
        showExactAlarmDialog(this);
        return true;
      } catch (Throwable e) {
        Logger.error(e);
      }
    }
    return false;
  }

  /**
   * A random request code identifies the new alarm, which is created enabled. Scheduling waits for
   * the insert to complete, but finish is called straight away without waiting for it.
   */
  private void createReminder() {
    Alarm alarm = new Alarm(
      RandomRequestCode.next(),
      message,
      hour,
      minute,
      repeatDays,
      true
    );

    addDisposable(AlarmRepository.getInstance()
      .insert(alarm)
      .subscribe(() -> scheduleReminder(alarm))
    );
    finish();
  }

  private void scheduleReminder(Alarm reminder) {
    reminder.schedule(getApplicationContext());
  }

  /**
   * Mode 1 marks edit mode; getMode returns 0 without this extra, which means create.
   */
  public static void startForEdit(Context context, int id) {
    Intent intent = new Intent(context, SetAlarmActivity.class);
    intent.putExtra("mode_extra", 1);
    intent.putExtra("extra_reminder_id", id);
    context.startActivity(intent);
  }

  /**
   * Copies the edited fields into the loaded alarm, stores it, and reschedules after the update
   * completes; finish is called without waiting.
   */
  private void updateReminder() {
    if (reminder == null) {
      return;
    }
    this.reminder.setMessage(message);
    this.reminder.setHour(hour);
    this.reminder.setMinute(minute);
    this.reminder.setRepeatDays(repeatDays);

    addDisposable(AlarmRepository.getInstance()
      .update(this.reminder)
      .subscribe(this::scheduleUpdatedReminder)
    );
    finish();
  }

  private void scheduleUpdatedReminder() {
    this.reminder.schedule(getApplicationContext());
  }

  public void showOverlayPermissionDialog(Activity context) {
    Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme))
      .setTitle(context.getResources().getString(R.string.app_name))
      .setIcon(R.drawable.ic_set_alarm)
      .setMessage(Html.fromHtml(context.getResources().getString(R.string.request_running_overlay_dialog_message)))
      .setPositiveButton(context.getString(android.R.string.ok), this::openOverlaySettings)
      .create();
    dialog.show();
  }

  public void showExactAlarmDialog(Activity context) {
    Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme))
      .setTitle(context.getResources().getString(R.string.app_name))
      .setIcon(R.drawable.ic_set_alarm)
      .setMessage(Html.fromHtml(context.getResources().getString(R.string.request_schedule_alarms_dialog_message)))
      .setPositiveButton(context.getString(android.R.string.ok), this::openExactAlarmSettings)
      .create();
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After the exact-alarm screen, a still-missing permission shows the required-permission
    // dialog, whose action repeats the exact-alarm check; once granted, the flow moves on to the
    // overlay check.
    if (requestCode == exactAlarmRequestCode) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (!((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
          App.showPermissionRequiredDialog(this, this::checkExactAlarmPermission);
        } else {
          checkOverlayPermission();
        }
      }
    } else if (requestCode == overlayRequestCode) {
      // After the overlay screen, a still-missing permission shows the required-permission dialog,
      // whose action repeats the overlay check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(this)) {
        App.showPermissionRequiredDialog(this, this::checkOverlayPermission);
      }
    }
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && EdgeLightingPreferences.isNotchEnabled()) {
      NotchUtils.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    setContentView(R.layout.set_alarm);
    findViewById(R.id.navBack).setOnClickListener(v -> {
      // The interstitial is shown first and finish runs as its callback.
      InterstitialAd.show(this, this::finish);
    });

    // The lookup runs directly in onCreate; an id of zero or below, including the -1 default,
    // skips it and leaves reminder null.
    if (getMode() == 1) {
      int id = getIntent().getIntExtra("extra_reminder_id", -1);
      if (id > 0) {
        reminder = AppDatabase.getInstance().getReminderDao().findById(id);
      }
    }

    // Defaults to the current time, replaced by the stored time when editing.
    Calendar now = Calendar.getInstance();
    hour = now.get(Calendar.HOUR_OF_DAY);
    minute = now.get(Calendar.MINUTE);

    if (reminder != null) {
      hour = reminder.getHour();
      minute = reminder.getMinute();
    }

    TimePicker timePicker = findViewById(R.id.alarmTimePicker);
    // The picker is seeded before the listener is attached, so setTime does not run for these
    // initial values.
    timePicker.setCurrentHour(hour);
    timePicker.setCurrentMinute(minute);
    timePicker.setIs24HourView(ClockPreferences.is24hourFormat());
    timePicker.setOnTimeChangedListener(this::setTime);

    findViewById(R.id.btn_alarm_settings).setOnClickListener(v ->
      startActivity(new Intent(this, AlarmSettingsActivity.class))
    );

    findViewById(R.id.btn_test_voice).setOnClickListener(this::speakMessage);

    FloatingActionButton fabOk = findViewById(R.id.btn_save);
    fabOk.setRippleColor(Color.BLACK);

    fabOk.setOnClickListener(view -> {
      if (reminder != null) {
        updateReminder();
      } else {
        createReminder();
      }
    });

    if (reminder != null) {
      // Replaces the all-false default with the stored days before the buttons read their initial
      // state below.
      repeatDays = reminder.getRepeatDays();
    }

    SelectableButton repeatMon = findViewById(R.id.repeat_mon);
    repeatMon.setOnClickListener(this::toggleMonday);
    repeatMon.setSelected(repeatDays[1]);
    SelectableButton repeatTue = findViewById(R.id.repeat_tue);
    repeatTue.setOnClickListener(this::toggleTuesday);
    repeatTue.setSelected(repeatDays[2]);
    SelectableButton repeatWed = findViewById(R.id.repeat_wed);
    repeatWed.setOnClickListener(this::toggleWednesday);
    repeatWed.setSelected(repeatDays[3]);
    SelectableButton repeatThu = findViewById(R.id.repeat_thu);
    // Stores the button's selected state at click time into the Thursday slot, index 4, the same
    // way the named toggle methods do for the other days.
    repeatThu.setOnClickListener(v -> repeatDays[4] = v.isSelected());
    repeatThu.setSelected(repeatDays[4]);
    SelectableButton repeatFri = findViewById(R.id.repeat_fri);
    repeatFri.setOnClickListener(this::toggleFriday);
    repeatFri.setSelected(repeatDays[5]);
    SelectableButton repeatSat = findViewById(R.id.repeat_sat);
    repeatSat.setOnClickListener(this::toggleSaturday);
    repeatSat.setSelected(repeatDays[6]);
    SelectableButton repeatSun = findViewById(R.id.repeat_sun);
    repeatSun.setOnClickListener(this::toggleSunday);
    repeatSun.setSelected(repeatDays[0]);

    if (reminder != null) {
      message = reminder.getMessage();
    }

    TextView counter = findViewById(R.id.soundMessageCounter);
    EditText editText = findViewById(R.id.sound_message);
    // Not focusable, so the keyboard never opens here; tapping opens the text dialog instead.
    editText.setFocusable(false);
    if (reminder != null) {
      // The counter is filled here only when editing; for a stored message "Wake up" it reads
      // "(7/100)". For a new alarm it is first filled on the first text change.
      counter.setText("(" + message.length() + "/100)");
      editText.setText(message);
    }
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        counter.setText("(" + s.length() + "/100)");
      }

      @Override
      public void afterTextChanged(Editable s) {
        message = s.toString();
      }
    });
    editText.setOnClickListener(v -> pickMessage(editText, v));
    findViewById(R.id.preview).setOnClickListener(this::preview);
    // The overlay check runs here only when no exact-alarm dialog was shown; otherwise it follows
    // in onActivityResult.
    if (!checkExactAlarmPermission()) {
      checkOverlayPermission();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every menu item is reported as handled by returning true; only the home item acts, as a back
    // press.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Surface setup runs on a new background thread on each start.
    new Thread(this::initSettingsSurface).start();
  }

  private void initSettingsSurface() {
    initSurface(EdgeLighting.EdgeScreen.SETTINGS);
  }

  private void toggleMonday(View v) {
    repeatDays[1] = v.isSelected();
  }

  private void toggleTuesday(View v) {
    repeatDays[2] = v.isSelected();
  }

  private void toggleWednesday(View v) {
    repeatDays[3] = v.isSelected();
  }

  private void toggleFriday(View v) {
    repeatDays[5] = v.isSelected();
  }

  private void toggleSaturday(View v) {
    repeatDays[6] = v.isSelected();
  }

  private void toggleSunday(View v) {
    repeatDays[0] = v.isSelected();
  }

  private void speakMessage(View v) {
    // Speaks the current message, the same text that save and preview use.
    App.getInstance().speak(message, 1.0f);
  }

  private int getMode() {
    // Returns 0 when the extra is absent, so only startForEdit's value 1 selects edit mode.
    return getIntent().getIntExtra("mode_extra", 0);
  }
}
