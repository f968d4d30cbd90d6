/*
 * Application subclass that, at process start, initializes the preference stores, a shared
 * text-to-speech engine, the optional locker and charging foreground services, and ads. It exposes
 * itself through a static instance for the speech, locale and premium helpers. onCreate must run
 * first, because it sets the instance that getInstance, convertDpToPixel and the TTS setup read.
 * The static helpers start services by binding briefly through the application context. Once
 * registered, the two nested receivers react to power and screen-off broadcasts, and each rechecks
 * its preference on every broadcast, so turning a setting off takes effect without unregistering.
 */
package edge.lighting.digital.clock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.calbera.ads.AdsManager;
import com.calbera.utils.Logger;

import edge.lighting.digital.clock.activity.LockerActivity;
import edge.lighting.digital.clock.activity.NightClockActivity;
import edge.lighting.digital.clock.iap.IAPManager;
import edge.lighting.digital.clock.preferences.ClockPreferences;
import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;
import edge.lighting.digital.clock.preferences.MainPreferences;
import edge.lighting.digital.clock.service.BatteryForegroundService;
import edge.lighting.digital.clock.service.BorderLightLiveWallpaper;
import edge.lighting.digital.clock.service.LockerService;

import config.AlarmSettings;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class App
	extends Application
	{
		/**
		 * Callback run when the user confirms the permission dialog shown by
		 * showPermissionRequiredDialog.
		 */
		public interface OnAcceptListener
			{
				public void onAccept();
			}
		//
		public static final String PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";

		//
		/** premium status id **/
		public static final String PREMIUM_PRODUCT_ID = "premium";
		//
		private static App instance;
		//
		private TextToSpeech tts;

		public static float convertDpToPixel(float dp)
			{
				// Before onCreate has set the instance, a density of 3 is assumed, so 10 dp gives
				// 30 px; after that the real display density is used.
				float scale = (instance == null) ? 3 :
				              instance.getApplicationContext().getResources().getDisplayMetrics().density;
				return dp * scale;
			}

		public static App getInstance()
			{
				if (instance == null)
					{
						Logger.error("application null");
					}
				return instance;
			}

		/**
		 * Runs once the engine has bound, and a failed init leaves the engine on its default
		 * language. The stored voice language is tried first, and the device default replaces it
		 * when the engine lacks data for it or doesn't support it.
		 */
		private final TextToSpeech.OnInitListener textToSpeechListener = new TextToSpeech.OnInitListener()
			{
				@Override
				public void onInit(final int status)
					{
						if (status == TextToSpeech.SUCCESS)
							{
								try
									{
										final int result = tts.setLanguage(toLocale(MainPreferences.getVoiceLanguage()));

										if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
											{
												tts.setLanguage(Locale.getDefault());
											}
									}
								catch (Throwable e)
									{
										Logger.error(e);
									}
							}
					}
			};

		/**
		 * Shuts down any previous engine before replacing it. The new one uses the stored engine
		 * package, or the system default engine when none is returned.
		 */
		private void initTTS()
			{
				try
					{
						if (tts != null)
							{
								tts.stop();
								tts.shutdown();
							}
						if (getInstance().getVoiceEngine() == null)
							{
								tts = new TextToSpeech(this, textToSpeechListener);
							}
						else
							{
								tts = new TextToSpeech(this, textToSpeechListener, getInstance().getVoiceEngine());
							}
					}
				catch (Exception e)
					{
						Logger.error(e);
					}
			}

		public static void showPermissionRequiredDialog(Activity activity, final OnAcceptListener listener)
			{
				final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme))
					.setTitle(activity.getResources().getString(R.string.warning))
					.setIcon(R.drawable.ic_warning)
					.setMessage(activity.getResources().getString(R.string.permission_required))
					.setNegativeButton(activity.getResources().getString(android.R.string.cancel),
					new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(final DialogInterface dialog, final int which)
								{
									dialog.dismiss();
								}
						})
					.setPositiveButton(activity.getString(android.R.string.ok),
					new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(final DialogInterface dialog, final int which)
								{
									// The listener runs before the dialog is dismissed; with a
									// null listener, OK simply closes the dialog as Cancel does.
									if (listener != null)
										{
											listener.onAccept();
										}
									dialog.dismiss();
								}
						}).create();
				dialog.show();
			}

		public static void startBatteryForegroundService(final Context context)
			{
				// Binding on the application context keeps the connection independent of the
				// caller's lifecycle, and the unbind below must use the same context.
				final Context applicationContext = context.getApplicationContext();

				// BIND_AUTO_CREATE creates the service if needed. The binding only lasts until
				// onServiceConnected has asked the service to move to the foreground, then it is
				// released.
				applicationContext.bindService(
					new Intent(context, BatteryForegroundService.class),
					new ServiceConnection()
						{
							@Override
							public void onServiceConnected(ComponentName name, IBinder binder)
								{
									if (binder instanceof BatteryForegroundService.ServiceBinder)
										{
											BatteryForegroundService service = ((BatteryForegroundService.ServiceBinder) binder).getService();

											if (service != null)
												{
													service.forceForeground();
												}
										}
									// Unbinding happens even when the binder has another type, so
									// no connection is left open.
									applicationContext.unbindService(this);
								}

							@Override
							public void onServiceDisconnected(ComponentName name)
								{
								}
						}, BIND_AUTO_CREATE);
			}

		/**
		 * First asks the system to preview this app's wallpaper service directly. If that activity
		 * cannot be started, it falls back to the general live-wallpaper chooser, and it only logs
		 * when both fail.
		 */
		public static void startLiveWallpaper(Activity activity)
			{
				try
					{
						Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
						intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(activity, BorderLightLiveWallpaper.class));
						activity.startActivity(intent);
					}
				catch (Throwable e)
					{
						try
							{
								Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
								activity.startActivity(intent);
							}
						catch (Throwable e1)
							{
								Logger.error(e1);
							}
					}
			}

		/**
		 * Same bind, promote and unbind sequence as startBatteryForegroundService, applied to the
		 * locker service.
		 */
		public static void startLockerForegroundService(final Context context)
			{
				final Context applicationContext = context.getApplicationContext();

				applicationContext.bindService(
					new Intent(context, LockerService.class),
					new ServiceConnection()
						{
							@Override
							public void onServiceConnected(ComponentName name, IBinder binder)
								{
									if (binder instanceof LockerService.ServiceBinder)
										{
											LockerService service = ((LockerService.ServiceBinder) binder).getService();

											if (service != null)
												{
													service.forceForeground();
												}
										}
									applicationContext.unbindService(this);
								}

							@Override
							public void onServiceDisconnected(ComponentName name)
								{
								}
						}, BIND_AUTO_CREATE);
			}

		/**
		 * Finds the activities that handle the TTS data-check action and takes the package of the
		 * first match as the engine; returns null when there is no match or the query throws.
		 */
		private String loadVoiceEngine()
			{
				try
					{
						final Intent intent = new Intent();
						intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
						final List<ResolveInfo> engines = getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
						if (engines.size() > 0)
							{
								return engines.get(0).activityInfo.applicationInfo.packageName;
							}
					}
				catch (Throwable e)
					{
						Logger.error(e);
					}
				return null;
			}

		/**
		 * Splits on hyphens: "en-US" gives language en and country US, and "en" gives only the
		 * language. Parts after the second are ignored, so "zh-Hans-CN" gives language zh and
		 * country Hans. Null falls back to the device default locale.
		 */
		public static Locale toLocale(final String locale)
			{
				if (locale == null)
					{
						return Locale.getDefault();
					}

				final String[] parts = locale.split("-");
				return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
			}

		/**
		 * Builds a tag from three-letter ISO codes, so English in the US becomes "eng-USA" and a
		 * locale without a country gives just "eng". If a code lookup throws, whatever was read
		 * before it is kept and the error is logged.
		 */
		public static String toLocaleTag(final Locale locale)
			{
				if (locale == null)
					{
						return null;
					}

				String lang = "";
				String country = "";

				try
					{
						lang = locale.getISO3Language();
						country = locale.getISO3Country();
					}
				catch (Throwable e)
					{
						Logger.error(e);
					}
				return "".equals(country) ? lang : lang + "-" + country;
			}

		/**
		 * Reads the stored engine package; when none is stored, it detects one with
		 * loadVoiceEngine and saves it for later reads.
		 */
		public String getVoiceEngine()
			{
				final String value = MainPreferences.getVoiceEngine();
				if (value == null)
					{
						MainPreferences.setVoiceEngine(loadVoiceEngine());
					}
				return value;
			}

		public boolean isSpeaking()
			{
				try
					{
						if (tts != null)
							return tts.isSpeaking();
					}
				catch (Throwable e)
					{
						Logger.error(e);
					}
				return false;
			}

		/**
		 * Asks the purchase manager on every call, so the answer follows the current purchase
		 * state.
		 */
		public boolean isPremium()
			{
				return IAPManager.isPurchased(getApplicationContext(), PREMIUM_PRODUCT_ID);
			}

		@Override
		public void onCreate()
			{
				super.onCreate();

				final Context context = getApplicationContext();

				// The preference stores are initialized before anything reads them: the TTS setup
				// reads the voice engine and language, and the service checks read the lock-screen
				// and charging flags.
				ClockPreferences.initialize(context);
				EdgeLightingPreferences.initialize(context);
				MainPreferences.initialize(context);
				AlarmSettings.initialize(context);

				// Must be set before initTTS, which reads the voice engine through getInstance.
				instance = this;

				initTTS();

				if (MainPreferences.isLockScreenEnabled())
					{
						startLockerForegroundService(getApplicationContext());
					}

				if (MainPreferences.isStartWhenCharging())
					{
						startBatteryForegroundService(getApplicationContext());
					}

				// The flag is set before initialization so that ads are disabled from the start
				// for a premium user.
				AdsManager.isDisabled = isPremium();
				AdsManager.initialize(getApplicationContext());
			}

		public void registerBatteryReceivers()
			{
				PowerConnectionReceiver receiver = new PowerConnectionReceiver();
				registerReceiver(receiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
				registerReceiver(receiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
			}

		public void registerLockerReceiver()
			{
				// Screen-off broadcasts reach only receivers registered at runtime, so this
				// receiver has to be registered in code.
				registerReceiver(new LockerReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
			}

		/**
		 * Applies a locale to the running engine and saves it only when the engine accepts it. On
		 * missing data or no support, the engine switches to the device default and the stored
		 * preference is left unchanged. Without an engine nothing happens.
		 */
		public void setVoiceLanguage(final String locale)
			{
				try
					{
						if (tts == null)
							return;

						final int result = tts.setLanguage(toLocale(locale));
						if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
							{
								tts.setLanguage(Locale.getDefault());
							}
						else
							{
								MainPreferences.setVoiceLanguage(locale);
							}
					}
				catch (Throwable e)
					{
						Logger.error(e);
					}
			}

		public void speak(final String text, final float volume)
			{
				try
					{
						if (tts != null)
							{
								// Stopping current speech and using QUEUE_FLUSH make the new text
								// replace, not follow, whatever was playing.
								tts.stop();
								final Bundle params = new Bundle();
								params.putFloat("volume", volume);
								// Volume is passed in the params bundle only on Lollipop and
								// later; the older overload gets no params, so the volume is not
								// applied there. Each utterance gets a random id.
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
									{
										tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, UUID.randomUUID().toString());
									}
								else
									{
										tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
									}
							}
					}
				catch (Throwable e)
					{
						Logger.error(e);
					}
			}

		public void stopSpeaking()
			{
				try
					{
						if (tts != null)
							tts.stop();
					}
				catch (Throwable e)
					{
						Logger.error(e);
					}
			}

		/**
		 * Reacts to power plug and unplug once registered, and does nothing while the
		 * start-when-charging setting is off.
		 */
		static class PowerConnectionReceiver
			extends BroadcastReceiver
			{
				@Override
				public void onReceive(Context context, Intent intent)
					{
						if (!MainPreferences.isStartWhenCharging())
							{
								return;
							}

						if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()))
							{
								// Registering a null receiver returns the last sticky battery
								// status without subscribing to anything.
								Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

								boolean isCharging = false;

								if (batteryStatus != null)
									{
										int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
										// Only an AC plug counts, so USB or wireless charging does
										// not start the night clock; a missing extra gives -1,
										// which is not AC.
										isCharging = (chargePlug == BatteryManager.BATTERY_PLUGGED_AC);
									}

								if (isCharging)
									{
										NightClockActivity.startOnChargeConnected(context);
									}
							}
						else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()))
							{
								// Unplugging stops the night clock whatever the previous plug type
								// was.
								NightClockActivity.stopOnChargeDisconnected();
							}
					}
			}

		/**
		 * Opens the locker screen when the screen turns off and the lock-screen setting is on; an
		 * empty action or any other action is ignored.
		 */
		static class LockerReceiver
			extends BroadcastReceiver
			{
				@Override
				public void onReceive(Context context, Intent intent)
					{
						if (!MainPreferences.isLockScreenEnabled())
							{
								return;
							}

						final String action = intent.getAction();

						if (TextUtils.isEmpty(action))
							{
								return;
							}

						if (action.equals(Intent.ACTION_SCREEN_OFF))
							{
								Intent lockerIntent = new Intent(context, LockerActivity.class);
								// NEW_TASK is needed to start an activity from a receiver context,
								// and CLEAR_TASK together with it clears any existing locker task
								// before starting a fresh one.
								lockerIntent.setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK |
									Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
									Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
									Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
									Intent.FLAG_ACTIVITY_CLEAR_TASK);
								context.startActivity(lockerIntent);
							}
					}
			}
	}
