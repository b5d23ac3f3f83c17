/*
 * Indeterminate progress dialog that shows its message as soon as it is constructed.
 */
package com.android.app.jiankang;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyLoadingDialog extends ProgressDialog {
	
	public MyLoadingDialog(Activity context, CharSequence message) {
		super(context);
		setIndeterminate(true);
		setMessage(message);
		show();
	}
}
