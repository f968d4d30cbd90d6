/*
 * Shows a list of alarms in a RecyclerView, one row per alarm, and lets the user switch each alarm
 * on or off, edit it or delete it. The adapter keeps the list it was given and indexes rows
 * straight into it. Each holder looks up its alarm by its current adapter position whenever an
 * event arrives, and does not keep the alarm from bind. Toggling the switch saves the alarm
 * through the repository and then schedules or cancels it. Tapping the row, time, title or repeat
 * text opens the editor by alarm id, and delete asks for confirmation before removing the alarm.
 */
package app.alarm.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmTimeFormatter;
import model.Alarm;

import repository.AlarmRepository;

import com.calbera.alarm.activity.SetAlarmActivity;

import edge.lighting.digital.clock.R;

import java.util.ArrayList;

/**
 * The list is held by reference, so changes the caller makes to it show up after the caller
 * notifies the adapter.
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder> {
    private final FragmentManager fragmentManager;
    private final ArrayList<Alarm> alarms;

    public AlarmAdapter(FragmentManager fragmentManager,ArrayList<Alarm> alarms) {
        this.alarms = alarms;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        return new AlarmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        holder.bind(alarms.get(position));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * The holder is an inner class so it can read the adapter's alarms list; it is the click
     * listener for five views and the listener for the switch.
     */
    public class AlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private final LinearLayout rowItem;
        private final TextView timeView;
        private final TextView titleView;
        private final TextView repeatView;
        private final SwitchCompat enableSwitch;
        private final View deleteButton;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            rowItem     = itemView.findViewById(R.id.rowItem);
            timeView    = itemView.findViewById(R.id.txt_time);
            titleView   = itemView.findViewById(R.id.txt_title);
            repeatView  = itemView.findViewById(R.id.txt_repeat);
            enableSwitch= itemView.findViewById(R.id.sw_enable);
            deleteButton= itemView.findViewById(R.id.btn_delete);

            // The row, delete button and three text views all report to one onClick, which chooses
            // what to do from the view id.
            rowItem.setOnClickListener      (this);
            deleteButton.setOnClickListener (this);
            repeatView.setOnClickListener   (this);
            timeView.setOnClickListener     (this);
            titleView.setOnClickListener    (this);
        }

        void bind(Alarm alarm) {
            //  Display alarm time ...
            timeView.setText(AlarmTimeFormatter.formatTime(alarm));

            //  Display alarm title ...
            String title = alarm.getMessage();
            // A null or empty message hides the title entirely (GONE), so it takes no space in the
            // row.
            titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
            titleView.setText(alarm.getMessage());

            //  Display repeat text ...
            deleteButton.setVisibility(View.VISIBLE);
            // Repeat text is shown when the alarm is enabled or repeating; a disabled one-shot
            // alarm gets an empty string.
            repeatView.setText((alarm.isEnabled() || alarm.isRepeating()) ? AlarmTimeFormatter.getRepeatDaysText(repeatView.getContext(), alarm) : "");

            //  Show enable status without firing the listener of a recycled row ...
            enableSwitch.setOnCheckedChangeListener(null);
            enableSwitch.setChecked(alarm.isEnabled());
            enableSwitch.setOnCheckedChangeListener(this);
            rowItem.setBackgroundColor( itemView.getResources().getColor(R.color.bg_color));
            // The colours follow the switch state set just above: enabled rows get a white time
            // and a light grey title, and disabled rows get grey for both. They are set only here,
            // so after a toggle they change only when the row is bound again.
            timeView        .setTextColor(itemView.getResources().getColor(enableSwitch.isChecked() ? R.color.white         : R.color.grey));
            titleView       .setTextColor(itemView.getResources().getColor(enableSwitch.isChecked() ? R.color.text_gray_light: R.color.grey));
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The alarm is read at the row's current position, so the change applies to whichever
            // alarm this row is showing now.
            Alarm alarm = alarms.get(getAdapterPosition());
            alarm.setEnabled(isChecked);
            // Any snooze time is reset to 0 whether the alarm is turned on or off.
            alarm.setSnoozeTime(0);
            // The update is subscribed with no callbacks, so scheduling or cancelling below runs
            // straight away without waiting for the save.
            AlarmRepository.getInstance().update(alarm).subscribe();
            if (isChecked) {
                alarm.schedule(buttonView.getContext());
            } else {
                alarm.cancel(buttonView.getContext());
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onClick(View view) {
            // The alarm is fetched before the switch, so the delete dialog's callback keeps this
            // alarm object even if positions change while the dialog is open.
            Alarm alarm = alarms.get(getAdapterPosition());
            switch (view.getId()){
                case R.id.txt_time:
                case R.id.rowItem:
                case R.id.txt_title:
                case R.id.txt_repeat:
                    // All four content views open the editor, passing only the alarm id.
                    SetAlarmActivity.startForEdit(
                            view.getContext(),
                            alarm.getId()
                    );
                    break;

                case R.id.btn_delete:
                    // The dialog is built on a ContextThemeWrapper so it uses the AlertDialogTheme
                    // style.
                    new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.AlertDialogTheme))
                            .setTitle(view.getResources().getString(R.string.warning))
                            .setIcon (R.drawable.ic_warning)
                            .setMessage(view.getContext().getResources().getString(R.string.confirm_delete))
                            .setNegativeButton(view.getContext().getResources().getString(android.R.string.cancel), (dialog, which) -> {
                                onCancelDelete(dialog, which);
                            })
                            .setPositiveButton(view.getResources().getString(android.R.string.ok), (dialog, which) -> {
                                onConfirmDelete(alarm, view, dialog, which);
                            }).create().show();
                    break;

            }
        }

        private static void onCancelDelete(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private static void onConfirmDelete(Alarm alarm, View view, DialogInterface dialog, int which) {
            // The alarm is cancelled only after the repository reports that removal completed,
            // while the dialog is dismissed at once without waiting.
            AlarmRepository.getInstance().remove(alarm).subscribe(() -> {
                cancelAlarm(alarm, view);
            });
            dialog.dismiss();
        }

        /**
         * Cancelling uses the view's context, so it needs the view that raised the delete.
         */
        private static void cancelAlarm(Alarm alarm, View view) {
            alarm.cancel(view.getContext());
        }
    }
}
