/*
 * Groups the page settings for the body, journal, mind, sleep and today screens into one value.
 */
package level.game.level_core.data

data class ScreensActive(
    val body: BodyPage, val journal: JournalPage, val mind: MindPage, val sleep: SleepPage, val today: TodayPage,
)
