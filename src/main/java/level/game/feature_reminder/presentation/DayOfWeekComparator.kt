/*
 * Orders day names by the numbers they map to. A name missing from the map gives null, which
 * compareValues sorts before any number.
 */
package level.game.feature_reminder.presentation

internal class DayOfWeekComparator<T>(
  private val daysToNumberMap : Map<String, Int>
) : Comparator<String> {

    override fun compare(o1:String, o2:String): Int {
        return compareValues(daysToNumberMap[o1], daysToNumberMap[o2])
    }
}
