/*
 * Forwards a failure message to the event's onAccountCreationFailed; any event other than
 * OnVerifyOTPClicked makes the cast throw.
 */
package level.game.feature_course_ad.presentation

class AccountCreationFailedAction(private val event: CoursePageEvents) : (String) -> Unit {
    override fun invoke(message: String) {
        (event as CoursePageEvents.OnVerifyOTPClicked).onAccountCreationFailed(message)
    }
}
