/*
 * Static helpers with no shared state. saveBitmap writes into the folder that getSaveFolder names,
 * and the path it returns feeds shareImage, setAs and setWallpaper, which open it through file
 * Uris or decode it again. Asset listing backs the font and frame lists, and the other helpers
 * each wrap one platform call.
 */
package com.support.editor.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.letter.my.name.wallpaper.maker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * These are the file, asset, sharing and network helpers of the editor.
 */
public class ImageUtils {

    public static boolean isNotEmpty(String text) {
        // Null and the empty string both count as empty, while a lone space counts as text.
        return text != null && text.length() > 0;
    }

    /**
     * This returns the file names in one assets folder, or an empty list when it can't be read.
     */
    public static ArrayList<String> listAssetFiles(Context context, String folder) {
        ArrayList<String> names = new ArrayList<>();
        try {
            // list returns names relative to the folder, so callers join them with the folder name
            // themselves.
            names.addAll(Arrays.asList(context.getAssets().list(folder)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    public static ArrayList<String> listFonts(Context context) {
        return listAssetFiles(context, FontLoader.FOLDER);
    }

    /**
     * This is the app's own folder under the external Pictures folder, where saved images go.
     */
    public static File getSaveFolder(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }

    /**
     * This writes the bitmap as a new PNG in the save folder and returns its path, or "" when the
     * write fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        try {
            File folder = getSaveFolder(context);
            // The result is not checked. An existing folder returns false harmlessly, and a folder
            // that cannot be made makes createTempFile throw, which leads to the empty result.
            folder.mkdirs();
            // createTempFile adds a random part between prefix and suffix, so two saves in the
            // same millisecond still get distinct names of the form IMG_<millis>_<digits>.png.
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".png", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect. If compress reports
                // failure, the stream still closes and the method falls through to the empty
                // result.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return file.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void scanFile(Context context, File file) {
        // Passing null MIME types and a null callback lets the scanner infer the type, and nothing
        // is reported back.
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void shareImage(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void setAs(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/png");
        intent.putExtra("mimeType", "image/png");
        context.startActivity(Intent.createChooser(intent, "Set as"));
    }

    public static void setWallpaper(Context context, String path) {
        try {
            WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeFile(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network at all, and that counts as
        // offline.
        return info != null && info.isConnected();
    }
}
