package com.jalvatro.slideoneslide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog built from a layout the caller supplies, styled with R.style.Dialog when made through the
 * Builder.
 */
public class WeiboDialog extends Dialog {

	/**
	 * theme is a style resource applied to the dialog window.
	 */
	public WeiboDialog(Context context, int theme) {
		super(context, theme);
	}

	public WeiboDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String positiveText, negativeText, neutralText;
		private View contentView;
		private DialogInterface.OnClickListener positiveListener,
				negativeListener, neutralListener;
		private int layoutId;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressWarnings("deprecation")
		public WeiboDialog create() {
			// setLayoutId must be called first. The inflated layout must contain R.id.title,
			// R.id.content and the three buttons; the title and each button without a text are hidden.
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final WeiboDialog dialog = new WeiboDialog(context, R.style.Dialog);
			View layout = inflater.inflate(layoutId, null);
			Button positiveButton = (Button) layout
					.findViewById(R.id.positiveButton);
			// set the confirm button
			if (positiveText != null) {
				positiveButton.setText(positiveText);
				// The click does not dismiss the dialog. The listener receives BUTTON_POSITIVE and
				// has to dismiss the dialog itself. With a null listener the button does nothing.
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (positiveListener != null) {
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					}
				});
			} else {
				// if no confirm button just set the visibility to GONE
				positiveButton.setVisibility(View.GONE);
			}
			setButton(dialog, layout, R.id.negativeButton, negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			setButton(dialog, layout, R.id.neutralButton, neutralText,
					neutralListener, DialogInterface.BUTTON_NEUTRAL);

			// set the title and add the content view, if given
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			if (contentView != null) {
				((ViewGroup) layout.findViewById(R.id.content)).addView(contentView);
			}

			// set the dialog content view
			dialog.setContentView(layout);
			return dialog;
		}

		/** Sets up a button like the positive one: the listener gets which, and must dismiss. */
		private static void setButton(final WeiboDialog dialog, View layout, int id,
				String text, final DialogInterface.OnClickListener listener,
				final int which) {
			Button button = (Button) layout.findViewById(id);
			if (text != null) {
				button.setText(text);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (listener != null) {
							listener.onClick(dialog, which);
						}
					}
				});
			} else {
				button.setVisibility(View.GONE);
			}
		}

		/**
		 * A shortcut method for setting the title of the dialog
		 * 
		 * @param id
		 *            the resource id of the title string
		 */
		public Builder setTitle(int id) {
			// getText returns a CharSequence, and the cast holds only for plain strings. A styled
			// string resource throws ClassCastException here and in the resource-id button
			// setters.
			title = (String) context.getText(id);
			return this;
		}

		/**
		 * A shortcut method for setting the title of the dialog
		 * 
		 * @param title
		 *            the title string
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Required before create: the default of 0 is not a layout resource, so inflate would
		 * fail.
		 */
		public Builder setLayoutId(int id) {
			layoutId = id;
			return this;
		}

		/**
		 * A shortcut method for setting the view of the dialog
		 * 
		 * @param v
		 *            the view
		 */
		public Builder setContentView(View v) {
			contentView = v;
			return this;
		}

		/**
		 * A shortcut method for setting the simple string confirm button of the
		 * dialog
		 * 
		 * @param positiveButtonText
		 *            the string resource id of positive button
		 * @param listener
		 *            the button on click listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			// Replaces any earlier positive text and listener; only the last call counts.
			positiveText = (String) context.getText(positiveButtonText);
			positiveListener = listener;
			return this;
		}

		/**
		 * A shortcut method for setting the simple string confirm button of the
		 * dialog
		 * 
		 * @param positiveButtonText
		 *            the positive button string
		 * @param listener
		 *            the button on click listener
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			positiveText = positiveButtonText;
			positiveListener = listener;
			return this;
		}

		/**
		 * A shortcut method for setting the simple string neutral button of the
		 * dialog
		 * 
		 * @param neutralButtonText
		 *            the string resource id of neutral button
		 * @param listener
		 *            the button on click listener
		 */
		public Builder setNeutralButton(int neutralButtonText,
				DialogInterface.OnClickListener listener) {
			neutralText = (String) context.getText(neutralButtonText);
			neutralListener = listener;
			return this;
		}

		/**
		 * A shortcut method for setting the simple string neutral button of the
		 * dialog
		 * 
		 * @param neutralButtonText
		 *            the string of neutral button
		 * @param listener
		 *            the button on click listener
		 */
		public Builder setNeutralButton(String neutralButtonText,
				DialogInterface.OnClickListener listener) {
			neutralText = neutralButtonText;
			neutralListener = listener;
			return this;
		}

		/**
		 * A shortcut method for setting the simple string denial button of the
		 * dialog
		 * 
		 * @param negativeButtonText
		 *            the string resource id of negative button
		 * @param listener
		 *            the button on click listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			negativeText = (String) context.getText(negativeButtonText);
			negativeListener = listener;
			return this;
		}

		/**
		 * A shortcut method for setting the simple string denial button of the
		 * dialog
		 * 
		 * @param negativeButtonText
		 *            the string of negative button
		 * @param listener
		 *            the button on click listener
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			negativeText = negativeButtonText;
			negativeListener = listener;
			return this;
		}
	}
}
