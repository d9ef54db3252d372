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
        if (!(o instanceof PreferenceKey)) {
            return false;
        }
        final PreferenceKey preferenceKey = (PreferenceKey)o;
        return this.layoutResId == preferenceKey.layoutResId
                && this.widgetLayoutResId == preferenceKey.widgetLayoutResId
                && TextUtils.equals(className, preferenceKey.className);
    }

    @Override
    public final int hashCode() {
        // Example: layoutResId 1 and widgetLayoutResId 2 give ((527+1)*31+2)*31 = 507470, plus the
        // class name's hash.
        return ((527 + this.layoutResId) * 31 + this.widgetLayoutResId) * 31 + this.className.hashCode();
    }
}
