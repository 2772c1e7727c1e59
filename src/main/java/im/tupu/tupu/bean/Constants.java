/*
 * Copies the picker's multi-select mode into the app's constants. The private constructor prevents
 * instances.
 */
package im.tupu.tupu.bean;

import me.nereo.multi_image_selector.ui.MultiImageSelectorFragment;

/**
 * Values the screens hand to the image picker.
 */
public final class Constants {

    /** Selection mode of the picker that lets several photos be chosen. */
    public static final int MODE_MULTI = MultiImageSelectorFragment.MODE_MULTI;

    private Constants() {
    }
}
