/*
 * Draws a digital clock onto a canvas: large hours and minutes, with optional seconds, weekday,
 * date, battery widget and current weather, each text drawn three times with shrinking shadow
 * radii to build a glow. Each draw call first measures the canvas and recomputes every text size
 * and position. It picks a stacked layout for portrait canvases and a side-by-side layout for
 * landscape ones or mini mode, then paints using the current preferences. An optional sweep
 * gradient made from the edge-lighting colours turns with elapsed time and is shared by the clock
 * text, battery widget and weather. Static helpers format Calendar fields and map codes to string
 * resources.
 */
package edge.lighting.digital.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.calbera.utils.Logger;

import edge.lighting.digital.clock.preferences.ClockPreferences;
import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;
import edge.lighting.digital.clock.preferences.MainPreferences;

import weather.WeatherData;
import weather.WeatherRepository;

import java.util.Calendar;

public class DigitalClock {

    /**
     * Clock position preference values; any other value centres the stacked layout vertically.
     */
    private static final int CLOCK_POSITION_TOP = 0;

    private static final int CLOCK_POSITION_BOTTOM = 2;
    private final Context context;
    private final Typeface typeface;
    /**
     * Built once in the constructor while width and height are still 0, so its centre is (0,0);
     * rotateSweepGradient then turns it through a local matrix.
     */
    private final SweepGradient sweepGradient;
    private int height;
    private int width;
    private int clockTextSize;
    private int secondsTextSize;
    private int dayOfWeekTextSize;
    private int batteryWidth;
    /**
     * Mini mode forces the side-by-side layout at a fixed 35 percent size reduction and hides the
     * battery widget.
     */
    private boolean isMiniClockMode = false;
    private float hoursX, hoursY;
    private float minutesX, minutesY;
    private float secondsX, secondsY;
    private float dayOfWeekX, dayOfWeekY;
    private float dateX, dateY;
    private float batteryX, batteryY;
    private Typeface weatherTypeface;
    private int weatherIconTextSize;
    private float weatherY;
    private int weatherTempTextSize;
    /**
     * Recomputed on every measure; only the vertical layout can set it to false.
     */
    private boolean isWeatherFitToScreen = true;
    /**
     * Divisors of clockTextSize that give the three glow shadow radii; measure sets them to 5, 8
     * and 11.
     */
    private float glow1, glow2, glow3;
    private boolean showBatteryInfo = true;

    /**
     * Divisor of the canvas height that gives the y of the gradient's rotation pivot; it drifts
     * between 4 and 10.
     */
    float rotationPivot = 10f;

    public DigitalClock(Context context) {
        this.context = context;
        typeface = ResourcesCompat.getFont(context, R.font.roboto_regular);
        weatherTypeface = ResourcesCompat.getFont(context, R.font.weather_icons);
        int[] colorArray = EdgeLightingPreferences.getColorsArray();
        // The first colour is repeated at the end so the sweep wraps round without a seam, e.g.
        // colours {A, B, C} become {A, B, C, A}.
        int[] colorArrayWithFirst = new int[colorArray.length + 1];
        System.arraycopy(colorArray, 0, colorArrayWithFirst, 0, colorArray.length);
        colorArrayWithFirst[colorArrayWithFirst.length - 1] = colorArray[0];
        sweepGradient = new SweepGradient(width / 2.0f, height / 2.0f, colorArrayWithFirst, null);
    }

    public DigitalClock(Context context, boolean isMiniClockMode) {
        this(context);
        this.isMiniClockMode = isMiniClockMode;
    }

    /**
     * One Paint serves all clock text, and only its size changes between rows; the gradient is
     * rotated once per frame before any text is drawn.
     */
    private void drawClock(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(clockTextSize);
        if (ClockPreferences.isGradientColors()) {
            rotateSweepGradient();
            paint.setShader(sweepGradient);
        }

        drawGlowText(canvas, getHours(), hoursX, hoursY, paint);
        drawGlowText(canvas, getMinutes(), minutesX, minutesY, paint);

        if (ClockPreferences.isShowSeconds()) {
            paint.setTextSize(secondsTextSize);
            drawGlowText(canvas, getSeconds(), secondsX, secondsY, paint);
        }

        if (ClockPreferences.isShowDayOfWeek()) {
            paint.setTextSize(dayOfWeekTextSize);
            drawGlowText(canvas, getDayOfWeek(), dayOfWeekX, dayOfWeekY, paint);
        }

        if (ClockPreferences.isShowDate()) {
            // The date shares the weekday text size.
            paint.setTextSize(dayOfWeekTextSize);
            drawGlowText(canvas, getDateFormatted(), dateX, dateY, paint);
        }

        // The battery shows only outside mini mode, with the preference on and the caller's flag
        // still set.
        if (!isMiniClockMode && ClockPreferences.isShowBatteryInfo() && showBatteryInfo) {
            BatteryWidget.draw(canvas, typeface, sweepGradient, ClockPreferences.getClockColor(), batteryX, batteryY, batteryWidth);
        }

        if (MainPreferences.isWeatherEnabled() && isWeatherFitToScreen) {
            drawWeather(canvas, weatherY);
        }
    }

    private void drawClockBackground(Canvas canvas) {

        if (isMiniClockMode) {
            return;
        }

        int left = (int) (width / 2 - clockTextSize * 1.3f);
        int right = width - left;
        int top = (int) (dayOfWeekY - clockTextSize / 2);
        int bottom = (int) ((MainPreferences.isWeatherEnabled() ? weatherY : dateY) + clockTextSize / 2);

        Paint paint = new Paint();
        RectF rectf = new RectF(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAlpha(140);
        canvas.drawRoundRect(rectf, 130, 130, paint);
    }

    /**
     * Draws the same text three times at one spot with smaller shadow radii each pass, so the glow
     * layers stack; e.g. text size 200 gives radii 40, 25 and about 18.2. The radii follow
     * clockTextSize even for the smaller rows.
     */
    private void drawGlowText(Canvas canvas, String text, float x, float y, Paint paint) {
        int color = ClockPreferences.getClockColor();
        int glowColor = ClockPreferences.getGlowColor();
        paint.setColor(color);
        if (ClockPreferences.isShowGlowEffect()) {
            paint.setShadowLayer(clockTextSize / glow1, 0, 0, glowColor);
        }
        canvas.drawText(text, x, y, paint);
        if (ClockPreferences.isShowGlowEffect()) {
            paint.setShadowLayer(clockTextSize / glow2, 0, 0, glowColor);
        }
        canvas.drawText(text, x, y, paint);
        if (ClockPreferences.isShowGlowEffect()) {
            paint.setShadowLayer(clockTextSize / glow3, 0, 0, glowColor);
        }
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Centres the icon and the temperature as one run; nothing is drawn when no weather is stored,
     * and any error is logged and swallowed.
     */
    private void drawWeather(Canvas canvas, float weatherY) {
        WeatherData weather = WeatherRepository.getWeather(App.getInstance().getApplicationContext());
        if (weather == null) {
            return;
        }

        try {
            Paint paint = new Paint();
            paint.setTypeface(weatherTypeface);
            paint.setTextSize(weatherIconTextSize);
            paint.setColor(ClockPreferences.getClockColor());
            if (ClockPreferences.isGradientColors()) {
                paint.setShader(sweepGradient);
            }
            Paint temperaturePaint = new Paint();
            temperaturePaint.setTextSize(weatherTempTextSize);
            temperaturePaint.setColor(ClockPreferences.getClockColor());
            if (ClockPreferences.isGradientColors()) {
                temperaturePaint.setShader(sweepGradient);
            }
            String degree = (weather.isCelsius ?
                    " C" : " F") + context.getString(R.string.degree);
            long temp = Math.round(weather.temperature);
            // The temperature is rounded and gets a plus sign only above zero, e.g. 3.6 gives "
            // +4 C" then the degree resource, while -0.4 rounds to 0 with no sign.
            String temperatureText = "   " + (temp > 0 ? "+" : "") + temp + degree;
            int temperatureTextWidth = (int) temperaturePaint.measureText(temperatureText);
            // A d or n suffix marks day or night, e.g. code 61 at night looks up "61n".
            String iconCode = weather.iconCode + (weather.isDay ? "d" : "n");
            String iconString = getWeatherIconString(iconCode);
            int weatherIconWidth = (int) paint.measureText(iconString);
            // Starts half the combined width left of centre; the temperature is raised by half a
            // digit height so it sits beside the icon's middle.
            int x = width / 2 - (temperatureTextWidth + weatherIconWidth) / 2;
            canvas.drawText(iconString, x, weatherY, paint);
            canvas.drawText(temperatureText, x + weatherIconWidth, weatherY - measureHeight(weatherTempTextSize) / 2f, temperaturePaint);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Maps the date format key to a pattern. Numbers are not zero-padded, so dd 5 and mm 3 under
     * key "9" give yyyy-3-5. Keys "5" and "6" use a three-letter month name, and an unknown key
     * gives only the day and the full month name.
     */
    public static String formatDate(int dd, int mm, int yyyy, String monthStr, String dateFormat) {
        switch (dateFormat) {
            case "2":
                return dd + "/" + mm + "/" + yyyy;
            case "4":
                return yyyy + "/" + mm + "/" + dd;
            case "5":
                return dd + "-" + abbreviateMonth(monthStr) + "-" + yyyy;
            case "6":
                return  abbreviateMonth(monthStr) + "-" + dd + "-" + yyyy;
            case "7":
                return dd + "-" + mm + "-" + yyyy;
            case "8":
                return  mm + "-" + dd + "-" + yyyy;
            case "10":
                return dd + "." + mm + "." + yyyy;
            case "1":
                return dd + " " + monthStr + " " + yyyy;
            case "9":
                return yyyy + "-" + mm + "-" + dd;
            case "3":
                return mm + "/" + dd + "/" + yyyy;
            case "11":
                return mm + "." + dd + "." + yyyy;
            default:
                return dd + " " + monthStr;
        }
    }
    public static String getCurrentFullTime() {
        Calendar calendar = Calendar.getInstance();
        String suffix = calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
        // Hours and minutes are zero-padded; the AM or PM suffix is added only in 12-hour mode.
        return getHours() + ":" + getMinutes() + (ClockPreferences.is24hourFormat() ? "" : " " + suffix);
    }

    private String getDateFormatted() {
        Calendar calendar = Calendar.getInstance();
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so one is added to match monthToString and formatDate.
        int mm = calendar.get(Calendar.MONTH) + 1;
        int yyyy = calendar.get(Calendar.YEAR);
        String monthStr = DigitalClock.monthToString(context, mm);
        // The numeric preference becomes the string key that formatDate switches on.
        String dateFormat = String.valueOf(ClockPreferences.getDateFormat());
        return formatDate(dd, mm, yyyy, monthStr, dateFormat);
    }

    /**
     * Returns the localised weekday name from string resources.
     */
    private String getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return context.getString(R.string.SUNDAY);
            case Calendar.MONDAY:
                return context.getString(R.string.MONDAY);
            case Calendar.TUESDAY:
                return context.getString(R.string.TUESDAY);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.WEDNESDAY);
            case Calendar.THURSDAY:
                return context.getString(R.string.THURSDAY);
            case Calendar.FRIDAY:
                return context.getString(R.string.FRIDAY);
            case Calendar.SATURDAY:
                return context.getString(R.string.SATURDAY);
        }
        return "";
    }

    private static String getHours() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs 0 to 23, while HOUR runs 0 to 11.
        int i = calendar.get(ClockPreferences.is24hourFormat() ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        // Calendar.HOUR gives 0 for 12 o'clock; in 12-hour mode this shows 12, at noon and at
        // midnight.
        if (!ClockPreferences.is24hourFormat()) {
            if (i == 0) {
                i = 12;
            }
        }
        return normalizeDigits(i);
    }

    private static String getMinutes() {
        return normalizeDigits(Calendar.getInstance().get(Calendar.MINUTE));
    }

    /**
     * Keeps the first three characters; a name shorter than three is returned whole.
     */
    public static String abbreviateMonth(String monthStr) {
        return monthStr.length() >= 3 ? monthStr.substring(0, 3) : monthStr;
    }

    private static String getSeconds() {
        return normalizeDigits(Calendar.getInstance().get(Calendar.SECOND));
    }

    /**
     * Expects a 1-based month (1 for January), so each Calendar constant has one added; a value
     * outside 1 to 12 gives an empty string.
     */
    public static String monthToString(Context context, int month) {
        switch (month) {
            case Calendar.JANUARY + 1:
                return context.getString(R.string.JANUARY);
            case Calendar.FEBRUARY + 1:
                return context.getString(R.string.FEBRUARY);
            case Calendar.MARCH + 1:
                return context.getString(R.string.MARCH);
            case Calendar.APRIL + 1:
                return context.getString(R.string.APRIL);
            case Calendar.MAY + 1:
                return context.getString(R.string.MAY);
            case Calendar.JUNE + 1:
                return context.getString(R.string.JUNE);
            case Calendar.JULY + 1:
                return context.getString(R.string.JULY);
            case Calendar.AUGUST + 1:
                return context.getString(R.string.AUGUST);
            case Calendar.SEPTEMBER + 1:
                return context.getString(R.string.SEPTEMBER);
            case Calendar.OCTOBER + 1:
                return context.getString(R.string.OCTOBER);
            case Calendar.NOVEMBER + 1:
                return context.getString(R.string.NOVEMBER);
            case Calendar.DECEMBER + 1:
                return context.getString(R.string.DECEMBER);
        }
        return "";
    }

    private static String normalizeDigits(int i) {
        // Pads one digit with a leading zero, e.g. 7 becomes "07".
        return i < 10 ? "0" + i : i + "";
    }

    /**
     * Maps a weather code with its day or night suffix to a glyph string for the weather icon
     * font. Several codes share one glyph, some have separate day and night glyphs, and an
     * unmatched code falls back to a default glyph.
     */
    private String getWeatherIconString(String iconCode) {
        switch (iconCode) {
            case "0d", "1d" -> {
                return context.getString(R.string.weather_mainly_clear_day);
            }
            case "2d" -> {
                return context.getString(R.string.weather_partly_cloudy_day);
            }
            case "3d", "3n" -> {
                return context.getString(R.string.weather_overcast);
            }
            case "45d", "48d", "45n", "48n" -> {
                return context.getString(R.string.weather_fog);
            }
            case "51d", "56d" -> {
                return context.getString(R.string.weather_drizzle_light_day);
            }
            case "53d", "53n" -> {
                return context.getString(R.string.weather_drizzle_moderate);
            }
            case "55d", "57d", "55n", "57n" -> {
                return context.getString(R.string.weather_drizzle_dense);
            }
            case "61d" -> {
                return context.getString(R.string.weather_rain_slight_day);
            }
            case "63d" -> {
                return context.getString(R.string.weather_rain_moderate_day);
            }
            case "65d", "65n" -> {
                return context.getString(R.string.weather_rain_heavy);
            }
            case "66d" -> {
                return context.getString(R.string.weather_freezing_rain_light_day);
            }
            case "67d", "67n" -> {
                return context.getString(R.string.weather_freezing_rain_heavy);
            }
            case "71d" -> {
                return context.getString(R.string.weather_snow_slight_day);
            }
            case "73d", "75d", "77d", "73n", "75n", "77n" -> {
                return context.getString(R.string.weather_snow_moderate_heavy);
            }
            case "80d", "85d" -> {
                return context.getString(R.string.weather_shower_slight_day);
            }
            case "81d", "81n" -> {
                return context.getString(R.string.weather_shower_moderate);
            }
            case "82d", "86d", "82n", "86n" -> {
                return context.getString(R.string.weather_shower_violent);
            }
            case "95d", "96d", "99d", "95n", "96n", "99n" -> {
                return context.getString(R.string.weather_thunderstorm);
            }
            case "0n", "1n" -> {
                return context.getString(R.string.weather_mainly_clear_night);
            }
            case "2n" -> {
                return context.getString(R.string.weather_partly_cloudy_night);
            }
            case "51n", "56n" -> {
                return context.getString(R.string.weather_drizzle_light_night);
            }
            case "61n" -> {
                return context.getString(R.string.weather_rain_slight_night);
            }
            case "63n" -> {
                return context.getString(R.string.weather_rain_moderate_night);
            }
            case "66n" -> {
                return context.getString(R.string.weather_freezing_rain_light_night);
            }
            case "71n" -> {
                return context.getString(R.string.weather_snow_slight_night);
            }
            case "80n", "85n" -> {
                return context.getString(R.string.weather_shower_slight_night);
            }
        }
        return context.getString(R.string.weather_default);
    }

    /**
     * Runs on every draw, so the layout follows changes in canvas size and preferences at once.
     */
    private void measure(Canvas canvas) {

        height = canvas.getHeight();
        width = canvas.getWidth();

        if (width <= height && !isMiniClockMode) {
            measureVertical();
        } else {
            measureHorizontal();
        }

        glow1 = 5;
        glow2 = 8;
        glow3 = 11;
    }

    /**
     * Height in pixels of the digit 0 at the given size with the default typeface, used as the
     * font height for spacing.
     */
    private int measureHeight(int textSize) {
        Paint p = new Paint();
        p.setTextSize(textSize);
        Rect bounds = new Rect();
        p.getTextBounds("0", 0, 1, bounds);
        return bounds.height();
    }

    private void measureHorizontal() {
        // Text size is half of what remains after a quarter margin and the size reduction; e.g.
        // height 1000 at clock size 20 gives 750, then 600, then (1000 - 600) / 2 = 200, so
        // seconds get 50 and the weekday 40. In mini mode the same height gives 256.
        int clockVerticalMargin = height / 4;
        int height = this.height - clockVerticalMargin;
        int sizeDifference = (int) (height * ((isMiniClockMode ? 35 : ClockPreferences.getClockSize()) / 100f));
        height = height - sizeDifference;
        int verticalMargin = (this.height - height) / 2;
        clockTextSize = verticalMargin;
        secondsTextSize = clockTextSize / 4;
        dayOfWeekTextSize = clockTextSize / 5;
        batteryWidth = ClockPreferences.isShowBatteryInfo() ? (int) (this.height / 8f) : 0;

        int clockFontHeight = measureHeight(clockTextSize);
        int secondsFontHeight = measureHeight(secondsTextSize);
        float xyMargin = clockFontHeight / 2.5f;
        float rowGap = clockFontHeight / 4f;

        // Hours and minutes share one baseline that centres the digits vertically; seconds sit
        // centred between them.
        hoursY = this.height / 2.0f + clockFontHeight / 2.0f;
        minutesY = this.height / 2.0f + clockFontHeight / 2.0f;
        secondsY = this.height / 2.0f + secondsFontHeight / 2f;

        dayOfWeekY = this.height / 2f - clockFontHeight / 2f - rowGap;
        dateY = minutesY + rowGap + secondsFontHeight;

        // Hours sit left of centre and minutes right, each half a text size plus xyMargin away.
        hoursX = width / 2.0f - clockTextSize / 2.0f - xyMargin;
        minutesX = width / 2.0f + clockTextSize / 2.0f + xyMargin;
        secondsX = dateX = dayOfWeekX = width / 2.0f;

        // The battery sits in the top-right corner, inset from the edge.
        batteryY = App.convertDpToPixel(25f);
        batteryX = width - App.convertDpToPixel(35f) - batteryWidth;

        weatherIconTextSize = (int) (clockTextSize / 1.4f);
        weatherTempTextSize = clockTextSize / 4;
        // With weather on a landscape canvas, every row moves up by half the icon size to leave
        // room for the weather row.
        if (MainPreferences.isWeatherEnabled() && width > this.height) {
            int y = weatherIconTextSize / 2;
            hoursY -= y;
            minutesY -= y;
            secondsY -= y;
            dayOfWeekY -= y;
            dateY -= y;
        }
        int weatherFontHeight = measureHeight(weatherIconTextSize);
        // The weather row goes below the date when it is shown, otherwise below the minutes.
        if (ClockPreferences.isShowDate()) {
            weatherY = dateY + weatherFontHeight + rowGap;
        } else {
            weatherY = minutesY + weatherFontHeight + rowGap;
        }

        isWeatherFitToScreen = true;
    }

    private void measureVertical() {
        // Same sizing as the horizontal layout but based on width with a fifth margin; e.g. width
        // 1000 at clock size 20 gives 800, then 640, so text size 180, seconds 45, weekday 36 and
        // battery width 125.
        int clockVerticalMargin = width / 5;
        int height = width - clockVerticalMargin;
        int sizeDifference = (int) (height * (ClockPreferences.getClockSize() / 100f));
        height = height - sizeDifference;
        int verticalMargin = (width - height) / 2;
        clockTextSize = verticalMargin;
        secondsTextSize = clockTextSize / 4;
        dayOfWeekTextSize = clockTextSize / 5;
        batteryWidth = ClockPreferences.isShowBatteryInfo() ? (int) (width / 8f) : 0;

        int clockFontHeight = measureHeight(clockTextSize);
        int secondsFontHeight = measureHeight(secondsTextSize);
        float xyMargin = clockFontHeight / 2.5f;

        hoursX = minutesX = secondsX = dateX = dayOfWeekX = width / 2.0f;

        // Top puts the weekday row at one eighth of the height; bottom subtracts the whole stack
        // and another eighth from the height; any other value centres the stack.
        if (ClockPreferences.getClockPosition() == CLOCK_POSITION_TOP) {
            dayOfWeekY = this.height / 8.0f;
        } else if (CLOCK_POSITION_BOTTOM == ClockPreferences.getClockPosition()) {
            dayOfWeekY = (this.height - (clockFontHeight * 2) - (secondsFontHeight * 3) - (xyMargin * 3) - batteryWidth) - this.height / 8.0f;
        } else {
            dayOfWeekY = this.height / 2.0f - clockFontHeight / 2.0f - clockFontHeight - xyMargin - batteryWidth / 2f;
        }
        // Rows stack as weekday, hours, minutes and date; seconds sit just under the hours, and
        // the minutes drop by the seconds height when seconds are shown.
        hoursY = dayOfWeekY + xyMargin + clockFontHeight;
        minutesY = hoursY + clockFontHeight + xyMargin  + (ClockPreferences.isShowSeconds() ? secondsFontHeight : 0);
        secondsY = hoursY + secondsFontHeight + xyMargin / 2;

        dateY = minutesY + secondsFontHeight + xyMargin;

        // The battery is centred near the bottom edge.
        batteryY = this.height - batteryWidth / 3f - App.convertDpToPixel(30f);
        batteryX = width / 2f - batteryWidth / 2f;

        weatherIconTextSize = (int) (clockTextSize / 1.4f);
        weatherTempTextSize = clockTextSize / 4;
        int weatherFontHeight = measureHeight(weatherIconTextSize);
        if (ClockPreferences.isShowDate()) {
            weatherY = dateY + weatherFontHeight + xyMargin;
        } else {
            weatherY = minutesY + weatherFontHeight + xyMargin;
        }

        // Weather is drawn only when more than one icon size of space remains below its baseline.
        isWeatherFitToScreen = this.height - weatherY > weatherIconTextSize;
    }

    /**
     * The pivot y is height / rotationPivot, which moves toward height / 4 during the first 20
     * seconds of each minute and back toward height / 10 afterwards, 0.01 per call.
     */
    private void rotateSweepGradient() {
        if (Calendar.getInstance().get(Calendar.SECOND) < 20) {
            if (rotationPivot > 4f) {
                rotationPivot -= 0.01f;
            }
        } else {
            if (rotationPivot < 10f) {
                rotationPivot += 0.01f;
            }
        }
        int offset = 300; // ms
        int k = 7;
        // The angle is elapsed milliseconds less 300 divided by 7^1.8 (about 33.2), so the
        // gradient turns about 30 degrees per second.
        double pow = Math.pow(k, 1.8);
        double degrees = (int) (System.nanoTime() / 1000000 - offset);
        degrees = degrees / pow;
        Matrix matrixLocal = new Matrix();
        matrixLocal.preRotate((float) degrees, 0, height / rotationPivot);
        sweepGradient.setLocalMatrix(matrixLocal);
    }

    /**
     * Measures, then draws inside save and restore; any Throwable is logged, so a failed frame
     * never reaches the caller.
     */
    public void draw(Canvas canvas) {
        try {
            measure(canvas);
            canvas.save();
            drawClock(canvas);
            canvas.restore();
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Lets the caller hide the battery widget whatever the preference says; it still shows only
     * outside mini mode.
     */
    public void setShowBatteryInfo(boolean showBatteryInfo) {
        this.showBatteryInfo = showBatteryInfo;
    }
}
