package dao;

import androidx.room.TypeConverter;

/**
 * Stores the seven repeat days (Sunday first) in the repeats column as a text of 0s and 1s.
 */
public class RepeatDaysConverter {

    @TypeConverter
    public static String fromRepeatDays(boolean[] days) {
        if (days == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // One character per element, so the text is as long as the array. For example, only Sunday
        // and Saturday gives "1000001".
        for (boolean day : days) {
            text.append(day ? '1' : '0');
        }
        return text.toString();
    }

    @TypeConverter
    public static boolean[] toRepeatDays(String text) {
        boolean[] days = new boolean[7];
        // Missing characters leave their days false, characters past seven are ignored, and
        // anything other than '1' reads as false.
        for (int i = 0; text != null && i < days.length && i < text.length(); i++) {
            days[i] = text.charAt(i) == '1';
        }
        return days;
    }
}
