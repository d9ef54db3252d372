package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

/**
 * A value key built from the class name and both layout ids. equals and hashCode use the same
 * three fields, so equal keys hash equally.
 */
public final class PreferenceKey {
    public final String className;
    public final int layoutResId;
    public final int widgetLayoutResId;

    public PreferenceKey(final Preference preference) {
        this.className = preference.getClass().getName();
        this.layoutResId = preference.getLayoutResource();
        this.widgetLayoutResId = preference.getWidgetLayoutResource();
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean b = o instanceof PreferenceKey;
        final boolean b2 = false;
        if (!b) {
            return false;
        }
        final PreferenceKey preferenceKey = (PreferenceKey)o;
        boolean b3 = b2;
        if (this.layoutResId == preferenceKey.layoutResId) {
            b3 = b2;
            if (this.widgetLayoutResId == preferenceKey.widgetLayoutResId) {
                b3 = b2;
                if (TextUtils.equals(className, preferenceKey.className)) {
                    b3 = true;
                }
            }
        }
        return b3;
    }

    @Override
    public final int hashCode() {
        // Example: layoutResId 1 and widgetLayoutResId 2 give ((527+1)*31+2)*31 = 507470, plus the
        // class name's hash.
        return ((527 + this.layoutResId) * 31 + this.widgetLayoutResId) * 31 + this.className.hashCode();
    }
}
