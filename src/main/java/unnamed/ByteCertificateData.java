package unnamed;

/**
 * A certificate held as its encoded bytes.
 */
public final class ByteCertificateData extends CertificateData {
    public final byte[] bytes;

    public ByteCertificateData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
