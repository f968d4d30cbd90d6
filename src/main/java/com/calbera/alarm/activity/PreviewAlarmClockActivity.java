/*
 * Shows a full-screen alarm over the lock screen, starts the ringtone for the passed reminder
 * title, and waits for the user to dismiss or snooze it. Dismissal comes from a right slide, the
 * dismiss button, losing window focus, or a shake, volume key or screen on/off event when
 * AlarmSettings enables it; snooze comes from a left slide or those same enabled triggers. Both
 * paths share one teardown of the ringtone, shake detector, screen receiver and pending handler
 * work. After it, dismiss finishes at once, while showCountdown keeps the screen up with a
 * countdown. A partial wake lock is held from onCreate until onDestroy.
 */
package com.calbera.alarm.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.calbera.alarm.ui.views.CircleButton;
import com.calbera.alarm.ui.views.SlideActionView;
import com.calbera.utils.Logger;
import com.calbera.utils.MyHandler;

import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.BaseActivity;
import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;

import app.alarm.AlarmRingtonePlayer;
import app.alarm.ShakeDetector;

import config.AlarmSettings;

import display.NotchUtils;

public class PreviewAlarmClockActivity extends BaseActivity {

  private SlideActionView slideView;
  private CircleButton dismissButton;
  private TextView countdownView;
  /**
   * Acquired in onCreate with no timeout and released only in onDestroy; stays null if acquiring
   * fails.
   */
  private PowerManager.WakeLock wakeLock;
  private Handler handler;
  private ShakeDetector shakeDetector;
  /**
   * Non-null only between its delayed registration and the first dismiss or showCountdown, which
   * unregister it and clear it so it is never unregistered twice.
   */
  private ScreenReceiver screenReceiver;
  /**
   * At most one snooze countdown runs; a new one cancels the previous one before starting.
   */
  private CountDownTimer countDownTimer;

  @Override
  @SuppressLint("WakelockTimeout")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && EdgeLightingPreferences.isNotchEnabled()) {
      NotchUtils.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    setContentView(R.layout.alarm_clock);

    // These flags let the window appear over the keyguard and wake the display, and keep the
    // display on while it shows.
    getWindow().addFlags(
      WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
          | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
          | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
          | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
          | WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
    getWindow().getDecorView().setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
    | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    );
    View decorView = getWindow().getDecorView();
    // Swiping in from an edge can bring the system bars back; this listener reapplies the same
    // immersive flags whenever the fullscreen bit is reported cleared.
    decorView.setOnSystemUiVisibilityChangeListener(visibility
        -> restoreSystemUi(decorView, View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
        | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility)
    );

    // A failure to create or acquire the lock is only logged, leaving wakeLock null, which
    // onDestroy checks before releasing.
    try {
      PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AlarmClock::WakelockAlarm");
      wakeLock.acquire();
    } catch (Throwable e) {
      Logger.error(e);
    }

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

    // Null when the activity is launched without this extra; then no ringtone starts, but the rest
    // of the screen still works.
    String extraMessage = getIntent().getStringExtra("extra_reminder_title");

    countdownView = findViewById(R.id.textCountdown);
    // The countdown and dismiss button stay hidden until showCountdown swaps them in for the slide
    // control.
    countdownView.setVisibility(View.INVISIBLE);

    dismissButton = findViewById(R.id.dismissButton);
    dismissButton.setVisibility(View.INVISIBLE);
    dismissButton.setOnClickListener((v) -> dismiss());

    slideView = findViewById(R.id.slideActionView);
    slideView.setVisibility(View.VISIBLE);
    slideView.setLeftIcon(VectorDrawableCompat.create(getResources(), R.drawable.ic_snooze, getTheme()));
    slideView.setRightIcon(VectorDrawableCompat.create(getResources(), R.drawable.ic_alarm_off, getTheme()));

    slideView.setListener(new SlideActionView.SlideListener() {
      @Override
      public void onSlideLeft() {
        showCountdown();
      }

      @Override
      public void onSlideRight() {
        dismiss();
      }
    });

    handler = new MyHandler("PreviewAlarmClockActivity").getHandler();

    shakeDetector = new ShakeDetector(getApplicationContext());
    // When both shake options are on, dismiss runs first and showCountdown then runs on the
    // finishing activity.
    shakeDetector.setListener(() -> {
      if (AlarmSettings.dismissOnShake) {
        dismiss();
      }
      if (AlarmSettings.snoozeOnShake) {
        showCountdown();
      }
    });
    shakeDetector.start();

    // Screen on/off events in the first 3000 ms are not seen, including one this window's
    // turn-screen-on flag may cause; dismiss and showCountdown remove this pending callback, so
    // acting within that time means the receiver is never registered.
    handler.postDelayed(() -> {
      if (AlarmSettings.snoozeOnScreen || AlarmSettings.dismissOnScreen) {
        screenReceiver = new ScreenReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        registerReceiver(screenReceiver, filter);
      }
    }, 3000);

    if (extraMessage != null) {
      AlarmRingtonePlayer.startAlarm(this.getApplicationContext(), extraMessage);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (wakeLock != null) {
      wakeLock.release();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new alarm intent replaces this screen: it finishes and starts a fresh copy of the incoming
    // intent, so onCreate runs again with the new extras.
    finish();
    startActivity(new Intent(intent));
  }

  /**
   * Back does nothing, so the alarm can only be left through the dismiss and snooze paths.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Surface setup runs on a new background thread on each start.
    new Thread(this::initAlarmClockSurface).start();
  }

  private void initAlarmClockSurface() {
    initSurface(EdgeLighting.EdgeScreen.ALARM_CLOCK);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Losing window focus, for example to a dialog or another app, counts as a dismissal.
    if (!hasFocus) {
      dismiss();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The key event is still passed to the superclass afterwards; with both volume options on, the
    // countdown starts and dismiss then finishes the activity.
    if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
      if (AlarmSettings.snoozeOnVolume) {
        showCountdown();
      }
      if (AlarmSettings.dismissOnVolume) {
        dismiss();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  // Re-applies the immersive flags once the system bars have been shown again
  private static void restoreSystemUi(View decorView, int options, int visibility) {
    // The fullscreen bit reads zero when the status bar has been revealed; only then are the flags
    // set again.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
      decorView.setSystemUiVisibility(options);
    }
  }

  /**
   * Every step runs inside one try, so if an early step throws, the later ones and finish are
   * skipped and the error is only logged.
   */
  protected void dismiss() {
    try {
      AlarmRingtonePlayer.stopAlarm();
      if (screenReceiver != null) {
        unregisterReceiver(screenReceiver);
        // Cleared so a later showCountdown or dismiss does not unregister it again.
        screenReceiver = null;
      }
      if (shakeDetector != null) {
        shakeDetector.stop();
      }
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
      }
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      slideView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
      finish();
    } catch (Throwable e) {
      Logger.error(e);
    }
  }

  @SuppressLint("SetTextI18n")
  protected void showCountdown() {
    try {
      AlarmRingtonePlayer.stopAlarm();
      if (screenReceiver != null) {
        unregisterReceiver(screenReceiver);
        screenReceiver = null;
      }
      if (shakeDetector != null) {
        shakeDetector.stop();
      }
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
      }
      slideView.setVisibility(View.INVISIBLE);
      dismissButton.setVisibility(View.VISIBLE);
      countdownView.setVisibility(View.VISIBLE);

      // Snooze length in ms, with one tick per second; e.g. snoozeMinutes = 5 gives 300000 ms.
      // When it ends the screen just finishes; nothing here rings again. Snoozing again starts
      // it over.
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      countDownTimer = new CountDownTimer(1000L * (AlarmSettings.snoozeMinutes * 60), 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
          // For millisUntilFinished = 125000 this gives minutes 2 and seconds 5, shown as "02:05";
          // minutes are not wrapped at 60.
          long minutes = (millisUntilFinished / 60000L);
          long seconds = (millisUntilFinished / 1000L) % 60L;
          countdownView.setText((minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
        }

        @Override
        public void onFinish() {
          PreviewAlarmClockActivity.this.finish();
        }
      }.start();
      slideView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    } catch (Throwable e) {
      Logger.error(e);
    }
  }

  /**
   * Holds a direct reference to the activity and calls its dismiss and snooze paths on screen on
   * or off; if both screen options are on, dismiss runs before showCountdown.
   */
  static class ScreenReceiver extends BroadcastReceiver {

    private final PreviewAlarmClockActivity activity;

    public ScreenReceiver(PreviewAlarmClockActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Only the two actions in the registered filter are acted on; anything else is ignored.
      if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        if (AlarmSettings.dismissOnScreen) {
          activity.dismiss();
        }
        if (AlarmSettings.snoozeOnScreen) {
          activity.showCountdown();
        }
      }
    }
  }
}
