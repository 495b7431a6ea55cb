/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.crypt;

import com.teldemex.tbutils.http.HexConverter;
import com.teldemex.tbutils.res.Resources;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish/ECB/PKCS5Padding with the key from system property tbutils.crypt.key, else from key
 * crypt.key of the global settings. Texts are UTF-8; encrypted texts travel as hex.
 */
public final class Blowfish {

    private static final String CIPHER = "Blowfish/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Blowfish() {
    }

    /** Decrypts a hex string; IOException when it is no valid ciphertext for the key. */
    public static String decryptString(String hex) throws IOException {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(hex)), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot decrypt value", e);
        }
    }

    /** Writes the encrypted UTF-8 bytes of text to out. */
    public static void write(String text, OutputStream out) throws IOException {
        out.write(encrypt(text));
    }

    static String encryptString(String text) {
        return HexConverter.byteToHexString(encrypt(text));
    }

    private static byte[] encrypt(String text) {
        try {
            return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot encrypt value", e);
        }
    }

    private static Cipher cipher(int mode) {
        String key = System.getProperty("tbutils.crypt.key");
        if (key == null || key.length() == 0) {
            key = Resources.instance().getOptionalString("crypt.key", null);
        }
        if (key == null || key.length() == 0) {
            throw new IllegalStateException("No encryption key configured: set system property "
                    + "tbutils.crypt.key or key crypt.key in sironkyc.properties");
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "Blowfish"));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption key is not usable for Blowfish (4 to 56 bytes)", e);
        }
    }

    private static byte[] hexToBytes(String hex) throws IOException {
        String s = hex.trim();
        if (s.length() % 2 != 0) {
            throw new IOException("Odd number of hex digits");
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IOException("Not a hex string");
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}
