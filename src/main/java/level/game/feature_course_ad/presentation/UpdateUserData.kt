/*
 * Passes the given user straight to the user repository's updateData.
 */
package level.game.feature_course_ad.presentation

import level.game.level_core.domain.User

suspend fun CourseViewModel.updateUserData(updatedUser: User) {
    userRepo.updateData(updatedUser)
}
