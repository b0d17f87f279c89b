package com.selsatra.heroported;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Base64DecoderTest {
    private static void decodes(String in, String out) {
        assertArrayEquals(out.getBytes(StandardCharsets.US_ASCII), Base64Decoder.decode(in));
    }

    @Test
    public void decodes() {
        decodes("QUJD", "ABC");
        decodes("QUI=", "AB");
        decodes("QQ==", "A");
        decodes(" QUJD\r\nQUI=\t", "ABCAB");
    }

    @Test
    public void refusesMalformed() {
        assertNull(Base64Decoder.decode("QUJDQ"));    // length not a multiple of 4
        assertNull(Base64Decoder.decode("QU*D"));     // outside the alphabet
        assertNull(Base64Decoder.decode("QU\u00e9D")); // non-ASCII
        assertNull(Base64Decoder.decode("QU\u00e9=")); // non-ASCII before one pad
        assertNull(Base64Decoder.decode("QQ==QUJD")); // pad before the last quad
        assertNull(Base64Decoder.decode("QUJ="));     // one pad, trailing bits set
        assertNull(Base64Decoder.decode("QR=="));     // two pads, trailing bits set
    }
}
