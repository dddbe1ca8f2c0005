/*
 * Runs the home screen's startup steps in order and feeds the results into shared view model
 * state. The saved course param goes to levelContext, the launch-day count goes to
 * numberOfAppOpens, and the referrer result and user data go to _homeScreenState.
 */
package level.game.ui

import kotlinx.coroutines.flow.update
import level.game.level_core.extensions.getTodaysDate

/** Apply the stored course param, record today's launch, request the install referrer and collect user data. */
suspend fun HomeViewModel.loadAppStartup() {
    dataPreferencesManager.getCourseAdParam()?.let { param ->
        if (param.isNotEmpty()) {
            levelContext.updateCourseParam(param)
        }
    }

    val launchCount =
        appLaunchedTracker.run {
            // Today's date is inserted before counting, so the current launch is included in the
            // count.
            insertDateIfNotExists(getTodaysDate("yyyy-MM-dd"))
            numberOfDaysAppLaunched()
        }
    numberOfAppOpens.update { launchCount }

    if (!dataPreferencesManager.isInstallReferrerCalled()) {
        callInstallReferrer(context) { courseId ->
            _homeScreenState.update { it.copy(courseAdId = courseId) }
        }
    }

    // Collection stays suspended until the user flow completes, so it has to remain the last step.
    userRepository.getData().collect { user ->
        _homeScreenState.update {
            it.copy(
                currentUser = user,
                isForPhone = user.phone_verified == null || user.phone_verified != 1,
                verificationDetail =
                    if (user.phone_verified == null || user.phone_verified != 1) {
                        user.contact_number ?: ""
                    } else {
                        user.email ?: ""
                    },
                isInstallReferrerCalled = dataPreferencesManager.isInstallReferrerCalled(),
                areOnboardingTagsSaved = dataPreferencesManager.getOnboardingTags().isNotEmpty(),
            )
        }
    }
}
