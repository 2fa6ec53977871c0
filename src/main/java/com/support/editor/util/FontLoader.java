/*
 * Maps font file names to typefaces in a static cache that lasts for the process and is never
 * emptied.
 */
package com.support.editor.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * This loads the fonts in assets/fonts by file name. Each font is created once and then reused.
 */
public class FontLoader {

    public static final String FOLDER = "fonts";

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static Typeface getTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // The name "a.ttf" becomes the asset path "fonts/a.ttf". A missing asset makes
            // createFromAsset throw, and nothing is cached.
            typeface = Typeface.createFromAsset(context.getAssets(), FOLDER + "/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
