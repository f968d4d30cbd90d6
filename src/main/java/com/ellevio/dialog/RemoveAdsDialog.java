package com.ellevio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Shows a fixed remove-ads dialog. Its close button dismisses it, and its ok button runs a
 * listener supplied through ok.
 */
public class RemoveAdsDialog extends Dialog
{
	private View.OnClickListener okClickListener = null;

	public RemoveAdsDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (this.getWindow() != null)
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.remove_ads_dialog);
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		final TextView btnOk = findViewById(R.id.btn_ok);
		final TextView btnClose = findViewById(R.id.btn_close);

		// The listener is read only here, when the dialog is first created, so ok must be called
		// before the first show() for the button to use it. The listener does not dismiss the
		// dialog by itself.
		btnOk.setOnClickListener(okClickListener);
		btnClose.setOnClickListener(v -> RemoveAdsDialog.this.dismiss());

	}

	public RemoveAdsDialog ok(View.OnClickListener cl)
	{
		this.okClickListener = cl;
		return this;
	}

}
