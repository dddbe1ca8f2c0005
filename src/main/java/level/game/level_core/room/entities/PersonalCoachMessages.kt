/*
 * Describes one chat row in Chat_Bot_Table, with a type string, optional sender text and an
 * optional structured AI response that PersonalCoachTypeConverter makes storable.
 */
package level.game.level_core.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import level.game.level_core.data.PersonalCoachResponse
import level.game.level_core.room.typeconverters.PersonalCoachTypeConverter

@Entity(tableName = "Chat_Bot_Table")
@TypeConverters(PersonalCoachTypeConverter::class)
data class PersonalCoachMessages (
    @ColumnInfo(name = "message_type")
    val messageType: String,
    @ColumnInfo(name = "sender_message")
    val senderMessage: String?,
    @ColumnInfo(name = "ai_message")
    val aiMessage: PersonalCoachResponse?
){
    /**
     * Kept out of the constructor, so equals, hashCode and copy ignore it; leaving it 0 lets Room
     * generate the key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
