/*
 * Picks the first screen at app launch: an instance is a callable object that, when invoked,
 * starts a coroutine in the given scope and routes the user from the splash stage. A logged-out
 * user whose install referrer has not been handled goes straight to a course when rootState holds
 * a course ad id. In every other case the Firebase dynamic-link navigator is asked to handle the
 * intent and is given a callback for when it finds no link. That callback chooses between a course
 * ad, onboarding, a launcher-shortcut section, the home screen or the noInternet callback.
 * splashToTodayEventCalled is shared mutable state that keeps the splash-to-Today visit from being
 * logged twice.
 */
package level.game.utils

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.event.HomeScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import level.game.ui.HomeViewModel

/**
 * Implements () -> Unit, so an instance can be passed wherever a no-argument callback is expected.
 * isLoggedIn, isNetworkConnected, state and courseAdParam are fixed at construction, while
 * rootState, homeViewModel and levelContext are read only when the code runs.
 */
internal class DeepLinkLaunch(
    private val scope: CoroutineScope,
    private val isLoggedIn: Boolean,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
    private val firebaseDynamicLinkNavigator: FirebaseDynamicLinkNavigator,
    private val eventHelper: EventHelper,
    private val callDeeplinkAnalysis: (String) -> Unit,
    private val intent: Intent,
    private val rootState: State<HomeScreenState>,
    private val courseAdParam: String,
    private val homeViewModel: HomeViewModel,
    private val isNetworkConnected: Boolean,
    private val state: HomeScreenState,
    private val noInternet: () -> Unit,
    private val splashToTodayEventCalled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once and the routing happens when the scope runs the coroutine. If the
        // scope is cancelled before then, no navigation takes place.
        scope.launch {
            // Both conditions must hold. For example, isInstallReferrerCalled=false with
            // isLoggedIn=false enters here, while isLoggedIn=true takes the else branch even when
            // a course ad id is present.
            if (!rootState.value.isInstallReferrerCalled && !isLoggedIn) {
                // A course ad from the install referrer takes precedence over any deep link
                if (rootState.value.courseAdId.isNotEmpty()) {
                    // Pops the current top entry first so that back from the course does not
                    // return to it. With nothing to pop, popBackStack just returns false and the
                    // navigation still happens.
                    navController.popBackStack()
                    navController.safeNavigate(Screens.CourseParent(rootState.value.courseAdId))
                } else {
                    // This inline fallback repeats LaunchNavigation, the else branch's fallback, less its breathwork shortcut. A
                    // change made here affects only this path.
                    firebaseDynamicLinkNavigator.navigate(
                        eventHelper = eventHelper,
                        callDeeplinkAnalysis = { event -> callDeeplinkAnalysis(event) },
                        intent = intent,
                        navController = navController,
                        noDynamicLinkPresent = {
                            if (!isLoggedIn && courseAdParam.isNotEmpty()) {
                                // isLoggedIn is already false on this branch, so only
                                // courseAdParam decides. A courseAdParam of "abc" opens
                                // CourseParent("abc") and an empty one falls through. Unlike the
                                // referrer route above, nothing is popped first.
                                navController.safeNavigate(Screens.CourseParent(courseAdParam))
                            } else if (!homeViewModel.isUserLoggedIn() && isNetworkConnected) {
                                // homeViewModel.isUserLoggedIn() is asked at callback time, apart
                                // from the captured isLoggedIn. A logged-out user with a
                                // connection gets both welcome-page analytics events before
                                // onboarding opens.
                                eventHelper.logFirebaseEvent("lvlana_android_welcome_page")
                                eventHelper.logFacebookEvent("lvlmt_android_welcome_page")
                                navController.safeNavigate(Screens.OnboardingParent) {
                                    // popUpTo SplashScreen with inclusive removes the splash and
                                    // everything above it, so back cannot return to it.
                                    // launchSingleTop stops a second copy of the target being
                                    // pushed when it is already on top. Every route below uses the
                                    // same pair.
                                    popUpTo(Screens.SplashScreen) {
                                        inclusive = true
                                    }
                                    launchSingleTop = true
                                }
                            } else {
                                // Without a connection this branch ends in noInternet and
                                // navigates nowhere.
                                if (isNetworkConnected) {
                                    // state is the snapshot given at construction, not
                                    // rootState.value, so a later change to areOnboardingTagsSaved
                                    // is not seen here.
                                    if (state.areOnboardingTagsSaved) {
                                        // A null or empty action goes to OldOnboarding. Any other
                                        // action goes to the when below.
                                        if (intent.action != null && intent.action != "") {
                                            // Each known shortcut action opens its own section
                                            // with the splash removed. Any other non-empty action,
                                            // such as android.intent.action.MAIN from a normal
                                            // launcher start, opens HomeScreen.
                                            when (intent.action) {
                                                "ShortcutDiary" -> navController.safeNavigate(
                                                    Screens.HomeScreen(goToDiary = true)
                                                ) {
                                                    popUpTo(Screens.SplashScreen) {
                                                        inclusive = true
                                                    }
                                                    launchSingleTop = true
                                                }

                                                "ShortcutSleep" -> navController.safeNavigate(
                                                    Screens.SleepParent
                                                ) {
                                                    popUpTo(Screens.SplashScreen) {
                                                        inclusive = true
                                                    }
                                                    launchSingleTop = true
                                                }

                                                "ShortcutBody" -> navController.safeNavigate(
                                                    Screens.BodyParent
                                                ) {
                                                    popUpTo(Screens.SplashScreen) {
                                                        inclusive = true
                                                    }
                                                    launchSingleTop = true
                                                }

                                                "ShortcutMind" -> navController.safeNavigate(
                                                    Screens.MindMainScreen
                                                ) {
                                                    popUpTo(Screens.SplashScreen) {
                                                        inclusive = true
                                                    }
                                                    launchSingleTop = true
                                                }

                                                else -> navController.safeNavigate(
                                                    Screens.HomeScreen()
                                                ) {
                                                    // The Today visit is logged only while the shared
                                                    // flag is false and the intent has no string-array
                                                    // extra named widget. Setting the flag before
                                                    // logging means a later invocation, or the
                                                    // OldOnboarding route below, does not log it again.
                                                    // The check sits inside the navigation-options
                                                    // block.
                                                    if (!splashToTodayEventCalled.value &&
                                                        intent.getStringArrayExtra("widget") == null
                                                    ) {
                                                        splashToTodayEventCalled.value = true
                                                        eventHelper.pageVisitEvent("Today", "Splash")
                                                    }
                                                    popUpTo(Screens.SplashScreen) {
                                                        inclusive = true
                                                    }
                                                    launchSingleTop = true
                                                }
                                            }
                                        } else {
                                            // Tags are saved but the action is empty. This route
                                            // opens OldOnboarding yet logs the same once-only
                                            // Today visit event.
                                            navController.safeNavigate(Screens.OldOnboarding()) {
                                                if (!splashToTodayEventCalled.value &&
                                                    intent.getStringArrayExtra("widget") == null
                                                ) {
                                                    splashToTodayEventCalled.value = true
                                                    eventHelper.pageVisitEvent("Today", "Splash")
                                                }
                                                popUpTo(Screens.SplashScreen) {
                                                    inclusive = true
                                                }
                                                launchSingleTop = true
                                            }
                                        }
                                    } else {
                                        // Tags are not saved, so OldOnboarding opens with no
                                        // page-visit event logged.
                                        navController.safeNavigate(Screens.OldOnboarding()) {
                                            popUpTo(Screens.SplashScreen) {
                                                inclusive = true
                                            }
                                            launchSingleTop = true
                                        }
                                    }
                                } else {
                                    // This is also reached when isUserLoggedIn() is false and the
                                    // network is down, because the onboarding route above needs a
                                    // connection.
                                    noInternet.invoke()
                                }
                            }
                        },
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                        isLoggedIn = isLoggedIn
                    )
                }
            } else {
                // The routing when the intent carries no dynamic link; the navigator is handed LaunchNavigation, which also has the breathwork shortcut
                val fallback = {
                    if (!isLoggedIn && courseAdParam.isNotEmpty()) {
                        // isLoggedIn can be true on the else branch, so this route needs both a
                        // logged-out user and a non-empty courseAdParam. For example,
                        // isLoggedIn=true with courseAdParam "abc" falls through to the checks
                        // below.
                        navController.safeNavigate(Screens.CourseParent(courseAdParam))
                    } else if (!homeViewModel.isUserLoggedIn() && isNetworkConnected) {
                        // These are the same two welcome-page events as in the callback above,
                        // sent only when the view model reports no logged-in user and a connection
                        // is present.
                        eventHelper.logFirebaseEvent("lvlana_android_welcome_page")
                        eventHelper.logFacebookEvent("lvlmt_android_welcome_page")
                        navController.safeNavigate(Screens.OnboardingParent) {
                            popUpTo(Screens.SplashScreen) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    } else {
                        // The order of checks matches the callback above: first the connection,
                        // then saved tags, then the intent action.
                        if (isNetworkConnected) {
                            if (state.areOnboardingTagsSaved) {
                                if (intent.action != null && intent.action != "") {
                                    // The shortcut actions map to the same screens as above. For
                                    // example, "ShortcutMind" opens MindMainScreen, and an unknown
                                    // non-empty action opens HomeScreen with the once-only visit
                                    // check.
                                    when (intent.action) {
                                        "ShortcutDiary" -> navController.safeNavigate(
                                            Screens.HomeScreen(goToDiary = true)
                                        ) {
                                            popUpTo(Screens.SplashScreen) {
                                                inclusive = true
                                            }
                                            launchSingleTop = true
                                        }

                                        "ShortcutSleep" -> navController.safeNavigate(
                                            Screens.SleepParent
                                        ) {
                                            popUpTo(Screens.SplashScreen) {
                                                inclusive = true
                                            }
                                            launchSingleTop = true
                                        }

                                        "ShortcutBody" -> navController.safeNavigate(
                                            Screens.BodyParent
                                        ) {
                                            popUpTo(Screens.SplashScreen) {
                                                inclusive = true
                                            }
                                            launchSingleTop = true
                                        }

                                        "ShortcutMind" -> navController.safeNavigate(
                                            Screens.MindMainScreen
                                        ) {
                                            popUpTo(Screens.SplashScreen) {
                                                inclusive = true
                                            }
                                            launchSingleTop = true
                                        }

                                        else -> navController.safeNavigate(
                                            Screens.HomeScreen()
                                        ) {
                                            // This reads and sets the same shared
                                            // splashToTodayEventCalled flag as the other routes,
                                            // so the Today visit is logged at most once across
                                            // them.
                                            if (!splashToTodayEventCalled.value &&
                                                intent.getStringArrayExtra("widget") == null
                                            ) {
                                                splashToTodayEventCalled.value = true
                                                eventHelper.pageVisitEvent("Today", "Splash")
                                            }
                                            popUpTo(Screens.SplashScreen) {
                                                inclusive = true
                                            }
                                            launchSingleTop = true
                                        }
                                    }
                                } else {
                                    navController.safeNavigate(Screens.OldOnboarding()) {
                                        // Log the splash-to-today visit only once and not for widget launches
                                        if (!splashToTodayEventCalled.value && intent.getStringArrayExtra(
                                                "widget"
                                            ) == null
                                        ) {
                                            splashToTodayEventCalled.value = true
                                            eventHelper.pageVisitEvent("Today", "Splash")
                                        }
                                        popUpTo(Screens.SplashScreen) {
                                            inclusive = true
                                        }
                                        launchSingleTop = true
                                    }
                                }
                            } else {
                                // Onboarding tags not saved leads to OldOnboarding with the splash
                                // removed and nothing logged.
                                navController.safeNavigate(Screens.OldOnboarding()) {
                                    popUpTo(Screens.SplashScreen) {
                                        inclusive = true
                                    }
                                    launchSingleTop = true
                                }
                            }
                        } else {
                            // With no connection, the decision is left to the caller-supplied
                            // noInternet callback.
                            noInternet.invoke()
                        }
                    }
                }
                // The navigator receives a LaunchNavigation built from the same captured values as
                // its no-link callback. isCurrentUserPremium is read from levelContext as this
                // call is made, not at construction.
                firebaseDynamicLinkNavigator.navigate(
                    eventHelper = eventHelper,
                    callDeeplinkAnalysis = { callDeeplinkAnalysis(it) },
                    intent = intent,
                    navController = navController,
                    noDynamicLinkPresent = LaunchNavigation(isLoggedIn, courseAdParam, navController, homeViewModel, isNetworkConnected,
                        eventHelper, state, intent, noInternet, splashToTodayEventCalled),
                    isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                    isLoggedIn = isLoggedIn
                )
            }
        }
    }
}
