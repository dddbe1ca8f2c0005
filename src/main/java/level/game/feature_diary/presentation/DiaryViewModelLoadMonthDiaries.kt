/*
 * Builds a month request from a calendar event and the user, fetches that month's diaries through
 * diaryRepo, and stores each returned entry in the local database marked as synced. Attachment
 * names are rewritten as local paths under the app's external files directory. A failed fetch or
 * an empty payload writes nothing.
 */
package level.game.feature_diary.presentation

import java.io.File

import level.game.feature_diary.domain.DiaryByMonthRequest
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.domain.User
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.DiaryEntity

/** Loads a month of diary entries from the server and persists them to the local DB.
 *  Extracted from [DiaryViewModel.onEvent]'s `is DiaryEvents.OnMonthChange` branch. */
internal suspend fun DiaryViewModel.loadMonthDiaries(events: DiaryEvents.OnMonthChange, user: User) {
    val jwt = jwtBuilder.createJwt(mutableMapOf())
    val path = File(events.context.getExternalFilesDir("LevelApp"), "").absolutePath
    // The month sent is currCalendarMonth plus one, so 0 goes out as "1"; a null uuid is sent as
    // an empty userId.
    val diaryByMonthRequest = DiaryByMonthRequest(
        month = (events.currCalendarMonth + 1).toString(),
        year = events.currCalendarYear.toString(),
        userId = user.uuid ?: ""
    )
    val diaries = diaryRepo.getDiaryByMonth(jwt, diaryByMonthRequest)

    // A non-success status or a null payload ends the call before any insert.
    if (diaries.status != Status.SUCCESS) return
    val result = diaries.data ?: return
    // Only the part after the last "/" of each attachment name is kept, e.g. "u/x.jpg" becomes
    // "<path>/Images/x.jpg"; audio names go under Recordings instead.
    result.data.forEach { response ->

        diaryRepo.insertDiary(
            DiaryEntity(
                journalId = response.journalId.toLong(),
                userId = response.userId,
                hasFiles = response.hasFiles,
                createdTime = response.createdTime,
                editedTime = response.editedTime,
                type = response.type,
                data = response.data,
                tagName = response.tagName,
                synced = true,
                imageNames = response.files.imageNames.map { "$path/Images/${it.substringAfterLast("/")}" },
                audioNames = response.files.audioNames.map { "$path/Recordings/${it.substringAfterLast("/")}" }
            )
        )
    }
}
