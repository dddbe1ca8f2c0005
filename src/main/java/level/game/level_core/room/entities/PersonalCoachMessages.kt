package level.game.level_core.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import level.game.level_core.data.PersonalCoachResponse

@Entity(tableName = "personal_coach_chat_messages")
data class PersonalCoachMessages (
    val messageType: String,
    val senderMessage: String?,
    @ColumnInfo(name = "receiver_message")
    val aiMessage: PersonalCoachResponse?
){
    /**
     * Declared outside the constructor, so the data-class equals, hashCode and copy ignore the
     * generated id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
