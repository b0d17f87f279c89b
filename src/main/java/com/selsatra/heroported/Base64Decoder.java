/*
 * Decodes standard Base64 text into bytes: the letters, digits, '+' and '/', with '=' padding. A
 * static block maps each alphabet character to its 6-bit value in DECODE_TABLE. decode strips
 * whitespace and checks the length, then turns each four-character quad into three bytes and trims
 * the output when the last quad has one or two pads. Malformed input yields null rather than an
 * exception.
 */
package com.selsatra.heroported;

/**
 * Base64 解码器，用于解码从 Base64 格式编码的数据。
 */
public final class Base64Decoder {

    /**
     * Indexed by ASCII code. 0xFF, read back as -1, marks characters outside the alphabet, and
     * isData tests for it.
     */
    private static final byte[] DECODE_TABLE = new byte[0x80];

    private static final char[] ENCODE_TABLE = new char[64];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte) 0xFF;
        }

        // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; for example 'c'
        // becomes 28.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhiteSpace(char octect) {
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    private static boolean isPad(char octect) {
        return (octect == '=');
    }

    /**
     * The < 0x80 test keeps the table lookup in bounds. '=' maps to -1, so padding never counts as
     * data.
     */
    private static boolean isData(char octect) {
        return (octect < 0x80 && DECODE_TABLE[octect] != -1);
    }

    /**
     * Base64 解码。
     * 
     * @param data 要解码的字符串。
     * @return 返回解码后的字节数组。
     */
    public static byte[] decode(String data) {
        if (data == null)
            return null;

        char[] cArray = data.toCharArray();

        // Non-whitespace characters are moved to the front of the copied array, and len counts
        // them.
        int len = 0;
        if (cArray != null) {
            for (int i = 0, j = cArray.length; i < j; i++) {
                if (isWhiteSpace(cArray[i]))
                    continue;
                cArray[len++] = cArray[i];
            }
        }

        // Only whitespace is skipped. For example "QUJD\n" passes with len 4, while "QUJ" returns
        // null.
        if (len % 4 != 0) {
            return null;
        }

        int numberQuads = len / 4;

        if (numberQuads == 0) {
            return new byte[0];
        }

        byte dataArray[] = new byte[numberQuads * 3];
        int encodedIndex = 0;
        int dataIndex = 0;
        char b1, b2, b3, b4;


        // Every quad except the last must hold four data characters, so an '=' anywhere before the
        // last quad returns null.
        for (int i = 0; i < numberQuads - 1; i++) {
            if (!isData((b1 = cArray[encodedIndex++]))
                    || !isData((b2 = cArray[encodedIndex++]))
                    || !isData((b3 = cArray[encodedIndex++]))
                    || !isData((b4 = cArray[encodedIndex++]))) {
                return null;
            }

            byte a = DECODE_TABLE[b1];
            byte b = DECODE_TABLE[b2];
            byte c = DECODE_TABLE[b3];
            byte d = DECODE_TABLE[b4];

            // Four 6-bit values make 24 bits. For "TWFu", a=19, b=22, c=5 and d=46 give 76|1=77
            // ('M'), 6<<4|1=97 ('a') and 366, which the byte cast turns into 110 ('n').
            dataArray[dataIndex++] = (byte) ((a << 2) | (b >> 4));
            dataArray[dataIndex++] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
            dataArray[dataIndex++] = (byte) ((c << 6) | d);
        }


        if (!isData((b1 = cArray[encodedIndex++]))
                || !isData((b2 = cArray[encodedIndex++]))) {
            return null;// if found "no data" just return null
        }

        byte a = DECODE_TABLE[b1];
        byte b = DECODE_TABLE[b2];


        b3 = cArray[encodedIndex++];
        b4 = cArray[encodedIndex++];

        if (!isData((b3)) || !isData((b4))) {// Check if they are PAD characters
            if (isPad(b3) && isPad(b4)) { // Two PAD e.g. 3c[Pad][Pad]
                // With two pads, only a and the top 2 bits of b carry data, so the low 4 bits of b
                // must be zero. "QQ==" gives a=b=16 and the single byte 64|1=65 ('A').
                if ((b & 0xf) != 0) { // last 4 bits should be zero
                    return null;
                }
                // At this point dataIndex equals (numberQuads - 1) * 3, the first free slot after
                // the copied full quads.
                byte tmp[] = new byte[(numberQuads - 1) * 3 + 1];
                System.arraycopy(dataArray, 0, tmp, 0, (numberQuads - 1) * 3);
                tmp[dataIndex] = (byte) ((a << 2) | (b >> 4));
                return tmp;
            }
            else if (isData(b3) && isPad(b4)) { // One PAD e.g. 3cQ[Pad]
                byte c = DECODE_TABLE[b3];
                // With one pad, the low 2 bits of c must be zero. "QUI=" gives a=16, b=20 and c=8,
                // which produce 65 ('A') and 4<<4|2=66 ('B').
                if ((c & 0x3) != 0) {// last 2 bits should be zero
                    return null;
                }
                byte tmp[] = new byte[(numberQuads - 1) * 3 + 2];
                System.arraycopy(dataArray, 0, tmp, 0, (numberQuads - 1) * 3);
                tmp[dataIndex++] = (byte) ((a << 2) | (b >> 4));
                tmp[dataIndex] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
                return tmp;
            }
            else {
                return null;
            }
        }
        else { // No PAD e.g 3cQl
            byte c = DECODE_TABLE[b3];
            byte d = DECODE_TABLE[b4];
            dataArray[dataIndex++] = (byte) ((a << 2) | (b >> 4));
            dataArray[dataIndex++] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
            dataArray[dataIndex++] = (byte) ((c << 6) | d);
        }

        return dataArray;
    }
}
