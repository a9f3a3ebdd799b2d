/*
 * Encrypts and decrypts config bytes with AES-GCM. create hashes a SeedSource's seed into the key.
 * encrypt puts a fresh random IV before the sealed bytes and Base64-encodes the result, and
 * decrypt undoes those steps, rejecting any input whose tag does not verify.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config file's format: AES-GCM under a key derived from a seed, as Base64 text of the IV
 * followed by the ciphertext.
 */
public class CryptoCodec {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * A new random IV is drawn for every message, since GCM must never reuse an IV under the same
     * key.
     */
    private static final int IV_BYTES = 12;
    /**
     * The cipher appends this 128-bit tag after the ciphertext, so sealed is 16 bytes longer than
     * the input.
     */
    private static final int TAG_BITS = 128;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    private CryptoCodec(SecretKeySpec key) {
        this.key = key;
    }

    public static CryptoCodec create(SeedSource seedSource) {
        try {
            // SHA-256 always yields 32 bytes, so a seed of any length gives an AES-256 key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seedSource.getSeed());
            return new CryptoCodec(new SecretKeySpec(digest, "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(byte[] plain) {
        try {
            byte[] iv = new byte[IV_BYTES];
            random.nextBytes(iv);
            // A new Cipher is made on every call, since Cipher objects are not thread-safe and
            // each message needs its own IV.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain);
            // The IV comes first, then the sealed bytes: a 100-byte input gives 12 + 100 + 16 =
            // 128 bytes, which Base64 turns into 172 characters.
            byte[] out = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @throws IllegalArgumentException when text is not this codec's output under its key */
    public byte[] decrypt(String text) {
        // trim drops surrounding whitespace such as a trailing newline; DEFAULT also accepts
        // line-wrapped text, and malformed Base64 throws IllegalArgumentException here.
        byte[] in = Base64.decode(text.trim(), Base64.DEFAULT);
        // Input shorter than an IV cannot be split; inputs of 12 to 27 bytes pass this check but
        // still end as IllegalArgumentException below.
        if (in.length < IV_BYTES) {
            throw new IllegalArgumentException("Too short for an encrypted config");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 12 bytes are the IV, and the rest is ciphertext followed by the tag.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_BYTES));
            return cipher.doFinal(in, IV_BYTES, in.length - IV_BYTES);
        } catch (GeneralSecurityException e) {
            // A wrong key, a changed byte or a foreign file fails GCM authentication and ends
            // here.
            throw new IllegalArgumentException("Not an encrypted config", e);
        }
    }
}
