package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Stores a canonical component type. equals accepts any GenericArrayType through
 * ArcInterpolatorBase.typesEqual, and hashCode is the component's hash.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(final Type type) {
        // A null type throws NullPointerException before canonicalizing.
        Objects.requireNonNull(type);
        componentType = ArcInterpolatorBase.canonicalize(type);
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof GenericArrayType && ArcInterpolatorBase.typesEqual(this, (GenericArrayType)o);
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public final int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public final String toString() {
        return ArcInterpolatorBase.typeToString(componentType)
                + "[]";
    }
}
