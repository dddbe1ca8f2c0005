/*
 * Stores coach chat messages, streaming the full history oldest first and paging it newest first.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.PersonalCoachMessages

@Dao
interface PersonalCoachDao {

    @Query("Select * from Chat_Bot_Table order by id ASC")
    fun getAllChats(): Flow<List<PersonalCoachMessages>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChat(myChat: PersonalCoachMessages)
    /**
     * Example: limit 20, offset 40 returns the 41st to 60th newest messages; the table name
     * matches Chat_Bot_Table because SQLite names are case-insensitive.
     */
    @Query("SELECT * FROM chat_bot_table ORDER BY id DESC LIMIT :limit OFFSET :offset")
    suspend fun getChatsInRange(limit: Int, offset: Int): List<PersonalCoachMessages>

}
