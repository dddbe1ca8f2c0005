/*
 * Accepts any CoursePageEvents value and discards it without doing anything.
 */
package level.game.feature_course_ad.presentation

object NameInputTextBoxEventHandler: (CoursePageEvents) -> Unit {
    override operator fun invoke(it: CoursePageEvents) {
    }
}
