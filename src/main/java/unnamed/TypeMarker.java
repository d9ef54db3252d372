package unnamed;

public final class TypeMarker extends TypeKey {
    public static final TypeMarker instance = new TypeMarker();


    @Override
    public final boolean equals(Object obj) {
        // Every TypeMarker equals every other, and the hash is shared, which keeps equals and
        // hashCode consistent.
        return obj instanceof TypeMarker;
    }

    @Override
    public final int hashCode() {
        return TypeMarker.class.hashCode();
    }
}
