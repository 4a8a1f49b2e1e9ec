/*
 * Loads both OpenSans typefaces once in the constructor and hands out the same objects on every
 * call; createFromAsset throws if either file is missing from assets.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces, read once from assets/fonts.
 */
public class CustomFonts {

    private Typeface openSans, openSansSemibold;

    public CustomFonts(Context context) {
        openSans = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        openSansSemibold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
    }

    public Typeface getOpenSans() {
        return openSans;
    }

    public Typeface getOpenSansSemibold() {
        return openSansSemibold;
    }
}
