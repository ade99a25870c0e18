package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/**
 * Reads color state lists from styled attributes, handed on to Material's MaterialResources.
 */
public final class ColorResources {
    private ColorResources() {
    }

    /**
     * The color state list at index of attributes, a single color or a color resource.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
