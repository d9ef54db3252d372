package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One class serves several callback interfaces. kind only affects createContainer; the other
 * callbacks do nothing.
 */
public class MultiTypeFactory implements PresenterCallback, IndexedValueCallback, ContainerFactory {
    public static MultiTypeFactory defaultInstance;
    public static MultiTypeFactory fallbackInstance;
    public static final Object instanceLock = new Object();
    /**
     * Kinds 2 and 3 both fall to the default LinkedHashMap in createContainer.
     */
    public static final MultiTypeFactory setInstance = new MultiTypeFactory(2);
    public static final MultiTypeFactory mapInstance = new MultiTypeFactory(3);
    public final int kind;

    public MultiTypeFactory(int kind) {
        this.kind = kind;
    }

    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * True only when the package has exactly one signature and it equals an entry of
     * KnownCertificates.all. Null info or null signatures give false. Several signatures log a
     * warning and give false.
     */
    public static boolean isGoogleSignaturePackage(PackageInfo packageInfo) {
        if (packageInfo != null && packageInfo.signatures != null) {
            CertificateData[] allowed = KnownCertificates.all;
            Signature[] sigs = packageInfo.signatures;
            CertificateData inputSig = null;
            if (sigs != null) {
                if (sigs.length == 1) {
                    ByteCertificateData cert = new ByteCertificateData(packageInfo.signatures[0].toByteArray());

                    for (int i = 0; i < allowed.length; i++) {
                        if (allowed[i].equals(cert)) {
                            inputSig = allowed[i];
                            break;
                        }
                    }
                } else {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                }
            }

            if (inputSig != null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenus) {
    }

    public Signature[] getPackageSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES. Throws NameNotFoundException if the package is not
        // installed.
        int flags = 64;
        return pm.getPackageInfo(packageName, flags).signatures;
    }

    public boolean matchesCharSequence(CharSequence value) {
        // Never matches any value.
        return false;
    }

    @Override
    public void onValue(int trackType, Serializable trackFormat) {
    }

    @Override
    public Object createContainer() {
        // Kind 5 gives a LinkedHashSet, 6 an ArrayList and 7 a ConcurrentHashMap, which rejects
        // null keys and values. Any other kind gives an insertion-ordered LinkedHashMap.
        switch (this.kind) {
            case 5: {
                return new LinkedHashSet();
            }
            case 6: {
                return new ArrayList();
            }
            case 7: {
                return new ConcurrentHashMap();
            }
            default: {
                return new LinkedHashMap();
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        return false;
    }
}
