/*
 * Routes the user to the screen for an activity, and wraps navigation calls so that failures are
 * logged instead of thrown. navigateToActivityDetails picks a destination in one of two ways: from
 * deep-link ids when no ActivityResponse is given, or from a loaded ActivityResponse by its
 * activity type, series id and download state. Every destination it picks is reached through the
 * safeNavigate overloads, which call the matching navigate and catch any Exception under the
 * "safeNavigate" log tag. The getSafeBackStackEntry helpers likewise turn a missing back-stack
 * entry into null. navigateFromDA adds an optional click event before a single-top navigation.
 */
package level.game.level_core.extensions

import level.game.level_core.components.LevelContext
import android.net.Uri
import android.util.Log
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.serialization.generateHashCode
import kotlinx.serialization.serializer
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/**
 * Looks up the back-stack entry for a string route; getBackStackEntry throws when no such entry is
 * on the stack, and that exception, or any other, is turned into a null result.
 */
fun NavController.getSafeBackStackEntry(route: String): NavBackStackEntry? = try {
    getBackStackEntry(route)
} catch (e: Exception) {
    null
}

/**
 * Type-safe form of the lookup: the route class T is given as a type argument instead of a string,
 * and each failure below becomes null.
 */
inline fun <reified T : Any> NavHostController.getSafeBackStackEntry(): NavBackStackEntry? = try {
    // The serializer's generated hash code is used as the destination id, so it matches the id
    // type-safe navigation gives the destination declared for T.
    val id = serializer<T>().generateHashCode()
    // If the graph holds no destination with that id, requireNotNull on the next line throws, and
    // the catch below returns null.
    val destination = graph.findDestinationComprehensive(id, true)
    requireNotNull(destination) { "Destination with route ${T::class.simpleName} cannot be found in navigation graph $graph" }
    // lastOrNull picks the topmost matching entry, so when T's destination appears twice on the
    // stack, the most recent one is returned.
    val backStackEntry =
        currentBackStack.value.lastOrNull { entry -> entry.destination.id == id }
    requireNotNull(backStackEntry) { "No destination with route ${T::class.simpleName} is on the NavController's back stack. The current destination is $currentDestination" }
    backStackEntry
} catch (e: Exception) {
    null
}

fun navigateToActivityDetails(
    journeyReward: Boolean = false,
    journeyId: String = "",
    journeySeriesId: String = "",
    journeyStageId: String = "",
    isLastJourney: Boolean = false,
    isLastStage: Boolean = false,
    isLastSeries: Boolean = false,
    eventHelper: EventHelper,
    fromWebView: Boolean = false,
    imFrom: String,
    subSection: String,
    navController: NavHostController,
    activityResponse: ActivityResponse? = null,
    fromDownloads: Boolean = false,
    isSingleItemFromSeries: Boolean = false,
    isViewAllClicked: Boolean = false,
    activityIdFromDeeplink: String = "",
    seriesIdFromDeeplink: String = "",
    activityTypeFromDeeplink: Int = 0,
    isCurrentUserPremium: Boolean,
    indexOfItemToStart: Int = 0
) {

    //Handles navigation from deep link
    if (activityResponse == null) {
        // Only the emptiness of this string is read below, so isFromDeeplink is just the negation
        // of fromWebView: fromWebView = true gives "" and isFromDeeplink = false, while false
        // gives "true" and isFromDeeplink = true.
        val isDailyContent = if (fromWebView) "" else "true"

        // The when has no else branch, so a deep-link type matching none of these constants leaves
        // the user where they are with no navigation and no log.
        when (activityTypeFromDeeplink) {
            ActivityConstants.ACTIVITY_WORKOUT -> {
                // A non-empty series id opens the series details; otherwise the single workout
                // details open with activityIdFromDeeplink, which may itself be empty.
                if (seriesIdFromDeeplink.isNotEmpty()) {
                    navController.safeNavigate(
                        Screens.WorkoutSeriesDetailsScreen(
                            seriesId = seriesIdFromDeeplink,
                            imFrom = imFrom,
                            subSection = subSection,
                            isFromDeeplink = isDailyContent.isNotEmpty()
                        )
                    ) {
                        // Each deep-link branch pops up to and including SplashScreen, so pressing
                        // back from the opened screen does not return to the splash;
                        // launchSingleTop avoids stacking a second copy of a screen already on
                        // top.
                        popUpTo(Screens.SplashScreen) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                } else {
                    navController.safeNavigate(
                        Screens.WorkoutDetailsScreen(
                            activityId = activityIdFromDeeplink,
                            imFrom = imFrom,
                            subSection = subSection,
                            isFromDeeplink = isDailyContent.isNotEmpty()
                        )
                    ) {
                        popUpTo(Screens.SplashScreen) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            }

            ActivityConstants.ACTIVITY_MEDITATION -> {
                // With both ids, the series player opens on the given activity and scrolls to it.
                if (seriesIdFromDeeplink.isNotEmpty() && activityIdFromDeeplink.isNotEmpty()) {
                    navController.safeNavigate(
                        Screens.SeriesMeditationPlayer(
                            seriesId = seriesIdFromDeeplink,
                            activityToPlayId = activityIdFromDeeplink,
                            shouldScroll = true,
                            subSection = subSection,
                            imFrom = imFrom,
                            isFromDeeplink = isDailyContent.isNotEmpty()
                        )
                    ) {
                        popUpTo(Screens.SplashScreen) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                } else if (seriesIdFromDeeplink.isNotEmpty()) {
                    // Reached only with a series id and an empty activity id, so the route below
                    // carries an empty activityToPlayId.
                    Log.d(
                        "ActivityNavigation", "seriesIdFromDeeplink " + seriesIdFromDeeplink
                    )
                    navController.safeNavigate(
                        Screens.SeriesMeditationPlayer(
                            seriesId = seriesIdFromDeeplink,
                            activityToPlayId = activityIdFromDeeplink,
                            shouldScroll = true,
                            subSection = subSection,
                            imFrom = imFrom,
                            isFromDeeplink = isDailyContent.isNotEmpty()
                        )
                    ) {
                        popUpTo(Screens.SplashScreen) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }

                } else {
                    // With no series id, the single meditation player opens, and the journey
                    // fields are passed through unchanged from the arguments.
                    navController.safeNavigate(
                        Screens.MediationPlayer(
                            activityId = activityIdFromDeeplink,
                            subSection = subSection,
                            imFrom = imFrom,
                            isFromDeeplink = isDailyContent.isNotEmpty(),
                            journeyId = journeyId,
                            stageId = journeyStageId,
                            seriesId = journeySeriesId,
                            isLastJourney = isLastJourney,
                            isLastStage = isLastStage,
                            isLastSeries = isLastSeries,
                            journeyReward = journeyReward
                        )

                    ) {
                        popUpTo(Screens.SplashScreen) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            }

            ActivityConstants.ACTIVITY_MUSIC -> {
                // Music is the only branch that passes the activity id positionally rather than by
                // name.
                val screen: Screens =
                    Screens.MusicPlayerScreen(
                        activityIdFromDeeplink.toString(),
                        imFrom = imFrom,
                        subSection = subSection,
                        isFromDeeplink = isDailyContent.isNotEmpty()
                    )
                navController.safeNavigate(screen) {
                    popUpTo(
                        Screens.SplashScreen
                    ) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }

            ActivityConstants.ACTIVITY_BREATH -> {
                navController.safeNavigate(
                    Screens.BreathworkPlayer(
                        activityId = activityIdFromDeeplink,
                        imFrom = imFrom,
                        subSection = subSection,
                        isFromDeeplink = isDailyContent.isNotEmpty(),
                    )
                ) {
                    popUpTo(
                        Screens.SplashScreen

                    ) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }

            ActivityConstants.ACTIVITY_SLEEP -> {
                navController.safeNavigate(
                    Screens.SleepPlayerScreen(
                        activityId = activityIdFromDeeplink,
                        imFrom = imFrom,
                        subSection = subSection,
                        isFromDeeplink = isDailyContent.isNotEmpty()
                    )
                ) {
                    popUpTo(Screens.SplashScreen) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        }
    }

    //Handles flow for deep link ends here
    if (activityResponse != null) {
        // A paid item (isPaid == 1) opened by a non-premium user logs a "Payment" page visit and
        // goes to the payment screen; the return skips the type dispatch. The deep-link branch
        // above never reaches this check.
        if (!isCurrentUserPremium && activityResponse.isPaid == 1) {
            eventHelper.pageVisitEvent("Payment", imFrom, subSection)
            navController.safeNavigate(Screens.PaymentParent(imFrom = imFrom))
            return
        }

        // As in the deep-link branch, types without a case here lead to no navigation.
        when (activityResponse.activityType) {
            ActivityConstants.ACTIVITY_MEDITATION -> {
                val id = activityResponse.id
                // `fromDownloads` is checked before `seriesId!!`, so a downloaded meditation does
                // not need a `seriesId`. For other meditations, a null throws here, outside any
                // `safeNavigate` catch, and reaches the caller.
                if (!fromDownloads && activityResponse.seriesId!! > 0) {
                    // Three series variants follow. A single item from a series opens on that item
                    // without scrolling. "View all" passes "0" as the activity and scrolls.
                    // Otherwise "0" is passed without scrolling.
                    if (isSingleItemFromSeries)
                        navController.safeNavigate(
                            Screens.SeriesMeditationPlayer(
                                seriesId = activityResponse.seriesId.toString(),
                                activityToPlayId = activityResponse.id.toString(),
                                shouldScroll = false,
                                subSection = subSection,
                                imFrom = imFrom,
                            )
                        ) {
                            launchSingleTop = true
                        }
                    else if (isViewAllClicked) {
                        navController.safeNavigate(
                            Screens.SeriesMeditationPlayer(
                                seriesId = activityResponse.seriesId.toString(),
                                activityToPlayId = "0",
                                shouldScroll = true,
                                subSection = subSection,
                                imFrom = imFrom,
                            )
                        ) {
                            launchSingleTop = true
                        }
                    } else {
                        // A positive start index is forwarded, so indexOfItemToStart = 3 reaches
                        // the route as 3; 0 or a negative value leaves the route's own default in
                        // place.
                        if (indexOfItemToStart > 0)
                            navController.safeNavigate(
                                Screens.SeriesMeditationPlayer(
                                    seriesId = activityResponse.seriesId.toString(),
                                    activityToPlayId = "0",
                                    indexOfItemToStart = indexOfItemToStart,
                                    shouldScroll = false,
                                    subSection = subSection,
                                    imFrom = imFrom,
                                )
                            ) {
                                launchSingleTop = true
                            }
                        else
                            navController.safeNavigate(
                                Screens.SeriesMeditationPlayer(
                                    seriesId = activityResponse.seriesId.toString(),
                                    activityToPlayId = "0",
                                    shouldScroll = false,
                                    subSection = subSection,
                                    imFrom = imFrom,
                                )
                            ) {
                                launchSingleTop = true
                            }
                    }
                } else {
                    // Reached when the item is a download, or when its seriesId is 0 or negative.
                    // Downloads open the offline player with no id. Other items open the single
                    // player, whose seriesId comes from journeySeriesId rather than from the
                    // response.
                    if (fromDownloads)
                        navController.safeNavigate(
                            Screens.OfflineAudioMeditationPlayer
                        ) {
                            launchSingleTop = true
                        }
                    else
                        navController.safeNavigate(
                            Screens.MediationPlayer(
                                activityId = id.toString(),
                                isFromDownloads = false,
                                subSection = subSection,
                                imFrom = imFrom,
                                journeyId = journeyId,
                                stageId = journeyStageId,
                                seriesId = journeySeriesId,
                                isLastJourney = isLastJourney,
                                isLastStage = isLastStage,
                                isLastSeries = isLastSeries,
                                journeyReward = journeyReward
                            )
                        ) {
                            launchSingleTop = true
                        }
                }
            }

            ActivityConstants.ACTIVITY_WORKOUT -> {
                val id = activityResponse.id
                // As in type 2, downloads are checked first here, so `seriesId!!` is only reached
                // for online workouts.
                if (fromDownloads) {
                    navController.safeNavigate(
                        Screens.OfflineWorkoutDetailsScreen
                    ) {
                        launchSingleTop = true
                    }
                } else if (activityResponse.seriesId!! > 0) {
                    navController.safeNavigate(
                        Screens.WorkoutSeriesDetailsScreen(
                            seriesId = activityResponse.seriesId.toString(),
                            imFrom = imFrom,
                            subSection = subSection
                        )
                    ) {
                        launchSingleTop = true
                    }
                } else
                    navController.safeNavigate(
                        Screens.WorkoutDetailsScreen(
                            activityId = id.toString(),
                            imFrom = imFrom,
                            subSection = subSection
                        )
                    ) {
                        launchSingleTop = true
                    }
            }

            // Breathwork has no download or series handling: it always opens the online player by
            // id.
            ActivityConstants.ACTIVITY_BREATH -> {
                navController.safeNavigate(
                    Screens.BreathworkPlayer(
                        activityId = activityResponse.id.toString(),
                        imFrom = imFrom,
                        subSection = subSection
                    )
                ) {
                    launchSingleTop = true
                }
            }

            ActivityConstants.ACTIVITY_MUSIC -> {
                // Downloaded music opens the offline player without an id; the online player is
                // given the response id.
                if (fromDownloads)
                    navController.safeNavigate(
                        Screens.OfflineMusicPlayer
                    ) {
                        launchSingleTop = true
                    }
                else
                    navController.safeNavigate(
                        Screens.MusicPlayerScreen(
                            activityId = activityResponse.id.toString(),
                            imFrom = imFrom,
                            subSection = subSection
                        )

                    ) {
                        launchSingleTop = true
                    }
            }

            ActivityConstants.ACTIVITY_SLEEP -> {
                // Same split as music. The online sleep player is told explicitly that it was not
                // opened from a deep link.
                if (fromDownloads)
                    navController.safeNavigate(
                        Screens.OfflineSleepPlayer
                    ) {
                        launchSingleTop = true
                    }
                else
                    navController.safeNavigate(
                        Screens.SleepPlayerScreen(
                            activityId = activityResponse.id.toString(),
                            imFrom = imFrom,
                            subSection = subSection,
                            isFromDeeplink = false
                        )
                    ) {
                        launchSingleTop = true
                    }
            }

            ActivityConstants.ACTIVITY_JOURNAL -> {
                // Exact string match: imFrom = "My History" opens the diary's main screen, and any
                // other value, including "my history", opens the prompt editor. Neither call sets
                // launchSingleTop.
                val isFromHistory = imFrom == "My History"
                if (!isFromHistory)
                    navController.safeNavigate(
                        Screens.DiaryEditScreen(
                            promptId = activityResponse.id.toString(),
                            promptName = activityResponse.name ?: "",
                            imFrom = imFrom
                        )
                    )
                else
                    navController.safeNavigate(
                        Screens.DiaryMainScreen(isFromHistory, imFrom)
                    )
            }
        }
    }

}

/**
 * String route with optional NavOptions and navigator extras. Any exception from navigate, such as
 * a route absent from the graph, is caught and only its message is logged.
 */
fun NavHostController.safeNavigate(route: String, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? =null) {
    try {
        navigate(route, navOptions,navigatorExtras)
    } catch (e: Exception) {
        Log.e("safeNavigate", "Exception ${e.message}")
    }
}

/**
 * Overload for type-safe route objects such as Screens instances. The log adds the route's
 * toString so the failing destination can be told apart.
 */
fun NavHostController.safeNavigate(route: Any) {
    try {
        navigate(route)
    } catch (e: Exception) {
        Log.e("safeNavigate", "Exception ${e.message} ${route.toString()}")
    }
}

/** The forms with the controller passed first, as the settings and diary callbacks call them. */
@JvmName("safeNavigateWith")
fun safeNavigate(navController: NavHostController, route: Any) = navController.safeNavigate(route)

/**
 * A Screens argument matches none of the String or Uri overloads, so this forwards to the route:
 * Any extension above with no navigation options.
 */
@JvmName("safeNavigateTo")
fun safeNavigate(navController: NavHostController, screenName: Screens) = navController.safeNavigate(screenName)

/**
 * With a String argument, the most specific match is the string overload at the top, called with
 * null options and null extras, rather than the Any overload.
 */
@JvmName("safeNavigateToRoute")
fun safeNavigate(navController: NavHostController, screenName: String) = navController.safeNavigate(screenName)

/**
 * Deep-link form: the graph is searched for a destination matching the Uri, and a failure to match
 * is caught and logged like the other overloads.
 */
fun NavHostController.safeNavigate(uri: Uri) {
    try {
        navigate(uri)
    } catch (e: Exception) {
        Log.e("safeNavigate", "Exception ${e.message}")
    }
}

/**
 * String route with a NavOptionsBuilder lambda, so callers can set popUpTo or launchSingleTop
 * inline.
 */
fun NavHostController.safeNavigate(route: String, builder: NavOptionsBuilder.() -> Unit) {
    try {
        navigate(route, builder)
    } catch (e: Exception) {
        Log.e("safeNavigate", "Exception ${e.message}")
    }
}

/**
 * Type-safe route with an options builder; navigateToActivityDetails uses this form for every
 * screen it opens with popUpTo or launchSingleTop.
 */
fun NavHostController.safeNavigate(route: Any, builder: NavOptionsBuilder.() -> Unit) {
    try {
        navigate(route, builder)
    } catch (e: Exception) {
        Log.e("safeNavigate", "Exception ${e.message} ${route.toString()}")
    }
}

/**
 * Leaves a screen of the daily activity (DFAD) flow for route; method, when given, is logged as the
 * way the user left it.
 */
fun NavHostController.navigateFromDA(
    route: Screens,
    eventHelper: EventHelper? = null,
    context: LevelContext? = null,
    method: String? = null
) {
    // The click event is sent only when method is non-null and an eventHelper is present, and it
    // is sent before navigating, so it is recorded even if the navigation below fails and is only
    // logged.
    if (method != null) eventHelper?.buttonClickedEvent(method, "Post Activity", "DFAD")
    // launchSingleTop keeps a second copy of route from being pushed if it is already the top
    // destination.
    safeNavigate(route) {
        launchSingleTop = true
    }
}
