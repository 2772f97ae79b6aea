/*
 * Sets a text view's font from an asset file, keeping a process-wide cache so that a path already
 * loaded is reused rather than read again.
 */
package com.e247.juke.gui;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
    /**
     * Keyed by asset path and never emptied, so each font loaded stays in memory for the life of
     * the process.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    /** Sets the font from the app's assets, loading each file once. */
    public static void apply(TextView view, String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        view.setTypeface(typeface);
    }
}
