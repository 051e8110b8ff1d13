/*
 * Encodes by splitting every 3 input bytes into four 6-bit indices into alphabet, and decodes by
 * mapping each character back through decodeTable, which the static block builds as alphabet's
 * inverse. encodeBytes output always has a length that is a multiple of 4, with '=' in positions
 * past the data, and decode accepts exactly that shape.
 */
package unnamed;

/**
 *  This class provides encode/decode for RFC 2045 Base64.
 */

public final class Base64Codec
{
    public static String encodeString(final String data)
    {
        // getBytes uses the platform default charset, so the bytes for non-ASCII text depend on
        // the platform.
        return new String(encode(data.getBytes()));
    }

    /**
     * Encode byte[] data and return the encoded data
     * as a character array.
     * @param data The data to encode.
     * @return The base64 encoding of the data provided
     * as a character array.
     */
    public static char[] encode(final byte[] data)
    {
        return encodeBytes(data, data.length);
    }

    /**
     * Encode byte[] data which is length bytes
     * long, and return the encoded data
     * as a character array.
     * @param data The data to encode.
     * @param length The number of bytes to encode.
     * @return The base64 encoding of the data provided
     * as a character array.
     */
    public static char[] encodeBytes(final byte[] data, final int length)
    {
        // encodedLength counts the real characters, ceil(4 * length / 3), and the array is rounded
        // up to a multiple of 4. Length 1 gives 2 and 4, so two characters and two '='; length 2
        // gives 3 and 4, so one '='; length 0 gives an empty array.
        final int encodedLength = ((length << 2) + 2) / 3;
        final char[] encoded = new char[((length + 2) / 3) << 2];
        int i = 0;
        int outputIndex = 0;

        while (i < length)
        {
            int d1, d2, d3;

            d1 = data[i++] & 0xff;
            // Missing bytes count as 0, and their bits land only in slots that become '=' or in
            // the low bits of the last real character.
            d2 = i < length ? data[i++] & 0xff : 0;
            d3 = i < length ? data[i++] & 0xff : 0;

            final int e1 = d1 >>> 2;
            final int e2 = ((d1 & 0x03) << 4) | (d2 >>> 4);
            final int e3 = ((d2 & 0xf) << 2) | (d3 >>> 6);
            final int e4 = d3 & 0x3f;

            encoded[outputIndex++] = alphabet[e1];
            encoded[outputIndex++] = alphabet[e2];
            // Padding depends on the index of the slot being filled, so only the final group can
            // receive '='.
            encoded[outputIndex] = outputIndex < encodedLength ? alphabet[e3] : '=';
	        outputIndex++;
            encoded[outputIndex] = outputIndex < encodedLength ? alphabet[e4] : '=';
	        outputIndex++;
        }
        return encoded;
    }

    /**
     * Decode the given String data and return
     * the decoded data as byte[] data.
     *
     * @param data The String data to decode
     * @return The decoded byte[] data.
     * @throws IllegalArgumentException If the
     * length of the String data is not a multiple
     * of 4.
     */
    public static byte[] decodeString(final String data)
    {
        return decode(data.toCharArray());
    }

    /**
     * Decode the given char[] data and return
     * the decoded data as  byte[] data.
     *
     * @param data The char[] data to decode
     * @return The decoded byte[] data.
     * @throws IllegalArgumentException If the
     * length of the char[] data is not a multiple
     * of 4.
     */
    public static byte[] decode(final char[] data)
    {
        final int len = data.length;
        if (len % 4 != 0)
        {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }

        int ilen = len;
        // Only trailing '=' are stripped; an '=' anywhere else maps to -1 and is rejected below.
        // Input made only of padding, such as ====, yields an empty array.
        while (ilen > 0 && data[ilen - 1] == '=')
        {
            ilen--;
        }

        // Each character carries 6 bits, so ilen * 3 / 4 whole bytes come out: QQ== leaves ilen 2
        // and gives 1 byte, QUI= leaves ilen 3 and gives 2.
        final int olen = ilen * 3 / 4;
        final byte[] out = new byte[olen];
        int outIndex = 0;
        int i = 0;

        while (i < ilen)
        {
            char c0;
            char c1;
            char c2;
            char c3;

            c0 = data[i++];
            c1 = data[i++];
            // Absent characters are read as 'A', which has value 0, so they add only zero bits.
            c2 = i < ilen ? data[i++] : 'A';
            c3 = i < ilen ? data[i++] : 'A';
            // Characters above 127 would index past the 128-entry decodeTable, so they are
            // rejected before the lookup.
            if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127)
            {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            byte b0;
            byte b1;
            byte b2;
            byte b3;

            b0 = decodeTable[c0];
            b1 = decodeTable[c1];
            b2 = decodeTable[c2];
            b3 = decodeTable[c3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
            {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            final int o0 = (b0 << 2) | (b1 >>> 4);
            final int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            final int o2 = ((b2 & 3) << 6) | b3;
            out[outIndex++] = (byte) o0;
            // The olen checks stop the last group from writing bytes that come only from padding.
            if (outIndex < olen)
            {
                out[outIndex++] = (byte) o1;
            }
            if (outIndex < olen)
            {
                out[outIndex++] = (byte) o2;
            }
        }

        return out;
    }

    private static char[] alphabet = new char[64];
    private static byte[] decodeTable;

    /**
     * Fills alphabet with A-Z, a-z, 0-9, '+' and '/' at indices 0 to 63. decodeTable is set to -1
     * everywhere except those 64 characters, which map back to their index.
     */
    static
    {
        int i = 0;
        for (char c = 'A'; c < 'Z' + 1; c++)
        {
            alphabet[i++] = c;
        }

        for (char c = 'a'; c < 'z' + 1; c++)
        {
            alphabet[i++] = c;
        }

        for (char c = '0'; c < '9' + 1; c++)
        {
            alphabet[i++] = c;
        }

        alphabet[i++] = '+';
        alphabet[i] = '/';

        decodeTable = new byte[128];
        for (int j = 0; j < decodeTable.length; j++)
        {
            decodeTable[j] = -1;
        }
        for (int j = 0; j < 64; j++)
        {
            decodeTable[alphabet[j]] = (byte) j;
        }
    }

    private Base64Codec()
    {
    }
}
