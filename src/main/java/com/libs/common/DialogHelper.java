/*
 * The confirm and alert overloads resolve string resources and delegate to the String versions.
 * sender turns a button click into handler.sendEmptyMessage(what), so the caller's Handler decides
 * what happens next. progressWaitingDialog returns its dialog so the caller can dismiss it later.
 */
package com.libs.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Message dialogs that report the pressed button to the caller's Handler as the message's what.
 */
public class DialogHelper {
	/**
	 * These are distinct what codes, so one Handler can tell a confirmation from an
	 * acknowledgement.
	 */
	public static final int Result_YES = 1;
	public static final int Result_OK = 2;

	/**
	 * Yes sends Result_YES; No only closes the dialog.
	 */
	public static void confirm(Context context, String title, String message, String yes, String no, final Handler handler) {
		// The negative button has a null listener, so pressing it only dismisses the dialog and
		// sends nothing.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(yes, sender(handler, Result_YES))
				.setNegativeButton(no, null)
				.show();
	}

	public static void confirm(Context context, int title, int message, int yes, int no, Handler handler) {
		confirm(context, context.getString(title), context.getString(message), context.getString(yes),
				context.getString(no), handler);
	}

	public static void confirm(Context context, int title, int message, Handler handler) {
		// The button labels default to the Yes and No string resources.
		confirm(context, title, message, R.string.Yes, R.string.No, handler);
	}

	public static void alert(Context context, int title, int message, Handler handler) {
		alert(context, context.getString(title), context.getString(message), handler);
	}

	/**
	 * One button, Ok, which sends Result_OK.
	 */
	public static void alert(Context context, String title, String message, Handler handler) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(context.getString(R.string.Ok), sender(handler, Result_OK))
				.show();
	}

	/**
	 * A title of -1 shows none.
	 */
	public static ProgressDialog progressWaitingDialog(Context context, int title, int message) {
		ProgressDialog dialog = new ProgressDialog(context);
		// -1 is the sentinel for no title; any other value must be a valid string resource.
		if (title != -1) {
			dialog.setTitle(title);
		}
		dialog.setMessage(context.getString(message));
		// The dialog cannot be cancelled by the user, so the caller must dismiss the returned
		// dialog itself.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	private static DialogInterface.OnClickListener sender(final Handler handler, final int what) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The handler must be non-null by the time a button is pressed, because the
				// message is sent on it then.
				handler.sendEmptyMessage(what);
			}
		};
	}
}
