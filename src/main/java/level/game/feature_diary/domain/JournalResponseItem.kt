/*
 * Holds one journal entry as a mutable record: ids, date and time strings, tag name and its
 * attached media list.
 */
package level.game.feature_diary.domain

import java.io.Serializable

/**
 * Java serialization writes every element of data too, so those elements must be serializable or
 * writing fails.
 */
data class JournalResponseItem(
        var userId : String,
        var moodId:String,
        var priorityId:String,
        var date : String,
        var time : String,
        var type  : String,
        var data :List<DiaryMediaData>,
        var editDate:String,
        var editTime: String,
        var dateTime:String,
        var tagName: String,
        var journalId : Long) : Serializable
