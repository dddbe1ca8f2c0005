/*
 * Room converters that serialise a PersonalCoachResponse into a JSON string column with Gson and
 * parse it back into the same type on read.
 */
package level.game.level_core.room.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import level.game.level_core.data.PersonalCoachResponse

class PersonalCoachTypeConverter {

    @TypeConverter
    fun fromCustomDataType(response: PersonalCoachResponse?): String {
        val gson = Gson()
        return gson.toJson(response)
    }

    @TypeConverter
    fun toCustomDataType(value: String?): PersonalCoachResponse? {
        val listType = object : TypeToken<PersonalCoachResponse>() {}.type
        val gson = Gson()
        // A null column value gives back null, which the nullable return type allows.
        return gson.fromJson(value, listType)
    }
}
