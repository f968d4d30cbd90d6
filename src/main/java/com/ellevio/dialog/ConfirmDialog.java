/*
 * Shows a confirmation dialog whose buttons, message and image are chosen through chained setters
 * that store resource ids and return the same dialog. Nothing is drawn until onCreate, which runs
 * once when the dialog is first shown and reads all stored fields, so the setters must be called
 * before show(). Each button or message left null is hidden. The ok button runs only the caller's
 * listener, while close and later just dismiss.
 */
package com.ellevio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfirmDialog extends Dialog
{

	/**
	 * Each field holds a resource id, or null to mean the matching view is not configured.
	 */
	private Integer okText = null;
	private View.OnClickListener okClickListener = null;
	private Integer closeText = null;
	private Integer laterText = null;
	private Integer mainImage = null;
	private Integer mainText = null;

	public ConfirmDialog(Context context)
	{
		super(context);
	}

	public ConfirmDialog ok(Integer okText, View.OnClickListener okClickListener)
	{
		this.okText = okText;
		this.okClickListener = okClickListener;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws when
		// the feature is requested after content exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (this.getWindow() != null)
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.confirm_dialog);
		// Sizing is set after the content view so the dialog spans the screen width and its height
		// wraps the layout.
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		final TextView btnOk = findViewById(R.id.btn_ok);
		final TextView btnClose = findViewById(R.id.btn_close);
		final TextView btnLater = findViewById(R.id.btn_later);

		// The ok listener is attached as given and does not dismiss the dialog, so a listener that
		// should close it has to call dismiss itself.
		btnOk.setVisibility(okText == null ? View.GONE : View.VISIBLE);
		if (okText != null)
		{
			btnOk.setOnClickListener(okClickListener);
			btnOk.setText(okText);
		}

		btnClose.setVisibility(closeText == null ? View.GONE : View.VISIBLE);
		if (closeText != null)
		{
			// Close and later behave the same and differ only in their label.
			btnClose.setOnClickListener(v -> ConfirmDialog.this.dismiss());
			btnClose.setText(closeText);
		}

		btnLater.setVisibility(laterText == null ? View.GONE : View.VISIBLE);
		if (laterText != null)
		{
			btnLater.setOnClickListener(v -> ConfirmDialog.this.dismiss());
			btnLater.setText(laterText);
		}

		// Unlike the texts, a null image does not hide the image view; it keeps whatever the
		// layout defines.
		if (mainImage != null)
		{
			ImageView mainImageView = findViewById(R.id.main_image);
			mainImageView.setImageResource(mainImage);
		}

		TextView mainTextView = findViewById(R.id.main_text);
		mainTextView.setVisibility(this.mainText == null ? View.GONE : View.VISIBLE);
		if (this.mainText != null)
		{
			mainTextView.setText(this.mainText);
		}
	}

	public ConfirmDialog close(Integer closeText)
	{
		this.closeText = closeText;
		return this;
	}

	public ConfirmDialog later(Integer resId)
	{
		this.laterText = resId;
		return this;
	}

	public ConfirmDialog mainImage(Integer mainImage)
	{
		this.mainImage = mainImage;
		return this;
	}

	public ConfirmDialog mainText(Integer mainText)
	{
		this.mainText = mainText;
		return this;
	}
}
