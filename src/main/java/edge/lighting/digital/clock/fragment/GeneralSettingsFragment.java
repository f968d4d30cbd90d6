/*
 * Runs a settings screen whose switches save weather, lock screen, start-on-charging and
 * spoken-time flags through MainPreferences, and whose touch-styled rows launch text-to-speech
 * actions, a privacy page, a purchase, a rating dialog and a gallery picker. Several flows leave
 * through startActivityForResult and come back to onActivityResult, which dispatches on request
 * code. The overlay code re-checks the permission, the gallery code feeds the cropper, and the
 * crop code stores the background image and restarts the live wallpaper. Every other request code
 * with non-null data is read as a voice-data check, which fills two parallel arrays that the
 * language picker and getVoiceLanguageIndex share.
 */
package edge.lighting.digital.clock.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellevio.dialog.Rate;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.calbera.ads.interstitial.InterstitialAd;
import com.calbera.utils.Logger;

import edge.lighting.digital.clock.App;
import edge.lighting.digital.clock.DigitalClock;
import edge.lighting.digital.clock.R;
import edge.lighting.digital.clock.iap.IAPManager;
import edge.lighting.digital.clock.preferences.MainPreferences;

import permission.LocationPermissionHelper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeneralSettingsFragment extends Fragment {

    /**
     * Request code for the gallery pick; onActivityResult matches it to hand the chosen URI to the
     * cropper.
     */
    private static final int PICK_IMAGE_CODE = 1888;
    /**
     * Display names such as "English - United States", index-aligned with voiceLanguageValues;
     * both stay null until a voice check result with at least one voice arrives.
     */
    private String[] voiceLanguageNames;
    private String[] voiceLanguageValues;
    /**
     * Kept in a field so startCropImageView can run again from onRequestPermissionsResult after
     * storage permission is granted.
     */
    private Uri galleryImage;

    /**
     * Shared by the lock-screen and charging switches and the re-prompt dialog; its result only
     * re-checks canDrawOverlays and never reads data.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 4343;

    /**
     * Static, so the last chosen name outlives this fragment instance and onViewCreated can show
     * it before a fresh voice check completes.
     */
    private static String selectedVoiceLanguage;

    /**
     * Scans voiceLanguageValues for the saved language and returns its position, falling back to 0
     * when the arrays are null, differ in length or hold no match; e.g. values {"a","b"} with "b"
     * saved gives 1. Callers index voiceLanguageNames with the result, which works because the
     * arrays are only built from a non-empty voice list.
     */
    private int getVoiceLanguageIndex() {
        if (voiceLanguageNames != null && voiceLanguageValues != null) {
            if (voiceLanguageNames.length != voiceLanguageValues.length) {
                return 0;
            }
            int i = 0;
            for (String voiceLanguageValue : voiceLanguageValues) {
                if (voiceLanguageValue != null && voiceLanguageValue.equals(MainPreferences.getVoiceLanguage())) {
                    return i;
                }
                i++;
            }
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.general_settings, container, false);
    }

    /**
     * Does nothing when no engine is set; setPackage limits the check to that engine, the reply
     * comes back with request code 0, and a failure to launch is only logged.
     */
    private void loadVoiceLanguages() {
        try {
            String voiceEngine = App.getInstance().getVoiceEngine();
            if (voiceEngine != null) {
                // The engine's available voices are delivered back through onActivityResult
                Intent checkIntent = new Intent();
                checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                checkIntent.setPackage(voiceEngine);
                startActivityForResult(checkIntent, 0);
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Shows the four voice rows and their spacers only while spoken time is on. The voice check
     * below runs whenever the arrays are still null, even if the rows were just hidden.
     */
    private void showHideVoiceSettings(View v) {
        int visibility = MainPreferences.isTalkingTime() ? View.VISIBLE : View.GONE;
        View testVoiceContainer = v.findViewById(R.id.test_voice_container);
        Space testVoiceSpace = v.findViewById(R.id.test_voice_space);
        testVoiceContainer.setVisibility(visibility);
        testVoiceSpace.setVisibility(visibility);

        View voiceLanguageContainer = v.findViewById(R.id.voice_language_container);
        Space voiceLanguageSpace = v.findViewById(R.id.voice_language_space);
        voiceLanguageContainer.setVisibility(visibility);
        voiceLanguageSpace.setVisibility(visibility);

        View downloadMoreContainer = v.findViewById(R.id.download_more_container);
        Space downloadMoreSpace = v.findViewById(R.id.download_more_space);
        downloadMoreContainer.setVisibility(visibility);
        downloadMoreSpace.setVisibility(visibility);

        View voiceSettingsContainer = v.findViewById(R.id.voice_settings_container);
        Space voiceSettingsSpace = v.findViewById(R.id.voice_settings_space);
        voiceSettingsContainer.setVisibility(visibility);
        voiceSettingsSpace.setVisibility(visibility);

        if (voiceLanguageValues == null) {
            loadVoiceLanguages();
        }
    }

    /**
     * Below Android Q it returns without a dialog; from Q on, the dialog's action reopens overlay
     * settings under the same request code, so each return without the permission shows the dialog
     * again.
     */
    private void showPermissionRequiredDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        App.showPermissionRequiredDialog(getActivity(),
                () -> startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE));
    }

    /**
     * Makes a row act as a button: pressing greys the label, and releasing restores white and
     * fires the callback, while a cancelled gesture restores white without firing. onTouch always
     * returns true, so these rows consume every event and no click listener on them runs.
     */
    private static final class OnTouchButtonListener implements View.OnTouchListener {
        private interface OnTouchCallback {
            void invoke();
        }

        private final TextView target;
        private final OnTouchCallback callback;

        public OnTouchButtonListener(TextView target, OnTouchCallback callback) {
            this.target = target;
            this.callback = callback;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            try {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        target.setTextColor(Color.GRAY);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        target.setTextColor(Color.WHITE);
                        break;
                    // No bounds check is made, so lifting the finger after dragging off the row
                    // still fires the callback.
                    case MotionEvent.ACTION_UP:
                        target.setTextColor(Color.WHITE);
                        if (callback != null) {
                            callback.invoke();
                        }
                        break;
                }
            } catch (Throwable e) {
                Logger.error(e);
            }
            return true;
        }
    }

    /**
     * Launches the cropper only with write-storage permission and mounted external storage.
     * Without permission it asks under request code 1, and onRequestPermissionsResult calls back
     * here once it is granted.
     */
    private void startCropImageView() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // Output size is capped to the full screen in pixels, e.g. 1080 by 2340, taken
                // from system display metrics.
                final int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                final int maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                CropImage.activity(galleryImage).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(maxWidth, maxHeight).start(activity, this);
            } else {
                Toast.makeText(activity, "Could not access your external storage", Toast.LENGTH_LONG).show();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Checked before the null-data test because returning from overlay settings brings no
            // data.
            if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(getActivity())) {
                    showPermissionRequiredDialog();
                }
                return;
            }

            // The gallery, crop and voice-check results all need data, so a result without any
            // stops here.
            if (data == null) {
                return;
            }

            // A pick without a URI is dropped; otherwise the URI is saved first so a permission
            // round trip can reuse it.
            if (requestCode == PICK_IMAGE_CODE) {
                galleryImage = data.getData();
                if (galleryImage == null) {
                    return;
                }
                startCropImageView();
                return;
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                // The result is parsed before the activity check, but nothing is saved once the
                // fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    if (resultUri == null) {
                        return;
                    }
                    // Saved as a URI string, then the live wallpaper is restarted so it can pick
                    // up the new image.
                    MainPreferences.setBackgroundImage(resultUri.toString());
                    App.startLiveWallpaper(getActivity());
                }
                return;
            }
            // Any other request code, including 0 from loadVoiceLanguages, falls through to the
            // voice-list handling.
            List<String> availableVoices = null;
            if (data.hasExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES)) {
                availableVoices = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
            }
            if (availableVoices != null && availableVoices.size() > 0) {
                // Sorting by raw string fixes the order, so a saved index always points to the
                // same voice for a given list.
                Collections.sort(availableVoices);

                voiceLanguageValues = new String[availableVoices.size()];
                voiceLanguageNames = new String[availableVoices.size()];
                for (int i = 0; i < availableVoices.size(); i++) {
                    // Splits on "_" if present, else on "-"; e.g. "en-US" gives {"en","US"} and
                    // Locale("en","US"), while "eng" with no separator gives a single-part
                    // Locale("eng").
                    String separator = availableVoices.get(i).contains("_") ? "_" : "-";
                    String[] parts = availableVoices.get(i).split(separator);
                    Locale locale;
                    if (parts.length > 1) {
                        locale = new Locale(parts[0], parts[1]);
                    } else {
                        locale = new Locale(parts[0]);
                    }
                    String language = "";
                    String country = "";
                    try {
                        language = locale.getDisplayLanguage();
                        country = locale.getDisplayCountry();
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                    // The name starts empty so that a failed display lookup leaves "" instead of
                    // null, and " - country" is added only when a country exists, e.g. "English -
                    // United States" or just "English".
                    voiceLanguageNames[i] = "";
                    voiceLanguageNames[i] += language;
                    if (!"".equals(country)) {
                        voiceLanguageNames[i] += " - " + country;
                    }
                    // Stored as App.toLocaleTag output, the same form getVoiceLanguageIndex
                    // compares with MainPreferences.getVoiceLanguage.
                    voiceLanguageValues[i] = App.toLocaleTag(locale);
                }
                // The arrays are filled even when the view is gone, so a later
                // showHideVoiceSettings skips its fresh check.
                final View view = getView();
                if (view == null) {
                    return;
                }
                // Visibility is refreshed here; the arrays are now non-null, so this call does not
                // start another check.
                showHideVoiceSettings(view);
                View voiceLanguageContainer = view.findViewById(R.id.voice_language_container);
                final TextView voiceLanguage = view.findViewById(R.id.voice_language);
                final TextView voiceLanguageValue = view.findViewById(R.id.voice_language_value);
                int index = getVoiceLanguageIndex();
                voiceLanguageValue.setText(voiceLanguageNames[index]);
                // Also cached statically so a recreated fragment shows this label at once.
                selectedVoiceLanguage = voiceLanguageNames[index];
                // The dialog preselects the saved language. A choice saves its tag through App,
                // then updates the label and the cache before closing.
                voiceLanguageContainer.setOnTouchListener(new OnTouchButtonListener(voiceLanguage, () -> {
                    if (voiceLanguageValues == null || voiceLanguageValues.length == 0) {
                        return;
                    }
                    AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.AlertDialogTheme));
                    b.setTitle(getString(R.string.voice_language));
                    // n indexes both arrays, relying on them having the same length and order.
                    b.setSingleChoiceItems(voiceLanguageNames, getVoiceLanguageIndex(), (dialogInterface, n) -> {
                        App.getInstance().setVoiceLanguage(voiceLanguageValues[n]);
                        voiceLanguageValue.setText(voiceLanguageNames[n]);
                        selectedVoiceLanguage = voiceLanguageNames[n];
                        dialogInterface.dismiss();
                    });
                    b.setNegativeButton(getString(android.R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());
                    b.show();
                }));
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result, as when the request is interrupted, shows a toast and
        // stops.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Permission is required", Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {
            // Only storage request code 1 acts, resuming the crop with the already stored
            // galleryImage.
            case 1:
                startCropImageView();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // With spoken time on, the voice check starts at once so the language label fills in
        // without waiting for a toggle.
        if (MainPreferences.isTalkingTime()) {
            loadVoiceLanguages();
        }
        final SwitchCompat enableWeather = v.findViewById(R.id.weather_enabled);
        enableWeather.setChecked(MainPreferences.isWeatherEnabled());
        // The flag is saved before the activity check, so it changes even when detached; location
        // permissions are requested if either fine or coarse is missing.
        enableWeather.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            MainPreferences.setWeatherEnabled(isChecked);
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (isChecked &&
                    (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                LocationPermissionHelper.requestLocationPermissions(activity);
            }
        });

        final SwitchCompat enableLocker = v.findViewById(R.id.lock_screen_enabled);
        enableLocker.setChecked(MainPreferences.isLockScreenEnabled());
        // The locker service is started whether the switch turns on or off, and the overlay
        // settings screen opens only when turning on from Android Q upward without the permission.
        enableLocker.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            MainPreferences.setLockScreenEnabled(isChecked);
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(activity)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            }
            App.startLockerForegroundService(activity);
        });

        final SwitchCompat autostartPlugged = v.findViewById(R.id.auto_start_night_clock);
        autostartPlugged.setChecked(MainPreferences.isStartWhenCharging());
        // Follows the same pattern as the lock-screen switch, starting the battery service for
        // both states.
        autostartPlugged.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            MainPreferences.setStartWhenCharging(isChecked);
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(activity)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            }
            App.startBatteryForegroundService(activity);
        });

        final SwitchCompat enableVoiceTime = v.findViewById(R.id.voice_time);
        enableVoiceTime.setChecked(MainPreferences.isTalkingTime());
        // Called before the listener is attached so the first layout matches the saved flag.
        showHideVoiceSettings(v);
        enableVoiceTime.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            MainPreferences.setTalkingTime(isChecked);
            showHideVoiceSettings(v);
        });

        // Restores the label cached by an earlier instance until a new voice check result
        // overwrites it.
        if (selectedVoiceLanguage != null) {
            final TextView voiceLanguageValue = v.findViewById(R.id.voice_language_value);
            voiceLanguageValue.setText(selectedVoiceLanguage);
        }

        View testVoiceContainer = v.findViewById(R.id.test_voice_container);
        final TextView testVoice = v.findViewById(R.id.test_voice);
        testVoiceContainer.setOnTouchListener(new OnTouchButtonListener(testVoice,
                () -> App.getInstance().speak(DigitalClock.getCurrentFullTime(), 1.0F)));

        View downloadMoreContainer = v.findViewById(R.id.download_more_container);
        final TextView downloadMore = v.findViewById(R.id.download_more_languages);
        downloadMoreContainer.setOnTouchListener(new OnTouchButtonListener(downloadMore,
                () -> {
                    try {
                        Intent installIntent = new Intent();
                        // No package is set, so the system picks which engine handles the install
                        // request; launch failures are only logged.
                        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        startActivity(installIntent);
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }));

        View voiceSettingsContainer = v.findViewById(R.id.voice_settings_container);
        final TextView voiceSettings = v.findViewById(R.id.voice_settings);
        voiceSettingsContainer.setOnTouchListener(new OnTouchButtonListener(voiceSettings,
                () -> {
                    try {
                        Intent settingsIntent = new Intent();
                        // Opens system text-to-speech settings by raw action name; if no activity
                        // handles it, the error is logged.
                        settingsIntent.setAction("com.android.settings.TTS_SETTINGS");
                        startActivity(settingsIntent);
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }));

        View privacyPolicyContainer = v.findViewById(R.id.privacy_policy_container);
        final TextView privacyPolicy = v.findViewById(R.id.privacy_policy);
        privacyPolicyContainer.setOnTouchListener(new OnTouchButtonListener(privacyPolicy,
                () -> {
                    try {
                        // Only ActivityNotFoundException is caught here, unlike the broader
                        // Throwable catches of the voice rows.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy.html")));
                    } catch (ActivityNotFoundException e) {
                        Logger.error(e);
                    }
                }));

        View adsContainer = v.findViewById(R.id.remove_ads_container);
        // Premium users never see the row; others get a new IAPManager for the "premium" item on
        // each tap.
        if (App.getInstance().isPremium()) {
            adsContainer.setVisibility(View.GONE);
        } else {
            final TextView ads = v.findViewById(R.id.remove_ads);
            adsContainer.setOnTouchListener(new OnTouchButtonListener(ads,
                    () -> {
                        IAPManager iapManager = new IAPManager(getActivity(), "premium", null);
                        iapManager.purchase();
                    }));
        }

        View rateContainer = v.findViewById(R.id.rate_container);
        final TextView rate = v.findViewById(R.id.rate);
        rateContainer.setOnTouchListener(new OnTouchButtonListener(rate,
                () -> Rate.showDialogAppReview(getActivity())));

        View chooseFromGalleryContainer = v.findViewById(R.id.choose_from_gallery);
        // Uses a click listener rather than OnTouchButtonListener, so this row gets no press
        // colouring.
        chooseFromGalleryContainer.setOnClickListener(view1 -> {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE_CODE);
                // The interstitial is shown right after the picker is launched; the pick result
                // still arrives through PICK_IMAGE_CODE.
                InterstitialAd.show(getActivity());
            } catch (Throwable e) {
                Logger.error(e);
            }
        });
    }
}
