package level.game.level_core.constants

/**
 * Values the sleep requests send as claims: the sleep activity type for its series and the
 * English language id (the language list starts with id 1).
 */
object Constants {
    const val SLEEP_SERIES_CATEGORY_ID = ActivityConstants.ACTIVITY_SLEEP
    const val ENGLISH_LANGUAGE_CODE = "1"
    // Custom events sent when an activity reaches its end and its 70% mark.
    const val OS_COMPLETE = "activity_completed"
    const val OS_SEVENTY = "activity_seventy_percent"
}
