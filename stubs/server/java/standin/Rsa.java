// Server stand-in: the RSA key pair behind the app's trade-password encryption (utils/RsaHexCipher,
// public modulus in R.string.s_204F3087974D6231, exponent 10001); decrypts what the app sends.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Properties;

/**
 * The key pair lives in data/rsa_private.properties (modulus, privateExponent, publicExponent, all
 * hex), made once by {@code java standin.Rsa <data dir>}. The app pads the password's hex as
 * "0002" + F... + 32 random digits + F... + "00" + hex(password) to 256 hex digits and encrypts it
 * with RSA/ECB/NoPadding, sending upper-case hex; passwords of more than 101 bytes go unpadded.
 */
final class Rsa {

    private final BigInteger modulus;
    private final BigInteger privateExponent;

    Rsa(BigInteger modulus, BigInteger privateExponent) {
        this.modulus = modulus;
        this.privateExponent = privateExponent;
    }

    static Rsa load(File dir) throws IOException {
        Properties p = new Properties();
        p.load(new StringReader(Data.read(dir, "rsa_private.properties")));
        return new Rsa(new BigInteger(p.getProperty("modulus").trim(), 16),
                new BigInteger(p.getProperty("privateExponent").trim(), 16));
    }

    String modulusHex() {
        return modulus.toString(16).toUpperCase();
    }

    /** The password the app encrypted, or null if hex is not a ciphertext of this key. */
    String decrypt(String hex) {
        if (hex == null || hex.trim().isEmpty()) {
            return null;
        }
        try {
            BigInteger c = new BigInteger(hex.trim(), 16);
            if (c.compareTo(modulus) >= 0) {
                return null;
            }
            String m = c.modPow(privateExponent, modulus).toString(16).toUpperCase();
            StringBuilder padded = new StringBuilder();
            for (int i = m.length(); i < 256; i++) {
                padded.append('0');
            }
            padded.append(m);
            String plain = padded.toString();
            String passwordHex;
            if (plain.startsWith("0002")) {
                int i = 52;
                while (i < plain.length() && plain.charAt(i) == 'F') {
                    i++;
                }
                if (!plain.startsWith("00", i)) {
                    return null;
                }
                passwordHex = plain.substring(i + 2);
            } else {
                passwordHex = m.length() % 2 == 0 ? m : "0" + m;
            }
            byte[] bytes = new byte[passwordHex.length() / 2];
            for (int k = 0; k < bytes.length; k++) {
                bytes[k] = (byte) Integer.parseInt(passwordHex.substring(2 * k, 2 * k + 2), 16);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Makes the key pair file once: java standin.Rsa &lt;data dir&gt;. */
    public static void main(String[] args) throws Exception {
        File file = new File(args[0], "rsa_private.properties");
        if (file.exists()) {
            System.out.println("exists: " + file);
            return;
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(new RSAKeyGenParameterSpec(1024, BigInteger.valueOf(0x10001)));
        java.security.KeyPair pair = gen.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();
        String text = "# Stand-in key pair for the app's trade-password RSA (1024 bit, made once by standin.Rsa).\n"
                + "# The public modulus goes into R.string.s_204F3087974D6231; the app uses exponent 10001.\n"
                + "modulus=" + pub.getModulus().toString(16).toUpperCase() + "\n"
                + "publicExponent=" + pub.getPublicExponent().toString(16).toUpperCase() + "\n"
                + "privateExponent=" + priv.getPrivateExponent().toString(16).toUpperCase() + "\n";
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(pub.getModulus().toString(16).toUpperCase());
    }
}
