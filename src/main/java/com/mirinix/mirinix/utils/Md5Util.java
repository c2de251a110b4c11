/*
 * Turns data into hexadecimal text. getFileMD5 streams a file through an MD5 digest and
 * hex-encodes the result in upper case through bytes2Hex. md5Encode(String) hashes the string's
 * bytes and hex-encodes them in lower case with the shared hexDigits table. md5Encode(byte[])
 * hex-encodes the given bytes as they are. In every case each byte becomes two characters, high
 * nibble first.
 */
package com.mirinix.mirinix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * Lower-case table used by both md5Encode overloads; bytes2Hex has its own upper-case table.
     */
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public Md5Util() {
    }

    public static String getFileMD5(File file) throws Exception {
        // A null or missing file gives an empty string instead of an exception.
        if (file != null && file.exists()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte[] buf = new byte[8192];

            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);

                // Only the len bytes that each read returns are fed to the digest, so a short
                // final read adds no stale bytes from buf.
                while((len = in.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }

                byte[] hash = digest.digest();
                return bytes2Hex(hash);
            } catch (Exception e) {
                // Any failure, including opening or reading the file, is rethrown wrapped in a
                // plain Exception.
                throw new Exception(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        ;
                    }
                }

            }
        } else {
            return "";
        }
    }

    private static String bytes2Hex(byte[] bytes) {
        char[] chars = new char[bytes.length << 1];
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int j = 0;

        for(int i = 0; i < bytes.length; ++i) {
            // The mask is needed because the byte is sign-extended first: 0xAB is -85, and -85 >>>
            // 4 has low bits 1010, which gives 'A'.
            chars[j++] = hexDigits[bytes[i] >>> 4 & 15];
            chars[j++] = hexDigits[bytes[i] & 15];
        }

        return new String(chars);
    }

    public static final String md5Encode(String param) {
        try {
            // getBytes uses the default charset; a null param throws here and the method returns
            // null through the catch.
            byte[] msg = param.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(msg);
            byte[] digest = md.digest();
            int len = digest.length;
            char[] buf = new char[len * 2];
            int j = 0;

            for(int i = 0; i < len; ++i) {
                byte bu = digest[i];
                buf[j++] = hexDigits[bu >>> 4 & 15];
                buf[j++] = hexDigits[bu & 15];
            }

            return new String(buf);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hex-encodes msg directly without hashing it, e.g. {0x0f, 0xa0} gives 0fa0.
     */
    public static final String md5Encode(byte[] msg) {
        try {
            int len = msg.length;
            char[] buf = new char[len * 2];
            int j = 0;

            for(int i = 0; i < len; ++i) {
                byte bu = msg[i];
                buf[j++] = hexDigits[bu >>> 4 & 15];
                buf[j++] = hexDigits[bu & 15];
            }

            return new String(buf);
        } catch (Exception e) {
            return null;
        }
    }
}
