/*
 * Saves the user with the email and name taken from the entered details state, sets up the
 * profile, then calls the event's onSuccess.
 */
package level.game.feature_course_ad.presentation

import level.game.level_core.domain.User

suspend fun CourseViewModel.completeOtpVerification(
    user: User,
    event: CoursePageEvents
) {
    userRepo.updateData(
        user.copy(
            email = _userDetailsState.value.email,
            name = _userDetailsState.value.name
        )
    )

    eventHelper.setupProfile()

    (event as CoursePageEvents.OnVerifyOTPClicked).onSuccess()
}
