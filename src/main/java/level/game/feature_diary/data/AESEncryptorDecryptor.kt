/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, returning Base64 text.
 * Both methods build their key from the same fixed key string and use the same fixed IV, so output
 * of encrypt round-trips through decrypt. Any failure yields null instead of an exception.
 */
package level.game.feature_diary.data

import android.util.Base64

import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AESEncryptorDecryptor {
    private val keyAlgorithm = "AES"
    private val cipherAlgorithm = "AES/CBC/PKCS5PADDING"
    private val digestAlgorithm = "MD5"
    private val initVector = "encryptionIntVec"
    private val key = "YOUR_DIARY_ENCRYPTION_KEY"

    // The AES key is the hex string of the MD5 digest of the input key
    @Throws(NoSuchAlgorithmException::class)
    private fun generateKey(inputKey: String): Key {
        // MD5 yields 16 bytes, and as hex they become 32 ASCII characters, so the key is 32 bytes
        // long and the cipher runs as AES-256.
        val digest: MessageDigest = MessageDigest.getInstance(digestAlgorithm)
        val bytes = digest.digest(inputKey.toByteArray())
        var keyGenerated = ""
        for (b in bytes) {
            // Formatting a Byte with %02x gives two lowercase hex digits even for negative values,
            // e.g. -1 becomes ff and 10 becomes 0a.
            keyGenerated += String.format("%02x", b)
        }
        val key: Key = SecretKeySpec(keyGenerated.toByteArray(Charset.forName("UTF-8")), keyAlgorithm)
        return key
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * A new Cipher is built on each call, so encrypt and decrypt share no cipher state. CBC needs
     * a 16-byte IV, otherwise init throws.
     */
    private fun initCipher(mode: Int, secretKey: Key, iv: ByteArray):
            Cipher {
        val c: Cipher = Cipher.getInstance(cipherAlgorithm)
        c.init(mode, secretKey, IvParameterSpec(iv))
        return c
    }

    fun encrypt(input: String): String? {
        return try {
            val key = generateKey(key)
            val cipher: Cipher = initCipher(Cipher.ENCRYPT_MODE, key, initVector.toByteArray(Charset.forName("UTF-8")))
            Base64.encodeToString(cipher.doFinal(input.toByteArray(Charset.forName("UTF-8"))), Base64.DEFAULT)
        }catch (e: Exception){
            null
        }
    }

    fun decrypt(input: String): String? {
        return try {
            val key = generateKey(key)
            val cipher: Cipher = initCipher(Cipher.DECRYPT_MODE, key, initVector.toByteArray(Charset.forName("UTF-8")))
            // Input that is not Base64, or that has bad padding, throws here and becomes null. The
            // text is decoded with the platform default charset, which is UTF-8 on Android.
            String(cipher.doFinal(android.util.Base64.decode(input, Base64.DEFAULT)))
        }catch (e: Exception){
            null
        }
    }
}
