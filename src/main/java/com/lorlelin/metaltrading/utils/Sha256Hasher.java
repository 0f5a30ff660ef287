/*
 * Hashes a string's default-charset bytes with SHA-256 and returns the digest as lowercase hex.
 */
package com.lorlelin.metaltrading.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Hasher {
    private static byte[] sha256Bytes(String msg) {
        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        algorithm.reset();
        byte[] result = algorithm.digest(msg.getBytes());
        return result;
    }

    public static String sha256Hex(String msg) {
        byte[] sha256Bytes = sha256Bytes(msg);
        // BigInteger(1, …) reads the digest as positive, and the width 64 (32 bytes × 2) zero-pads
        // it, so a digest starting with 0x00 still gives 64 digits.
        String sha256Hex = String.format("%0" + (sha256Bytes.length * 2) + "x", new BigInteger(1, sha256Bytes));
        return sha256Hex;
    }
}
