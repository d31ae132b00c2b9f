package com.tormenex.prime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a simple alert with an OK button; status picks the success or fail icon, null shows none.
 */
public class AlertDialogManager {

	/**
	 * A Boolean rather than a boolean, so null can mean no icon.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		if (status != null)
			alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		// The cast picks the OnClickListener overload of setButton; with a null listener, OK only
		// closes the dialog.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
		alertDialog.show();
	}
}
