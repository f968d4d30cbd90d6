/*
 * Tests DigitalClock's static formatting and its drawing: date patterns chosen by a string code,
 * month abbreviation, the spoken time in 12- and 24-hour mode, and one rendered frame in the
 * configured colour. The spoken-time cases force the local hour by swapping the default time zone.
 * The drawing case needs native graphics so that pixels are really rendered.
 */
package edge.lighting.digital.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import edge.lighting.digital.clock.preferences.ClockPreferences;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalClockTest {

    @Test
    public void dateFormatsFollowTheChosenPattern() {
        // Arguments are day, month, year, month name and pattern code; codes 5 and 6 use the
        // three-letter abbreviation, codes 1 and 0 the full name.
        assertEquals("7/3/2026", DigitalClock.formatDate(7, 3, 2026, "March", "2"));
        assertEquals("2026/3/7", DigitalClock.formatDate(7, 3, 2026, "March", "4"));
        assertEquals("7-Mar-2026", DigitalClock.formatDate(7, 3, 2026, "March", "5"));
        assertEquals("Mar-7-2026", DigitalClock.formatDate(7, 3, 2026, "March", "6"));
        assertEquals("3-7-2026", DigitalClock.formatDate(7, 3, 2026, "March", "8"));
        assertEquals("7.3.2026", DigitalClock.formatDate(7, 3, 2026, "March", "10"));
        assertEquals("7 March 2026", DigitalClock.formatDate(7, 3, 2026, "March", "1"));
        assertEquals("3.7.2026", DigitalClock.formatDate(7, 3, 2026, "March", "11"));
        assertEquals("7 March", DigitalClock.formatDate(7, 3, 2026, "March", "0"));
        assertEquals("May", DigitalClock.abbreviateMonth("May"));
        // Month 12 yields a name that abbreviates to Dec, so monthToString counts months from 1.
        assertEquals("Dec", DigitalClock.abbreviateMonth(DigitalClock.monthToString(RuntimeEnvironment.getApplication(), 12)));
    }

    /** The spoken time at local hour h:xx, whatever the hour now. */
    private static String spokenAt(int hour, boolean is24hourFormat) {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is the wanted hour minus the current UTC hour. At 22:xx UTC, hour 0 gives -22
        // h, so local time reads 0:xx with the minutes unchanged.
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "test"));
        ClockPreferences.set24hourFormat(is24hourFormat);
        try {
            return DigitalClock.getCurrentFullTime();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void spokenTimeHasTwelveForHourZeroAndAmPmOnlyIn12HourMode() {
        // String.matches must cover the whole text, so a suffix in 24-hour mode, or a 0 shown at
        // midnight, fails.
        assertTrue(spokenAt(0, false).matches("12:\\d\\d AM"));
        assertTrue(spokenAt(12, false).matches("12:\\d\\d PM"));
        assertTrue(spokenAt(16, true).matches("16:\\d\\d"));
    }

    @Test
    public void drawsTheClockInItsColour() {
        ClockPreferences.setClockColor(Color.RED);
        // With gradient and glow off, digit pixels come out exactly Color.RED rather than blended
        // shades.
        ClockPreferences.setGradientColors(false);
        ClockPreferences.setShowGlowEffect(false);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        new DigitalClock(RuntimeEnvironment.getApplication()).draw(new Canvas(bitmap));

        int red = 0;
        // Every second pixel in each direction is sampled, 270 × 480 = 129,600 samples, of which
        // more than 500 must be pure red.
        for (int x = 0; x < bitmap.getWidth(); x += 2)
            for (int y = 0; y < bitmap.getHeight(); y += 2)
                if (bitmap.getPixel(x, y) == Color.RED) red++;
        assertTrue("clock digits drawn: " + red, red > 500);
    }
}
