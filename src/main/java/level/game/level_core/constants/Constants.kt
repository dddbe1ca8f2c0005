package level.game.level_core.constants

/**
 * Values the sleep requests send as claims: the sleep activity type for its series and the
 * English language id (the language list starts with id 1).
 */
object Constants {
    const val SLEEP_SERIES_CATEGORY_ID = ActivityConstants.ACTIVITY_SLEEP
    const val ENGLISH_LANGUAGE_CODE = "1"
}
