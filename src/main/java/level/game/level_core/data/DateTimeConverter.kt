/*
 * Turns epoch milliseconds into dd/MM/yyyy in the default time zone, with a fresh formatter each
 * call.
 */
package level.game.level_core.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DateTimeConverter @Inject constructor() {
    fun convertMillisToDate(millis: Long): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return sdf.format(Date(millis))
    }
}
