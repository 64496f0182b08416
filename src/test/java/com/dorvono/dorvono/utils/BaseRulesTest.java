/*
 * Exercises four base-library rules through their public calls: the signing-certificate check
 * against an expected SHA-1, relative time text, money and Chinese-numeral formatting, and a
 * byte-limited input filter. Each test stands alone; the signature test changes the package info
 * Robolectric holds, and the time test builds its inputs from the current clock.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.SpannedString;
import android.util.Base64;

import com.dorvono.dorvono.component.wordfilter.ByteLengthFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the base library that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {
    /** A self-signed test certificate (not the app's), SHA-1 37:81:C0:17:...:D3:49. */
    private static final String TEST_CERT = "MIIB+jCCAWOgAwIBAgIUbTUsfliWezy7vDJYV7tmCQvEqvowDQYJKoZIhvcNAQELBQAwDzENMAsGA1UEAwwEdGVzdDAeFw0yNjEyMTUwNDM0MDJaFw0zNjEyMTIwNDM0MDJaMA8xDTALBgNVBAMMBHRlc3QwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAKtwZA+ZehVqVD1yZmakNcBJBCGjAqEDMxfOOK61/JrB3aV6xhgJp9/QwdjiVXsqn2K43llEGlHz9CGynVY3zBg9p3GOOAm8eRTHlychHFlwCIOpMbX+uGa6ENfU8ZlfnyK/kgbe3W0ZdFTdgWh/9FUctgCInplNEIn3Mt4wPPwbAgMBAAGjUzBRMB0GA1UdDgQWBBTIaygRkC5yfy/X1sGF7FADrAnEwDAfBgNVHSMEGDAWgBTIaygRkC5yfy/X1sGF7FADrAnEwDAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBAGmqF7di73YCDyfFMFh2VcHVfwOtl2dAQGbwbZzZoA32zcuUEQdhnA3y6NaosPuPjm6vVWdGrSxj29B0hUMYYdlf5/rLu3vshWNMWeGeIdhvAhu/3x2hPYS5u2YHy+2YOqqmqYbTknQNWS4c61aeQP3ec3iE2604ZyX7ArVdVYuT";
    /**
     * The uppercase, colon-separated form that getCertificateSHA1Fingerprint is expected to return
     * for TEST_CERT.
     */
    private static final String TEST_SHA1 = "37:81:C0:17:59:65:8F:4D:FA:8F:01:89:19:2C:3F:38:4B:36:D3:49";

    @Test
    public void theSignatureCheckPassesOnlyTheExpectedCertificate() {
        Context context = RuntimeEnvironment.getApplication();
        // unsigned, as the app runs here: nothing passes
        assertFalse(new AbSignCheck(context, TEST_SHA1).check());

        // Robolectric's stored package info; setting its signatures changes what every AbSignCheck
        // made afterwards reads, which is why the unsigned check runs first.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(Base64.decode(TEST_CERT, Base64.DEFAULT))};
        // The expected value given here plays no part in reading the fingerprint.
        assertEquals(TEST_SHA1, new AbSignCheck(context, "x").getCertificateSHA1Fingerprint());
        // A lowercase expected value still passes, so the comparison ignores case.
        assertTrue(new AbSignCheck(context, TEST_SHA1.toLowerCase(Locale.US)).check());
        assertFalse(new AbSignCheck(context, "DD:BC:F3:E9:A3:26:58:AF:66:7E:73:51:43:04:76:65:2D:8C:24:7E").check());
        // A null expected value gives false rather than an exception.
        assertFalse(new AbSignCheck(context, null).check());
    }

    @Test
    public void timesAreShownRelativeToNow() {
        // Both formats use GMT+08:00 so the input strings and the expected HH:mm come from the
        // same clock view.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        long now = System.currentTimeMillis();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        hm.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        assertEquals("刚刚", AbDateUtil.formatRelativeDate(f.format(new Date(now)), "yyyy-MM-dd"));
        // Two days is 2 × 24 × 3600 × 1000 = 172,800,000 ms before now.
        String twoDaysAgo = f.format(new Date(now - 2L * 24 * 3600 * 1000));
        assertEquals("前天 " + hm.format(new Date(now - 2L * 24 * 3600 * 1000)), AbDateUtil.formatRelativeDate(twoDaysAgo, "yyyy-MM-dd"));
        // A date years back falls back to the given pattern, and text that isn't a date comes back
        // unchanged.
        assertEquals("2001-02-03", AbDateUtil.formatRelativeDate("2001-02-03 04:05:06", "yyyy-MM-dd"));
        assertEquals("not a date", AbDateUtil.formatRelativeDate("not a date", "yyyy-MM-dd"));
        // across a new year
        assertEquals(1, AbDateUtil.getDayDifference(date(f, "2025-01-01 08:00:00"), date(f, "2024-12-31 08:00:00")));
        assertEquals(-1, AbDateUtil.getDayDifference(date(f, "2024-12-31 08:00:00"), date(f, "2025-01-01 08:00:00")));
    }

    @Test
    public void moneyAndChineseNumbers() {
        // Thousands are grouped and two decimals always kept, so 1234567.8 becomes "1,234,567.80"
        // and zero "0.00".
        assertEquals("1,234,567.80", AbNumberUtils.formatMoney(1234567.8));
        assertEquals("0.00", AbNumberUtils.formatMoney(0));
        // Ten drops the leading one, zeros inside are read once (105, 1005), and a six-digit
        // number gives an empty string.
        assertEquals("十", AbNumberUtils.toChineseNumber(10));
        assertEquals("二十一", AbNumberUtils.toChineseNumber(21));
        assertEquals("一百零五", AbNumberUtils.toChineseNumber(105));
        assertEquals("一千零五", AbNumberUtils.toChineseNumber(1005));
        assertEquals("", AbNumberUtils.toChineseNumber(123456));
    }

    @Test
    public void aByteLimitedFieldTakesTextUpToItsBytes() {
        // A 5-byte limit; a null result means the source is taken as typed.
        ByteLengthFilter filter = new ByteLengthFilter(5);
        assertNull(filter.filter("abc", 0, 3, new SpannedString(""), 0, 0));
        // "xyz" uses 3 of the 5 bytes, so only "ab" of "abcd" fits; a full "vwxyz" leaves room for
        // nothing.
        assertEquals("ab", filter.filter("abcd", 0, 4, new SpannedString("xyz"), 3, 3).toString());
        assertEquals("", filter.filter("a", 0, 1, new SpannedString("vwxyz"), 5, 5).toString());
        // an emoji is two chars and 4 bytes: it doesn't fit after "ab", and isn't split
        assertEquals("ab", filter.filter("ab\uD83D\uDE00", 0, 4, new SpannedString(""), 0, 0).toString());
    }

    /**
     * Parses with the given format and turns a parse failure into an AssertionError, so a bad
     * literal fails the test and the helper needs no throws clause.
     */
    private static long date(SimpleDateFormat f, String s) {
        try {
            return f.parse(s).getTime();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
