package unnamed;

/**
 * The certificates that MultiTypeFactory.isGoogleSignaturePackage accepts. None is known to this
 * build, so no package passes that check.
 */
public final class KnownCertificates {
    public static final CertificateData[] all = {};
}
