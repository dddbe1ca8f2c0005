/*
 * Stores diary entries per user in diary_table, with a synced flag that is set after upload and
 * lookups scoped by userId and creation time.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import level.game.level_core.room.entities.DiaryEntity

@Dao
interface DiaryRoomDao {

    /**
     * Not a suspend function, so it blocks; Room rejects queries on the main thread unless the
     * builder allows them.
     */
    @Query("SELECT * FROM diary_table where userId = :userId ORDER BY createdTime DESC")
    fun getAllDiaryEntries(userId: String): List<DiaryEntity>

    /**
     * BETWEEN includes both ends.
     */
    @Query(
        "SELECT * FROM diary_table WHERE createdTime BETWEEN :startDate AND :endDate AND userId = :userId"
    )
    /**
     * Room returns an empty list rather than null when no row falls in range.
     */
    suspend fun getDiaryCreatedBetween(
        startDate: Long,
        endDate: Long,
        userId: String
    ): List<DiaryEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDiary(diaryEntity: DiaryEntity): Long

    /**
     * Row ids come back in the same order as the input list; a replaced row gets its new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDiaryList(diaryEntity: List<DiaryEntity>): List<Long>

    @Query(
        "UPDATE diary_table SET synced = 1 WHERE journalId =:diaryId"
    )
    /**
     * Returns the number of rows updated, 0 when no journalId matches; unlike getDiaryById it does
     * not check userId.
     */
    suspend fun diarySynced(diaryId: Long): Int

    /**
     * Removes the local row. Returns the number of rows deleted, 0 when no id matched.
     */
    @Query(
        "DELETE FROM diary_table WHERE journalId =:diaryId"
    )
    /**
     * Also ignores userId, so any user's row with this id is removed.
     */
    suspend fun deleteDiary(diaryId: Long): Int

    /**
     * Returns null when the id exists but belongs to another user.
     */
    @Query("SELECT * FROM diary_table WHERE journalId = :diaryId AND userId = :userId")
    suspend fun getDiaryById(diaryId: Long, userId: String): DiaryEntity?

    @Query("SELECT * FROM diary_table where userId = :userId ORDER BY createdTime DESC")
    suspend fun getAsyncDiaries(userId: String): List<DiaryEntity>

}
