package level.game.feature_steps_counter.data

/**
 * One day's totals: steps, calories, distance in metres, move minutes, the day's start in
 * milliseconds and its short weekday name.
 */
data class DailyStepsData(
    val steps: Int,
    val calories: Int,
    val distance: Float,
    val time: Int,
    val date: Long,
    val day: String
)

/** The days of the last week, oldest first. */
data class WeeklyStepsData(val sevenDaysStepData: List<DailyStepsData>)
