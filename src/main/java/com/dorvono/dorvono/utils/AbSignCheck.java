package com.dorvono.dorvono.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;

/**
 * Compares the SHA-1 fingerprint of the certificate the app is signed with against the expected
 * one (colon-separated hex, e.g. "DD:BC:...:7E"). An app with no readable signature fails.
 */
public class AbSignCheck {

    private final Context context;
    private final String realCer;

    public AbSignCheck(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;
    }

    /**
     * The SHA-1 fingerprint of the app's first signing certificate, or null when there is none.
     */
    public String getCertificateSHA1Fingerprint() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0 || signatures[0] == null) {
                return null;
            }
            byte[] cert = signatures[0].toByteArray();
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(cert));
            byte[] digest = MessageDigest.getInstance("SHA1").digest(c.getEncoded());
            return toHex(digest);
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(':');
            String h = Integer.toHexString(bytes[i] & 0xff).toUpperCase();
            if (h.length() == 1) sb.append('0');
            sb.append(h);
        }
        return sb.toString();
    }

    /**
     * True only when the app's certificate has the expected fingerprint.
     */
    public boolean check() {
        if (realCer == null) {
            return false;
        }
        String cer = getCertificateSHA1Fingerprint();
        return cer != null && realCer.trim().equalsIgnoreCase(cer);
    }
}
