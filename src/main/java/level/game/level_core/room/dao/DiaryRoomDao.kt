package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import level.game.level_core.room.entities.DiaryEntity

@Dao
interface DiaryRoomDao {

    @Query("SELECT * FROM diary_journal where userId = :userId ORDER BY lastUpdated DESC")
    fun getAllDiaryEntries(userId: String): List<DiaryEntity>

    /**
     * BETWEEN includes both ends. Soft-deleted entries (isDiaryDeleted = 1) are left out here, but
     * the other reads in this DAO still return them.
     */
    @Query(
        "SELECT * FROM diary_journal WHERE lastUpdated BETWEEN :startDate AND :endDate AND (isDiaryDeleted = 0) AND userId = :userId"
    )
    suspend fun getDiaryCreatedBetween(
        startDate: Long,
        endDate: Long,
        userId: String
    ): List<DiaryEntity>?

    @Insert
    suspend fun insertDiary(diaryEntity: DiaryEntity): Long

    @Insert
    suspend fun insertDiaryList(diaryEntity: List<DiaryEntity>): List<Long>

    /**
     * Returns the number of rows updated, 0 when the id does not exist.
     */
    @Query(
        "UPDATE diary_journal SET isDiarySynced = 1 WHERE id =:diaryId"
    )
    suspend fun diarySynced(diaryId: Long): Int

    /**
     * This is a soft delete: the row stays and only the flag is set. Returns the number of rows
     * changed, 0 when no id matched.
     */
    @Query(
        "UPDATE diary_journal SET isDiaryDeleted = 1 WHERE id =:diaryId"
    )
    suspend fun deleteDiary(diaryId: Long): Int

    @Query("SELECT * FROM diary_journal WHERE id = :diaryId AND userId = :userId")
    suspend fun getDiaryById(diaryId: Long, userId: String): DiaryEntity?

    @Query("SELECT * FROM diary_journal where userId = :userId ORDER BY lastUpdated DESC")
    suspend fun getAsyncDiaries(userId: String): List<DiaryEntity>

}
