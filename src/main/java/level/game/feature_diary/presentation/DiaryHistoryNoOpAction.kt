/*
 * Provides a no-argument callback whose body does nothing.
 */
package level.game.feature_diary.presentation

val DiaryHistoryNoOpAction: () -> Unit = { }
