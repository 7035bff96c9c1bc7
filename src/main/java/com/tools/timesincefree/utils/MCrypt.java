/*
 * AES encryption of the stored unlock key (GenericUtils): encrypt gives bytes that bytesToHex
 * turns into the stored text, decrypt takes that hex text back to the plain bytes.
 */
package com.tools.timesincefree.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MCrypt {

    private static final String iv = "tsinitvector0001";
    private static final String SecretKey = "tssecretkey00001";

    /**
     * Both specs are built once per instance and reused by encrypt and decrypt. String.getBytes
     * uses the platform default charset.
     */
    private final IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
    private final SecretKeySpec keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        // PKCS5 padding makes the output a multiple of 16 bytes, e.g. a 5-byte text gives 16
        // bytes.
        return cipher.doFinal(text.getBytes());
    }

    public byte[] decrypt(String code) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        // trim removes whitespace around the stored hex before it is parsed.
        return cipher.doFinal(hexToBytes(code.trim()));
    }

    public static String bytesToHex(byte[] data) {
        if (data == null)
            return null;
        StringBuilder str = new StringBuilder();
        for (byte b : data)
            str.append(String.format("%02x", b & 0xff));
        return str.toString();
    }

    private static byte[] hexToBytes(String str) {
        byte[] buffer = new byte[str.length() / 2];
        for (int i = 0; i < buffer.length; i++)
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        return buffer;
    }
}
