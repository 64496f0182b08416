/*
 * Encodes bytes to Base64 text using the A–Z, a–z, 0–9, +, / alphabet with '=' padding, and
 * decodes such text back to bytes. encode packs each three bytes into a 24-bit value and emits
 * four 6-bit lookups. It pads a one- or two-byte tail and inserts a space after every 15 groups.
 * decode collects output in a ByteArrayOutputStream through decodeToStream, which skips whitespace
 * between groups, so those spaces do no harm. decodeToStream maps characters with decodeChar and
 * stops at the first group that holds padding.
 */
package com.dorvono.dorvono.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 加密解密
 */
class Base64 {
 
    /**
     * Guts of the BASE64 encoder.
     */

    private  final char alphabet[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

 

    /**
     * BASE64编码. Uses 6 bit map. Output will be 33% bigger than the input.
     */
    public String encode(byte[] data) {
        // The capacity is only a hint; the real output is four characters per three input bytes
        // plus the inserted spaces.
        StringBuffer result = new StringBuffer((data.length * 3) / 2);

        // The largest multiple of three not above the length; e.g. 5 bytes gives 3, so the loop
        // handles one full group and leaves two bytes for the tail.
        int inDataLengthEvenModThree = data.length - (data.length % 3);
        // Translate all but the last 1 or 2 bytes,
        // taking 3 bytes at a time.

        int lineCount = 0;
        int index = 0;
        for (; index <= inDataLengthEvenModThree - 3; index += 3) {
            // E.g. bytes 0x4D 0x61 0x6E form 0x4D616E, whose 6-bit slices 19, 22, 5 and 46 select
            // "TWFu".
            int lookup = ((data[index] & 0xFF) << 16) | ((data[index + 1] & 0xFF) << 8)
                    | (data[index + 2] & 0xFF);

            result.append(alphabet[(lookup >> 18) & 0x3F]);

            result.append(alphabet[(lookup >> 12) & 0x3F]);
            result.append(alphabet[(lookup >> 6) & 0x3F]);
            result.append(alphabet[lookup & 0x3F]);

            if (lineCount++ >= 14) {
                // Insert a space after every 15 groups of four characters.
                lineCount = 0;
                result.append(" ");
            }
        }

        int dataLength = 0 + data.length;
        // Two leftover bytes give 16 bits, which is three characters plus one '='. One leftover
        // byte gives two characters plus "==". An empty array produces an empty string.
        if (index == dataLength - 2) {
            int lookup = ((data[index] & 0xFF) << 16) | ((data[index + 1] & 0xFF) << 8);
            result.append(alphabet[(lookup >> 18) & 0x3F]);
            result.append(alphabet[(lookup >> 12) & 0x3F]);
            result.append(alphabet[(lookup >> 6) & 0x3F]);
            result.append("=");
        } else if (index == dataLength - 1) {
            int lookup = (data[index] & 0xFF) << 16;
            result.append(alphabet[(lookup >> 18) & 0x3F]);
            result.append(alphabet[(lookup >> 12) & 0x3F]);
            result.append("==");
        }

        return result.toString();

    }

 

    /**
     * Maps a BASE64 character to its 6-bit value.
     */
    private int decodeChar(char code) {
 

        // A–Z map to 0–25, a–z to 26–51 and 0–9 to 52–61.
        if (code >= 'A' && code <= 'Z')
            return code - 'A';
        if (code >= 'a' && code <= 'z')
            return code - 'a' + 26;
        if (code >= '0' && code <= '9')
            return code - '0' + 26 + 26;
        if (code == '+')
            return 62;
        if (code == '/')
            return 63;
        // Padding decodes as 0 so it adds no bits, and decodeToStream stops before writing the
        // bytes it would fill.
        if (code == '=')
            return 0;

        // Any other character, including whitespace inside a group, aborts decoding.
        throw new RuntimeException("unexpected code: " + code);

    }

 
    public byte[] decode(String sin) {
 

        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        try {

            decodeToStream(sin, bs);

        } catch (IOException e) {

            // Failures surface as an unchecked exception with no cause attached, so callers need
            // no throws clause.
            throw new RuntimeException();

        }

        byte[] decodedBytes = bs.toByteArray();

        try {

            bs.close();

        } catch (IOException e) {

            System.err.println("Error while decoding BASE64: " + e.toString());

        }

        return decodedBytes;

    }

 
    private void decodeToStream(String sin, OutputStream bos) throws IOException {

        int inLength = sin.length();

        int index = 0;

        while (true) {

            // Skip leading whitespace and control characters.
            while ((index < inLength) && sin.charAt(index) <= ' ')
                index++;

            // Reaching the end exactly between groups is the normal exit for unpadded input.
            if (index == inLength)
                return;

            // Each group needs four characters after the skipped whitespace; a shorter final group
            // makes charAt throw StringIndexOutOfBoundsException.
            int b0 = decodeChar(sin.charAt(index));
            int b1 = decodeChar(sin.charAt(index + 1));
            int b2 = decodeChar(sin.charAt(index + 2));
            int b3 = decodeChar(sin.charAt(index + 3));

            // Four 6-bit values become three bytes: o0 takes b0 and the top 2 bits of b1, o1 the
            // low 4 bits of b1 and the top 4 of b2, and o2 the low 2 bits of b2 and all of b3.
            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 15) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;

            bos.write(o0 & 0xff);

            // '=' in the third place means the group held one byte, and in the fourth place two
            // bytes; decoding ends there and any text after it is ignored.
            if (sin.charAt(index + 2) == '=')
                return;

            bos.write(o1 & 0xff);

            if (sin.charAt(index + 3) == '=')
                return;

            bos.write(o2 & 0xff);

            index += 4;
        }

    }

}
