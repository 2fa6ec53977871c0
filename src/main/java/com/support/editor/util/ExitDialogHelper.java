/*
 * Builds and shows a new two-button alert on the given activity each time it is called, and only
 * the positive button has an effect.
 */
package com.support.editor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * This asks before leaving a screen: yes finishes the activity, and no only closes the dialog.
 */
public class ExitDialogHelper {

    public void showExitDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing is the whole effect here; the alert closes on the button
                        // press, as AlertDialog buttons do.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
