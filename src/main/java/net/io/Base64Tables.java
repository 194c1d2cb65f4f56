/*
 * Holds the standard Base64 alphabet as UTF-8 bytes in ENCODE_MAP.
 */
package net.io;

import okio.ByteString;

public abstract class Base64Tables {

    /**
     * Index 0 holds 'A', 26 holds 'a', 62 holds '+' and 63 holds '/'.
     */
    public static final byte[] ENCODE_MAP;

    static {
        ByteString ignored = ByteString.EMPTY;
        byte[] standardAlphabet;
        standardAlphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();

        ENCODE_MAP = standardAlphabet;

        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
