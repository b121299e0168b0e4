/*
 * A loading dialog that, when the back key is pressed, closes itself and then calls the caller's
 * cancleTask so the pending work can be stopped.
 */
package com.torviro.stephen.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

public class StephenLoadingDialog extends Dialog {

	private String TAG = "MyDialog";
	private DialogDismissCallBack dialogDismissCallBack;

	public StephenLoadingDialog(Context context, int theme,
			DialogDismissCallBack dialogDismissCallBack) {
		super(context, theme);
		this.dialogDismissCallBack = dialogDismissCallBack;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Log.d(TAG, "PRESS BACK");
			dismiss();

			dialogDismissCallBack.cancleTask();

		}
		// Returns true for every key, so no key reaches the default Dialog handling; back is acted
		// on only in the branch above.
		return true;
	}

}
