/*
 * Stores a List<String> as one JSON text column for Room and rebuilds it with Gson when the column
 * is read.
 */
package level.game.level_core.room.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DiaryTypeConverter {

    @TypeConverter
    fun fromCustomDataType(response: List<String>?): String {
        val gson = Gson()
        return gson.toJson(response)
    }

    @TypeConverter
    fun toCustomDataType(value: String?): List<String> {
        // An anonymous TypeToken subclass keeps the generic List<String> type that erasure would
        // otherwise drop.
        val listType = object : TypeToken<List<String>>() {}.type
        val gson = Gson()
        return gson.fromJson<List<String>>(value, listType)
    }
}
