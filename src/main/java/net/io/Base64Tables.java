package net.io;

import app.agent.AgentClickHandler;

public abstract class Base64Tables {

    /**
     * Holds the UTF-8 bytes of the standard 64-character alphabet, so index 0 maps to 'A' and
     * index 63 to '/'.
     */
    public static final byte[] ENCODE_MAP;

    static {
        ByteString ignored = ByteString.EMPTY;
        byte[] standardAlphabet;
        standardAlphabet = AgentClickHandler.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

        ENCODE_MAP = standardAlphabet;

        AgentClickHandler.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
