/*
 * On each call, it opens assets/folder/name through the stored context and decodes it on the
 * calling thread, with no caching.
 */
package com.support.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * This shows images from the app's assets in image views.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * This shows assets/folder/name in the view; the view is left as it is when the asset can't
     * be read.
     */
    public void displayImage(String name, ImageView imageView, String folder) {
        try (InputStream in = context.getAssets().open(folder + "/" + name)) {
            // An asset that is not a decodable image yields a null bitmap, which clears the view.
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
