/*
 * Checks that AESEncryptorDecryptor reads back what it encrypts, and that FileEncryptDecryptClass
 * decrypts the same text only with the key string computed in the test.
 */
package level.game.feature_diary

import android.app.Application
import level.game.feature_diary.data.AESEncryptorDecryptor
import level.game.feature_diary.presentation.FileEncryptDecryptClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest

/** The diary keeps its entries AES-encrypted: what one side writes, the other reads back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiaryEncryptionTest {
    /**
     * The trailing non-ASCII character makes the round trip cover multi-byte text.
     */
    private val entry = "Felt calm after the evening walk. \u2728"

    @Test
    fun entryRoundTripsThroughTheDiaryCipher() {
        val cipher = AESEncryptorDecryptor()
        val sealed = cipher.encrypt(entry)!!
        // The sealed form must differ from the plain text.
        assertNotEquals(entry, sealed)
        assertEquals(entry, cipher.decrypt(sealed))
    }

    @Test
    fun fileDecryptionReadsWhatTheDiaryWroteOnlyWithItsKey() {
        val sealed = AESEncryptorDecryptor().encrypt(entry)!!
        // The key passed on is the lowercase hex of an MD5 digest, 32 characters long.
        val key = MessageDigest.getInstance("MD5").digest("YOUR_DIARY_ENCRYPTION_KEY".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(entry, FileEncryptDecryptClass().decrypt(sealed, key))
        // A reversed key is a different key, so decryption must give null.
        assertNull(FileEncryptDecryptClass().decrypt(sealed, key.reversed()))
        // Text that is not cipher text also decrypts to null.
        assertNull(AESEncryptorDecryptor().decrypt("not a cipher text"))
    }
}
