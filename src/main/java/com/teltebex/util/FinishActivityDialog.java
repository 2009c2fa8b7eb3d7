/*
 * A message dialog that finishes its activity however it is closed: by cancelling, by the positive
 * button or by the negative button.
 */
package com.teltebex.util;

import android.content.Context;

import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.MessageDialog;

final class FinishActivityDialog extends MessageDialog {

    /**
     * The activity that every dialog outcome finishes. It must not be null, or closing the dialog
     * throws.
     */
    final BaseActivity activity;

    FinishActivityDialog(Context context, String title, String message, String text, BaseActivity activity) {
        super(context, title, message, text);
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.finish();
    }

    @Override
    public void onPositiveClick() {
        activity.finish();

    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }
}
