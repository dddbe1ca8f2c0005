/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding, taking the key from the UTF-8
 * bytes of secretKey and the IV from a fixed field.
 */
package level.game.feature_diary.presentation

import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class FileEncryptDecryptClass {
    private val INIT_VECTOR = "encryptionIntVec"

    fun decrypt(value: String?, secretKey: String): String? {
        try {
            val iv = IvParameterSpec(INIT_VECTOR.toByteArray(Charset.forName("UTF-8")))
            // AES needs a key of 16, 24 or 32 bytes; any other length makes init throw, which ends
            // in null.
            val skeySpec = SecretKeySpec(secretKey.toByteArray(Charset.forName("UTF-8")), "AES")

            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)

            val decrypted: ByteArray = cipher.doFinal(Base64.decode(value, Base64.DEFAULT))
            // Decrypted bytes become text in the platform default charset; any failure along the
            // way is printed and returns null.
            return String(decrypted)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }
}
