/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: an interstitial that serves no
 * ad. Every load succeeds and reports a() to the listener on the main thread; c() shows the loaded
 * ad as a plain dialog, and closing it reports c().
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {

    private final Context context;
    private AdListener listener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** This sets the ad unit. */
    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** This loads an ad. */
    public void a(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loading = false;
                loaded = true;
                listener.a();
            }
        });
    }

    /** This tells whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** This tells whether an ad is loading. */
    public boolean b() {
        return loading;
    }

    /** This shows the loaded ad. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView text = new TextView(context);
        text.setText("Advertisement (stand-in)");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                listener.c();
            }
        });
        dialog.show();
    }
}
