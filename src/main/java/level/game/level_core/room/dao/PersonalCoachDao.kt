package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.PersonalCoachMessages

@Dao
interface PersonalCoachDao {

    @Query("SELECT * FROM personal_coach_messages")
    fun getAllChats(): Flow<List<PersonalCoachMessages>>

    @Insert
    suspend fun insertChat(myChat: PersonalCoachMessages)
    /**
     * Newest first by id. For example, limit 20 with offset 0 gives the 20 latest messages, and
     * offset 20 gives the next 20.
     */
    @Query("SELECT * FROM personal_coach_messages ORDER BY id DESC LIMIT :limit OFFSET :offset")
    suspend fun getChatsInRange(limit: Int, offset: Int): List<PersonalCoachMessages>

}
