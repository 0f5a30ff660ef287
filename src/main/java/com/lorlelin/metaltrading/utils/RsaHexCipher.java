/*
 * Encrypts a string with an RSA public key given as hex modulus and exponent, returning the
 * ciphertext as uppercase hex. encrypt chains the helpers: stringToHex turns the text's bytes into
 * hex, and padPlaintext embeds that hex in a 256-hex-digit block. hexToBytes turns the block into
 * 128 bytes, and encryptToHex encrypts them with "RSA/ECB/NoPadding" and formats the result
 * through bytesToHex. The cipher adds no padding of its own, so the block from padPlaintext is
 * exactly what gets encrypted.
 */
package com.lorlelin.metaltrading.utils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaHexCipher {
    private String modulus;
    private String exponent;

    private String hexDigits = "0123456789ABCDEF";

    public RsaHexCipher(String modulus, String exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public String encrypt(String content) {
        // The initial single-space string is what callers get back if any step throws, since the
        // catch discards the exception.
        String enPWD = " ";
        try {
            String stringToHex = stringToHex(content);
            String paddingPlainToken = padPlaintext(stringToHex.toCharArray());
            byte[] decodeHex1 = hexToBytes(paddingPlainToken);
            enPWD = encryptToHex(decodeHex1);
        } catch (Exception e) {
        }
        return enPWD;
    }


    public PublicKey createPublicKey(String modulus, String publicExponent)
            throws Exception {

        // Both values are parsed as base-16 text, so the modulus and exponent must be hex digits
        // without a prefix.
        BigInteger m = new BigInteger(modulus, 16);
        BigInteger e = new BigInteger(publicExponent, 16);

        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
        KeyFactory keyFact = KeyFactory.getInstance("RSA");

        return keyFact.generatePublic(keySpec);
    }

    public byte[] hexToBytes(String hexString) {

        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two hex digits form one byte, and an odd trailing digit is ignored. The string is
        // uppercased first because hexDigits holds only uppercase letters; a character outside it
        // maps to -1.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexIndexOf(hexChars[pos]) << 4 | hexIndexOf(hexChars[pos + 1]));
        }
        return d;
    }

    private byte hexIndexOf(char ch) {
        return (byte) hexDigits.indexOf(ch);
    }

    public String stringToHex(String strPWD) {
        // getBytes uses the platform default charset, so non-ASCII text becomes that charset's
        // bytes.
        byte[] byteRep = strPWD.getBytes();
        StringBuilder hexRep = new StringBuilder(byteRep.length * 2);
        for (int i = 0; i < byteRep.length; i++) {
            hexRep.append(hexDigits.charAt(
                    (byteRep[i] & 0xF0) >> 4));
            hexRep.append(hexDigits.charAt(
                    (byteRep[i] & 0x0F) >> 0));
        }
        return hexRep.toString();
    }

    public String hexToString(String hexStr) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            baos.write(
                    (hexDigits.indexOf(hexStr.charAt(i)) << 4) |
                            hexDigits.indexOf(hexStr.charAt(i + 1)));
        }
        return new String(baos.toByteArray());
    }

    //padding the plaintext
    public String padPlaintext(char[] plainPWD) {
        // The block is built in the first 256 chars of paddingPlain: "0002", 'F' filler, 32 random
        // digits '1'–'9' at indices 20–51, then "00" and the plaintext hex right-aligned to the
        // end. Input longer than 202 hex digits is returned unchanged; with exactly 202, "00" plus
        // the text fill indices 52–255, just after the random digits. Example: "ab" gives hex
        // "6162", so "006162" occupies indices 250–255.
        char[] paddingPlain = new char[2048];
        char[] resultPlainArray = new char[256];
        char[] randomChar = new char[33];
        char[] charDigit = {'1', '2', '3', '4', '5', '6', '7', '8', '9'};
        String resultPlain;

        if (plainPWD.length > 202) {
            resultPlain = new String(plainPWD);
            return resultPlain;
        }

        for (int i = 0; i < paddingPlain.length; i++) {
            paddingPlain[i] = 'F';
        }

        paddingPlain[0] = '0';
        paddingPlain[1] = '0';
        paddingPlain[2] = '0';
        paddingPlain[3] = '2';

        for (int i = 0; i < randomChar.length; i++) {
            randomChar[i] = 0x00;
        }

        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 32; i++) {
            randomChar[i] = charDigit[random.nextInt(9)];
            paddingPlain[i + 20] = randomChar[i];
        }

        String plainToken = "00" + new String(plainPWD);
        char[] finalPlainToken = plainToken.toCharArray();
        System.arraycopy(finalPlainToken, 0, paddingPlain, 256 - finalPlainToken.length, finalPlainToken.length);

        System.arraycopy(paddingPlain, 0, resultPlainArray, 0, resultPlainArray.length);

        resultPlain = new String(resultPlainArray);

        return resultPlain;
    }

    public String encryptToHex(byte[] plaintext) {
        byte[] enText = null;
        try {
            // The key is rebuilt from the hex fields on every call.
            PublicKey pubKey = createPublicKey(modulus, exponent);
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            enText = cipher.doFinal(plaintext);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytesToHex(enText);
    }

    public String bytesToHex(byte[] plaintext) {
        // Walks the bytes from first to last, as index j - i runs from 0 to j. Each byte becomes
        // two uppercase hex digits, with a leading zero below 0x10, e.g. 0x0A gives "0A".
        StringBuffer stringbuffer = new StringBuffer(plaintext.length << 1);
        int j = plaintext.length - 1;
        for (int i = j; i >= 0; i--) {
            String tem = Integer.toHexString(0xff & plaintext[j - i]).toUpperCase();

            if (tem.length() == 1) {
                stringbuffer.append("0");
                stringbuffer.append(tem);
            } else {
                stringbuffer.append(tem);
            }
        }
        return stringbuffer.toString();
    }
}
