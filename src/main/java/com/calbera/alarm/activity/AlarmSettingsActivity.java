package com.calbera.alarm.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.BaseActivity;

import config.AlarmSettings;

/**
 * The alarm settings: ringtone, vibration, increasing volume, snooze length, automatic dismiss and
 * snooze, and which inputs dismiss or snooze. They are stored in the "DIGITAL_CLOCK_LED"
 * preferences, which AlarmSettings reads again on every change.
 */
public class AlarmSettingsActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.alarm_settings);
    // Only on first creation; after recreation the restored fragment is kept instead of being
    // replaced by a new one.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // initSurface runs off the main thread, again on every start.
    new Thread(this::initSettingsSurface).start();
  }

  private void initSettingsSurface() {
    initSurface(EdgeLighting.EdgeScreen.SETTINGS);
  }

  public static class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Set before the preferences are loaded, so they are read from and written to the file
      // AlarmSettings listens on.
      getPreferenceManager().setSharedPreferencesName(AlarmSettings.PREFERENCES);
      addPreferencesFromResource(R.xml.alarm_settings);
    }
  }
}
