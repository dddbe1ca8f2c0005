/*
 * Holds the decrypted text returned for old diary entries, which may be null.
 */
package level.game.feature_diary.domain

data class DiaryOldResponse(val decryptedText : String?)
