/*
 * Accepts an email string and ignores it, because invoke has an empty body.
 */
package level.game.feature_course_ad.presentation

object EmailInputChangeHandler: (String) -> Unit {
    override operator fun invoke(it: String) {
    }
}
