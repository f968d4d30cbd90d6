/*
 * Rings an alarm from static state shared by all calls: startAlarm first runs stopAlarm to tear
 * down any earlier run, then loads the ringtone from AlarmSettings, gets the vibrator and starts a
 * handler. On that handler tickTask repeats every second to vibrate, restart the ringtone if it
 * has ended and raise the volume. speakTask drives a speech chain: scheduleSpeech waits 3 s,
 * announceTime speaks the time, speakThenRepeat speaks the message 5 s later and posts speakTask
 * again after 30 s. stopAlarm drops every pending task, stops the ringtone, restores the alarm
 * stream volume where it was lowered and stops speech.
 */
package app.alarm;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.format.DateUtils;

import com.calbera.utils.Logger;
import com.calbera.utils.MyHandler;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.DigitalClock;
import config.AlarmSettings;

public class AlarmRingtonePlayer {

    private static Ringtone ringtone = null;
    private static AudioManager audioManager;
    private static Vibrator vibrator;

    /**
     * Set only on the stream-volume path below API 28; maxVolume holds the alarm stream level read
     * at start, not the stream's maximum, and stopAlarm restores it.
     */
    private static int minVolume;
    private static int maxVolume;
    private static int currentVolume;
    private static int volumeRange;
    /**
     * Base time for both the volume ramp and the speech speed.
     */
    private static long startTime;

    private static Handler handler = null;
    private static Runnable tickTask;
    private static Runnable speakTask;


    private static void scheduleSpeech(String message) {
        App app = App.getInstance();
        // Returning here posts nothing, so speakTask is not posted again and the repeating speech
        // chain ends at this point.
        if (app.isSpeaking()) {
            return;
        }
        handler.postDelayed(() -> announceTime(app, message), DateUtils.SECOND_IN_MILLIS * 3);
    }

    private static void speakThenRepeat(final String message, App app, float speed) {
        if (message != null && message.trim().length() > 0) {
            app.speak(message, speed);
        }
        // About 30 s after the message, scheduleSpeech runs again and the 3 s wait, time, 5 s
        // wait, message sequence repeats.
        handler.postDelayed(speakTask, DateUtils.SECOND_IN_MILLIS * 30);
    }

    private static void announceTime(App app, final String message) {
        // With increasingVolume on, speech speed follows the volume ramp, floored at 0.1: with
        // increasingVolumeTime 60000 and 3000 ms elapsed, 0.05 becomes 0.1, and at 30000 ms it is
        // 0.5. Otherwise the speed is 1.
        float speed = Math.max(0.1f, AlarmSettings.increasingVolume
                ? ((float) (System.currentTimeMillis() - startTime)) / AlarmSettings.increasingVolumeTime : 1);

        app.speak(DigitalClock.getCurrentFullTime(), speed);
        handler.postDelayed(() -> speakThenRepeat(message, app, speed), DateUtils.SECOND_IN_MILLIS * 5);
    }

    public static void startAlarm(Context context, String message) {
        try {
            // Clears handler tasks and the ringtone from a previous alarm so they do not keep
            // acting on the shared static fields.
            stopAlarm();

            String ringtoneUri = AlarmSettings.ringtoneUri;
            // With no ringtone URI set, ringtone stays null and the tick and speech tasks still
            // run.
            if (ringtoneUri != null) {
                ringtone = RingtoneManager.getRingtone(context, Uri.parse(ringtoneUri));
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
                    ringtone.setAudioAttributes(audioAttributes);
                }
                if (!supportsRingtoneVolume()) {
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The user's current alarm volume becomes the top of the ramp.
                    maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    if (AlarmSettings.increasingVolume) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            minVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_ALARM);
                        } else {
                            minVolume = 0;
                        }
                        volumeRange = maxVolume - minVolume;

                        // Dropping the stream to its minimum before the first tick makes the alarm
                        // start quietly.
                        currentVolume = minVolume;
                        try {
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume, 0);
                        } catch (Throwable t) {
                            Logger.error(t);
                        }
                    }
                }
            }

            if (AlarmSettings.vibrate) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            startTime = System.currentTimeMillis();
            handler = new MyHandler("AlarmRingtone").getHandler();
            tickTask =
                    new Runnable() {
                        @Override
                        public void run() {
                            long currentTime = System.currentTimeMillis();
                            long elapsedTime = currentTime - startTime;

                            if (AlarmSettings.vibrate) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    vibrator.vibrate(500);
                                }
                            }

                            if (ringtone != null) {
                                // Restarts the ringtone once it has finished, so a short sound
                                // loops with at most about a one-second gap.
                                if (!ringtone.isPlaying()) {
                                    ringtone.play();
                                }
                            }

                            if (AlarmSettings.increasingVolume) {
                                // step is the fraction of increasingVolumeTime elapsed and keeps
                                // growing past 1 after the ramp time.
                                float step = ((float) (elapsedTime)) / AlarmSettings.increasingVolumeTime;
                                if (ringtone != null && supportsRingtoneVolume()) {
                                    ringtone.setVolume(Math.min(1, step));
                                } else if (currentVolume < maxVolume) {
                                    // The +1 lifts the first tick above the minimum. Example with
                                    // minVolume 0, maxVolume 7, increasingVolumeTime 60000: at 0
                                    // ms the level is 1; at 30000 ms 0.5 * 7 + 1 = 4.5 truncates
                                    // to 4; from about 51400 ms on it is capped at 7.
                                    int newVolume = minVolume + (int) (Math.min(maxVolume, (step * volumeRange) + 1));
                                    // The stream is written only when the integer level changes,
                                    // not on every tick.
                                    if (newVolume != currentVolume) {
                                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, newVolume, 0);
                                        currentVolume = newVolume;
                                    }
                                }
                            }

                            // Posting itself again makes a one-second loop that lasts until
                            // stopAlarm clears the handler.
                            handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
                        }
                    };
            speakTask = () -> scheduleSpeech(message);
            handler.post(tickTask);
            handler.post(speakTask);
            // Starts sound at once instead of waiting for the tick; the isPlaying check avoids
            // restarting playback the tick may already have begun.
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }

        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    public static void stopAlarm() {

        if (handler != null) {
            // A null token removes every pending callback and message, ending both the tick loop
            // and the speech chain.
            handler.removeCallbacksAndMessages(null);
        }

        if (ringtone != null) {
            // Stopped even when it ended before the next tick restarted it, which releases its
            // player; the reference and stream volume are reset either way.
            ringtone.stop();
            ringtone = null;

            // Mirrors the condition under which startAlarm lowered the stream, returning it to the
            // level read then.
            if (AlarmSettings.increasingVolume && !supportsRingtoneVolume()) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
            }
        }
        // Reached whether or not a ringtone existed, so speech is stopped even for an alarm
        // without one.
        App.getInstance().stopSpeaking();
    }


    // from API 28 the ringtone's own volume is raised instead of the alarm stream
    private static boolean supportsRingtoneVolume() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }


}
