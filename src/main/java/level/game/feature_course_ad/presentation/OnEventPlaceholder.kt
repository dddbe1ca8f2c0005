/*
 * A suspending CourseViewModel extension that does nothing and returns Unit.
 */
package level.game.feature_course_ad.presentation

internal suspend fun CourseViewModel.onEventPlaceholder() = Unit
