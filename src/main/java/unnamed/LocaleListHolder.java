package unnamed;

import android.os.LocaleList;

public final class LocaleListHolder {
    public final LocaleList locales;


    public LocaleListHolder(LocaleList localeList) {
        this.locales = localeList;
    }

    /**
     * Equality and hash come from the LocaleList alone. obj must be a LocaleListHolder, or the
     * cast throws.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this.locales.equals(((LocaleListHolder) obj).locales);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.locales.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.locales.toString();
    }
}
