/*
 * Provides the crypto helpers used for password handling: random bytes, Base64 conversion, byte
 * array joining, PBKDF2 key derivation, AES-GCM encryption and decryption, and bcrypt checks.
 * generateAESKey turns a secret and salt into an AES key, which encryptAES or decryptAES use
 * together with an IV. Each cipher call builds its own Cipher instance, so the only state shared
 * between calls is the SecureRandom.
 */
package fenmerio.stsnet.ro.woodtracking.services.security;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.mindrot.jbcrypt.BCrypt;

public class CryptoService {

    /**
     * One SecureRandom is reused for every generateRandomBytes call.
     */
    private SecureRandom secureRandom = new SecureRandom();

    /**
     * A null size fails on unboxing and a negative size throws NegativeArraySizeException.
     */
    public byte[] generateRandomBytes(Integer size) {
        final byte[] iv = new byte[size];
        secureRandom.nextBytes(iv);
        return iv;
    }

    /**
     * With Base64.DEFAULT the encoder pads the output and wraps it into lines.
     */
    public byte[] encodeBase64(byte[] toEncode) {
        return Base64.encode(toEncode, Base64.DEFAULT);
    }

    public byte[] decodeBase64(byte[] toDecode) {
        return Base64.decode(toDecode, Base64.DEFAULT);
    }

    public byte[] decodeBase64(String toDecode) {
        return Base64.decode(toDecode, Base64.DEFAULT);
    }

    /**
     * Result is arr1 then arr2, for example 16 bytes plus 3 bytes gives a 19-byte array; a null
     * argument throws.
     */
    public byte[] concatByteArrays(byte[] arr1, byte[] arr2) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(arr1.length + arr2.length);
        byteBuffer.put(arr1);
        byteBuffer.put(arr2);
        return byteBuffer.array();
    }

    /**
     * Derives a 128-bit key, so AES-128, using PBKDF2 with HMAC-SHA256 and the given iteration
     * count.
     */
    public SecretKeySpec generateAESKey(byte[] sid, byte[] salt, Integer rounds) throws NoSuchAlgorithmException, InvalidKeySpecException {
        Integer keySize = 128;
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // The algorithm lookup runs before these checks, so a missing algorithm is reported before
        // bad input; SecurityException is unchecked.
        if (salt == null || salt.length == 0) {
            throw new SecurityException("Invalid salt");
        }
        if (sid == null || sid.length == 0) {
            throw new SecurityException("Invalid sid");
        }
        // The sid bytes are decoded with the default charset to form the password, so both sides
        // must decode them the same way.
        KeySpec keySpec = new PBEKeySpec(new String(sid).toCharArray(), salt, rounds, keySize);
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        return new SecretKeySpec(secretKey.getEncoded(), "AES");
    }

    public Cipher generateAESCipher() throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
        // Uses the provider registered as "SC"; if it is not registered, NoSuchProviderException
        // is thrown.
        return Cipher.getInstance("AES/GCM/NoPadding", "SC");
    }

    public byte[] encryptAES(byte[] clearText, SecretKeySpec secretKeySpec, byte[] iv)
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = generateAESCipher();
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        // In GCM mode the output is the ciphertext followed by the authentication tag.
        return cipher.doFinal(clearText);
    }

    public byte[] decryptAES(byte[] encryptedText, SecretKeySpec secretKeySpec, byte[] iv)
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = generateAESCipher();
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        // The tag is checked here, so a wrong key or IV, or altered data, makes doFinal throw a
        // BadPaddingException subtype instead of returning bytes.
        return cipher.doFinal(encryptedText);
    }

    /**
     * encoded is a bcrypt hash string that carries its own salt and cost.
     */
    public boolean checkPassword(String plain, String encoded) {
        return BCrypt.checkpw(plain, encoded);
    }

}
