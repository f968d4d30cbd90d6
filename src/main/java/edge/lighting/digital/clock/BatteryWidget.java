/*
 * Draws a battery gauge on a canvas: an outline with a terminal nub, a bar sized to the charge
 * level, and a percentage label fitted inside the bar. A pulsing overlay shows while charging
 * below 90 percent, and the bar blinks below 20 percent when unplugged. Level and plug type come
 * from the sticky battery broadcast, read on a background thread at most once per ten seconds and
 * held in static fields shared by every draw call.
 */
package edge.lighting.digital.clock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.BatteryManager;

import com.calbera.utils.Logger;

import edge.lighting.digital.clock.preferences.ClockPreferences;

import java.util.Calendar;

public class BatteryWidget
	{
		/**
		 * Minimum number of milliseconds between battery reads.
		 */
		private static final int BATTERY_STATUS_UPDATE_INTERVAL = 10000;
		//
		private static volatile boolean isBatteryInfoLoaded = false;
		//
		private static volatile int chargingLevel;
		private static volatile int pluggedType;
		//
		private static float progressLevel;
		/**
		 * Signed step of the charging overlay per draw; its sign flips at each end of the sweep.
		 */
		private static float progressStep = 0.5f;
		//
		private static volatile long lastBatteryStatusUpdateTime;

		public static void loadBatteryInfo(final Context context)
			{
				final long currentTime = Calendar.getInstance().getTimeInMillis();
				// A new read starts only when more than ten seconds have passed since the last
				// successful one, because the timestamp moves only after a read succeeds.
				if ((currentTime - lastBatteryStatusUpdateTime) <= BATTERY_STATUS_UPDATE_INTERVAL)
					{
						return;
					}
				new Thread(() ->
					{
						try
							{
								final Intent batteryIntent = context.registerReceiver(null,
										new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
								if (batteryIntent == null)
									return;
								chargingLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
								pluggedType = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
								isBatteryInfoLoaded = true;
								lastBatteryStatusUpdateTime = currentTime;
							}
						catch (Throwable e)
							{
								Logger.error(e);
							}
					}).start();
			}

		public static void draw(Canvas canvas, Typeface font, SweepGradient shader, int color, float left, float top, int size)
			{

				loadBatteryInfo(App.getInstance().getApplicationContext());

				// Nothing is drawn until the first background read has completed.
				if (size <= 0 || !isBatteryInfoLoaded)
					{
						return;
					}

				Paint paint = new Paint();
				paint.setTypeface(font);
				paint.setColor(color);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setShadowLayer(7, 0, 0, color);

				if (ClockPreferences.isGradientColors())
					{
						paint.setShader(shader);
					}

				// Every dimension scales with size: for size 240 the stroke is 3, the nub 24 tall
				// and the body 80 tall.
				float strokeWidth = (float) size / 80f;
				float boltSize = (float) size / 10.0f;
				float boltLeft = left + size;
				float batteryHeight = (float) size / 3;

				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				RectF targetRect = new RectF(left, top, left + size, top + batteryHeight);
				canvas.drawRoundRect(targetRect, (float) size / 24f, (float) size / 24f, paint);

				paint.setStyle(Paint.Style.FILL);
				// The nub is half as wide as it is tall and centered vertically on the body's
				// right edge.
				canvas.drawRect(new RectF(boltLeft, top + batteryHeight / 2 - boltSize / 2, boltLeft + boltSize / 2, top + batteryHeight / 2 + boltSize / 2), paint);

				Paint levelPaint = new Paint();
				levelPaint.setColor(color);
				levelPaint.setStrokeWidth((batteryHeight) / 1.35f);

				if (ClockPreferences.isGradientColors())
					{
						levelPaint.setShader(shader);
					}

				// The bar is inset by four stroke widths at each end; with size 200 the stroke is
				// 2.5, so the bar spans 180 px.
				float x = left + strokeWidth * 4f;
				float endx = left + size - strokeWidth * 4f;

				// At level 50 the first draw raises progress from 0 to 50 and flips the step to
				// -0.5, giving 49.5. The next draw snaps it back to 50 with step +0.5, after which
				// it climbs 0.5 per draw, is clamped at 100, flips and falls back to the level.
				if (pluggedType > 0 && chargingLevel < 90)
					{
						if (progressLevel < chargingLevel)
							{
								progressLevel = chargingLevel;
								progressStep *= -1;
							}

						if (progressLevel > 100)
							{
								progressLevel = 100;
								progressStep *= -1;
							}

						progressLevel += progressStep;
						float progressX = (progressLevel / 100) * (endx - x);
						levelPaint.setAlpha(150);
						canvas.drawLine(x, top + batteryHeight / 2, x + progressX, top + batteryHeight / 2, levelPaint);
					}

				levelPaint.setAlpha(255);

				// When unplugged below 20 percent, the bar dims on even seconds, so it blinks once
				// every two seconds.
				if (pluggedType == 0 && chargingLevel < 20)
					{
						int seconds = Calendar.getInstance().get(Calendar.SECOND);
						if (seconds % 2 == 0)
							{
								levelPaint.setAlpha(100);
							}
					}

				// Level 50 on a 180 px span fills 90 px, and the label is centered in that filled
				// part.
				float levelX = (endx - x) * ((float) chargingLevel / 100f);
				canvas.drawLine(x, top + batteryHeight / 2, x + levelX, top + batteryHeight / 2, levelPaint);

				String percentage = String.valueOf(chargingLevel) + "%";
				Paint text = new Paint();
				text.setTypeface(font);
				text.setTextAlign(Paint.Align.CENTER);

				float fontScale = 5f;
				float textSize = (float) size / fontScale;

				text.setTextSize(textSize);

				// Shrinks the label by raising the divisor one step at a time until the text fits
				// within the filled width.
				while (text.measureText(percentage) > levelX)
					{
						fontScale++;
						textSize = (float) size / fontScale;
						text.setTextSize(textSize);
					}

				Rect bounds = new Rect();
				text.getTextBounds(percentage, 0, percentage.length(), bounds);

				// Subtracting the bounds' center y centers the text vertically on the bar.
				canvas.drawText(percentage, x + levelX / 2, top + batteryHeight / 2 - bounds.exactCenterY(), text);
			}
	}
