/*
 * Picks the first screen to open after the splash screen and navigates there when the object is
 * invoked, because the class is itself a no-argument function. The branches are checked in a fixed
 * order. First comes a logged-out launch with a course parameter, then a logged-out online launch
 * to onboarding, then online launches routed by saved onboarding tags and the intent action. Last
 * is the offline case, which only calls the noInternet callback. Most routes pass options that
 * remove the splash entry and launch single-top; the home and old-onboarding routes use the
 * variant that can also log a Today visit.
 */
package level.game.utils

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.event.HomeScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.ui.HomeViewModel

internal class LaunchNavigation(
    private val isLoggedIn: Boolean,
    private val courseAdParam: String,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel,
    private val isNetworkConnected: Boolean,
    private val eventHelper: EventHelper,
    private val state: HomeScreenState,
    private val intent: Intent,
    private val noInternet: () -> Unit,
    private val splashToTodayEventCalled: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        navigate()
    }

    private fun navigate() {
        // Tested first, so a course parameter wins even with no network; isLoggedIn here is the
        // constructor flag, while the next branch asks the view model.
        if (!isLoggedIn && courseAdParam.isNotEmpty()) {
            navController.safeNavigate(Screens.CourseParent(courseId = courseAdParam))

        } else if (homeViewModel.isUserLoggedIn().not() && isNetworkConnected) {
            // Reached when the view model reports no user and the device is online; both analytics
            // events fire before the onboarding navigation.
            eventHelper.logFirebaseEvent("lvlana_android_welcome_page")
            eventHelper.logFacebookEvent("lvlmt_android_welcome_page")

            navController.safeNavigate(
                route = Screens.OnboardingParent,
                builder = SplashNavigationPopSplash
            )
        } else {
            if (isNetworkConnected) {
                if (state.areOnboardingTagsSaved) {
                    // A null action and an empty action are treated alike and open OldOnboarding
                    // below.
                    if (intent.action != null && intent.action != "") {
                        when (intent.action) {
                            "ShortcutBreathwork" -> {
                                // The activity id and source label are fixed literals for the
                                // breathwork shortcut.
                                navController.safeNavigate(
                                    route = Screens.BreathworkPlayer(
                                        activityId = "1566",
                                        imFrom = "Shortcut Menu"

                                    ), builder = SplashNavigationPopSplash
                                )
                            }

                            "ShortcutSleep" -> {
                                navController.safeNavigate(
                                    route = Screens.SleepParent,
                                    builder = SplashNavigationPopSplash
                                )
                            }

                            "ShortcutMind" -> {
                                navController.safeNavigate(
                                    route = Screens.MindMainScreen,
                                    builder = SplashNavigationPopSplash
                                )
                            }

                            "ShortcutBody" -> {
                                navController.safeNavigate(
                                    route = Screens.BodyParent,
                                    builder = SplashNavigationPopSplash
                                )
                            }

                            "ShortcutDiary" -> {
                                navController.safeNavigate(
                                    route = Screens.HomeScreen(
                                        goToDiary = true
                                    ),
                                    builder = SplashNavigationPopSplash
                                )
                            }

                            else -> {
                                // Any other action, such as the standard launcher action, opens
                                // HomeScreen; its builder may log the Today visit once.
                                navController.safeNavigate(
                                    route = Screens.HomeScreen(),
                                    builder = SplashNavigationPopSplashLogTodayVisit(intent, eventHelper, splashToTodayEventCalled)
                                )
                            }
                        }
                    } else {

                        navController.safeNavigate(
                            route = Screens.OldOnboarding(),
                            builder = SplashNavigationPopSplashLogTodayVisit(intent, eventHelper, splashToTodayEventCalled)
                        )

                    }

                } else {
                    // Unsaved onboarding tags also lead to OldOnboarding, but these inline options
                    // only drop the splash and set single-top, so no Today visit is logged.
                    navController.safeNavigate(
                        route = Screens.OldOnboarding(),
                        builder = {
                            popUpTo(Screens.SplashScreen) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        })
                }

            } else {
                // Every offline launch that skipped the course branch lands here, whether or not a
                // user is logged in.
                noInternet()
            }
        }
    }
}
