/*
 * Builds the What's New request from the seen banner names, app version code, notification
 * permission state and user type. It stores a successful response in screen state, then passes the
 * banners, sorted by isSeen, to deleteUpdatedWhatsNewBannerItems. Seen names are kept in
 * preferences as a JSON string array.
 */
package level.game.feature_today.presentation.viewmodels

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_today.data.WhatsNewResponse
import level.game.level_core.extensions.shouldAskForNotificationPermissions
import level.game.level_core.networking.Status

internal suspend fun TodayViewModel.loadWhatsNewBanners(context: Context, userType: String) {
    val defaultWhatsNewScreens = listOf(
        "Meet_Brainy_1",
        "Gifting_1",
        "Hall_Of_Fame_1",
        "Community_1",
        "App_Tour_1",
        "Honest_Ad_1"
    )
    // An empty preference is filled with the default names, so the decode below normally reads a
    // non-empty array.
    if (preferencesDataRepository.visitedTodayBannerScreens.isEmpty()) {
        val jsonString = Json.encodeToString(defaultWhatsNewScreens)
        preferencesDataRepository.visitedTodayBannerScreens = jsonString
    }

    val visitedTodayBannerScreensList =
        if (preferencesDataRepository.visitedTodayBannerScreens.isEmpty()) {
            emptyList()
        } else {
            Json.decodeFromString<List<String>>(preferencesDataRepository.visitedTodayBannerScreens)
        }

    val isNotificationPermissionNeeded =
        shouldAskForNotificationPermissions(context)
    // If the package lookup fails, the version_code claim is sent as 0.
    val versionCode  = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (_: PackageManager.NameNotFoundException) {
        0
    }
    // is_notif_permission_given is true when no permission prompt is needed.
    val jwtString = jwtBuilder.createJwt(
        mapOf(
            "version_code" to versionCode,
            "user_seen" to visitedTodayBannerScreensList.ifEmpty {
                // A stored "[]" is replaced by the defaults only in this claim, and the preference
                // itself keeps "[]".
                defaultWhatsNewScreens
            },
            "is_notif_permission_given" to !isNotificationPermissionNeeded,
            "user_type" to userType
        )
    )
    val resource = todayRepo.getWhatsNew(jwtString)
    when (resource.status) {
        Status.SUCCESS -> {
            if (resource.data != null) {
                _todayScreenState.update {
                    it.copy(
                        todayItems = resource.data as WhatsNewResponse?
                    )
                }
            }
        }

        else -> {
            emptyList<Any>()
        }
    }
    // State is read back here, so after a failed or null response any banners from an earlier load
    // are used.
    val todayItems = _todayScreenState.value.todayItems?.data?.sortedBy { whatsNewBannerItem ->
        whatsNewBannerItem.isSeen
    } ?: emptyList()
    if (visitedTodayBannerScreensList.isNotEmpty()) {
        deleteUpdatedWhatsNewBannerItems(
            bannerItems = todayItems,
            visitedTodayBannerScreensList
        )
    }
}
