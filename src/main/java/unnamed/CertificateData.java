package unnamed;

import java.util.Arrays;

/**
 * A signing certificate, equal to another by its encoded bytes.
 */
public abstract class CertificateData {
    public abstract byte[] getBytes();

    @Override
    public boolean equals(Object o) {
        return o instanceof CertificateData && Arrays.equals(getBytes(), ((CertificateData) o).getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
