/*
 * Pairs a journal tag name with its integer id, both mutable.
 */
package level.game.feature_diary.domain

data class JournalTagArray(var tagName: String,
                           var tagId : Int)
