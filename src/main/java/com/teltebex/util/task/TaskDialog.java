/*
 * Progress dialog for BaseTask; cancelling it sets the task's cancelled flag and notifies its
 * callback, so results after the cancel are not delivered.
 */
package com.teltebex.util.task;

import android.content.Context;

import com.teltebex.util.ui.dialog.CProgressDialog;

class TaskDialog extends CProgressDialog {
    final BaseTask task;

    TaskDialog(BaseTask task, Context context, boolean cancelable) {
        super(context, cancelable);
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.cancelled = true;
        if (task.callback != null) {
            task.callback.onCancel(task.requestId);
        }
    }

}
