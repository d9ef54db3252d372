package unnamed;

import java.util.Map;

/**
 * Read-only map entry linked to its neighbours.
 */
public final class ChainedEntry implements Map.Entry {
    public final Object value;
    public final Object key;
    /**
     * Links to neighbouring entries; they play no part in equality or hashing.
     */
    public ChainedEntry next;
    public ChainedEntry previous;

    public ChainedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal = true;
        if (object == this) {
            return equal;
        }
        if (!(object instanceof ChainedEntry)) {
            return false;
        }
        ChainedEntry other = (ChainedEntry)object;
        // Keys and values must be non-null, since both are dereferenced here and in hashCode. Only
        // another ChainedEntry can be equal.
        if (!this.key.equals(other.key) || !this.value.equals(other.value)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int keyHash = this.key.hashCode();
        int valueHash = this.value.hashCode();
        // Key hash XOR value hash, as the Map.Entry contract requires.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object object) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        String keyText = String.valueOf(this.key);
        String valueText = String.valueOf(this.value);
        // Sized exactly: key "a" and value "bc" give 1 + 2 + 1 = 4 for "a=bc".
        StringBuilder stringBuilder = new StringBuilder(keyText.length() + valueText.length() + 1);
        stringBuilder.append(keyText);
        stringBuilder.append("=");
        stringBuilder.append(valueText);
        return stringBuilder.toString();
    }
}
