/*
 * Shows the stored alarms in a list that follows the repository. The subscription made in onCreate
 * refills the list on the main thread with each emitted list, and the adapter holds that same list
 * object, so it sees every refresh. The add button starts SetAlarmActivity, and each start of the
 * activity brings up the settings edge surface on a new thread rather than the main one.
 */
package com.calbera.alarm.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.ui.AlarmAdapter;

import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.activity.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import model.Alarm;

import repository.AlarmRepository;

/**
 * The stored alarms, kept current from the repository: each row can be toggled, edited or
 * deleted, and the add button opens SetAlarmActivity for a new alarm.
 */
public class AlarmsActivity extends BaseActivity {

  /**
   * This is the same instance the adapter reads, so it is refilled in place and never replaced.
   */
  private final ArrayList<Alarm> alarms = new ArrayList<>();
  private AlarmAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.alarms);
    RecyclerView list = findViewById(R.id.alarmsList);
    adapter = new AlarmAdapter(getSupportFragmentManager(), alarms);
    list.setAdapter(adapter);
    findViewById(R.id.btn_add).setOnClickListener(v ->
      startActivity(new Intent(this, SetAlarmActivity.class))
    );
    addDisposable(AlarmRepository.getInstance()
      .getAlarms()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::showAlarms)
    );
  }

  /**
   * Clearing first makes each emission a full replacement, so a deleted alarm drops out.
   * notifyDataSetChanged then redraws every row.
   */
  private void showAlarms(List<Alarm> stored) {
    alarms.clear();
    alarms.addAll(stored);
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onStart() {
    super.onStart();
    new Thread(this::initSettingsSurface).start();
  }

  private void initSettingsSurface() {
    initSurface(EdgeLighting.EdgeScreen.SETTINGS);
  }
}
