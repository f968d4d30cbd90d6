/*
 * Preconfigures the confirmation dialog as a rating prompt with rate, no-thanks and remind-later
 * buttons.
 */
package com.ellevio.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class RateApp extends ConfirmDialog
{

	public RateApp(Context context)
	{
		super(context);
		// Rating stores the "isAppRated" flag that RateWidget reads to stay hidden, then
		// dismisses, because the base dialog leaves dismissing to this listener.
		ok(R.string.rate_now, v ->
		{
			Utils.RateApp(context);
			Utils.ShowToastLong(context, context.getString(R.string.thanks_for_rate_review));
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			preferences.edit().putBoolean("isAppRated", true).apply();
			this.dismiss();
		});

		mainText(R.string.rate_msg);

		close(R.string.no_thanks);
		later(R.string.remind_later);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
