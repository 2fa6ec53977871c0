/*
 * Gives subclasses the activity itself, a fresh ad request on each call and one shared progress
 * holder per activity. The progress holder's run() must come before dismiss() for its dialog to
 * close, and a second run() replaces the held dialog reference.
 */
package com.support.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * This is the base of the app's screens. It hands out the activity, the ad request and the progress
 * indicator that is shown while an image is saved.
 */
public class BaseActivity extends Activity {

    protected final LoadingProgress loadingProgress = new LoadingProgress();

    public Activity getActivity() {
        return this;
    }

    public AdRequest buildAdRequest(Context context) {
        return new AdRequest();
    }

    /**
     * run() shows a "please wait" progress dialog, and dismiss() closes it.
     */
    protected class LoadingProgress implements Runnable {
        private ProgressDialog dialog;

        public void run() {
            dialog = ProgressDialog.show(getActivity(), null, "Please wait...", true);
        }

        /**
         * Before any run() the dialog is null, and this call does nothing.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
