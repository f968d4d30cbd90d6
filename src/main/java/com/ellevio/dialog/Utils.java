package com.ellevio.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class Utils
{
	/**
	 * Opens the app's page in the store app, or in the browser when no store app is there.
	 */
	public static void RateApp(Context context)
	{
		String packageName = context.getPackageName();
		// NEW_TASK lets this start from a context that is not an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			// Not guarded: if nothing can open the web page either, ActivityNotFoundException
			// reaches the caller.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	public static void ShowToastLong(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
