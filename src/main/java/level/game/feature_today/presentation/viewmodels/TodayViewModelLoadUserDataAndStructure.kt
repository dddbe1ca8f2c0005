/*
 * Builds a JWT whose claims encode the stored device type, revenue intent, old-premium flag and
 * plan name. It then shows any cached today structure in a launched coroutine while the repository
 * call runs. On a successful, non-null response, the fetched list is compared with the cached JSON
 * and saved when it differs. Only when no cache exists is the fetched structure also pushed
 * straight into the screen state.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.level_core.components.LevelUserType
import level.game.level_core.networking.Status
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * Builds a JWT from the user's device type, revenue intent and plan, shows the cached
 * today structure and fetches today's dynamic structure from the repository.
 */
internal suspend fun TodayViewModel.loadUserDataAndStructure(
    scope: CoroutineScope, userType: String
) {
    val userDeviceType = preferencesDataRepository.getUserDeviceType()
    // Maps the stored device type to a numeric claim: "HIGH_END" becomes 0 and "MID_END" becomes
    // 1. Anything else, including an empty string, becomes 2.
    val userDeviceTypeValue = when (userDeviceType) {
        "HIGH_END" -> 0
        "MID_END" -> 1
        else -> 2
    }

    val userRevenueCategory = preferencesDataRepository.getUserRevenueCategory()
    // Maps the stored revenue intent the same way: "HIGH_INTENT" becomes 0 and
    // "HESITANT_TO_COMMIT" becomes 1. Any other value, including an empty one, becomes 2.
    val userRevenueCategoryValue = when (userRevenueCategory) {
        "HIGH_INTENT" -> 0
        "HESITANT_TO_COMMIT" -> 1
        else -> 2
    }

    // True only for a premium user whose stored revenue category is empty. Such a user also gets
    // user_intent 2.
    val isOldPremium =
        userType == LevelUserType.PREMIUM.id && preferencesDataRepository.getUserRevenueCategory()
            .isEmpty()

    // The user_type claim becomes "PREMIUM" or "FREE_TRIAL" for those ids; any other userType
    // becomes "FREE".
    val jwtToken = jwtBuilder.createJwt(
        mapOf(
            "device_type" to userDeviceTypeValue,
            "user_intent" to userRevenueCategoryValue,
            "is_old_premium" to isOldPremium,
            "user_type" to if (userType == LevelUserType.PREMIUM.id) "PREMIUM"
            else if (userType == LevelUserType.TRIAL.id) "FREE_TRIAL" else "FREE",
        )
    )

    // Show the cached structure while the current one is fetched
    scope.launch {
        // An empty stored string means there is no cache, so it yields an empty list instead of
        // being decoded.
        val cachedStructure =
            if (preferencesDataRepository.getTodayDynamicStructure().isNotEmpty()) {
                Json.decodeFromString<List<DynamicRenderedData>>(
                    preferencesDataRepository.getTodayDynamicStructure()
                )
            } else {
                emptyList()
            }

        if (cachedStructure.isNotEmpty()) {
            // The list is sorted before grouping, so the map keys come out in ascending indexId
            // order, and each key holds the elements sharing that index.
            _todayScreenState.update {
                it.copy(
                    todayScreenStructure = cachedStructure.sortedBy { element -> element.indexId }
                        .groupBy { element -> element.indexId },
                )
            }
        }
    }

    val response = todayRepo.getTodayDynamicStructure(jwtToken)
    when (response.status) {
        Status.SUCCESS -> {
            if (response.data != null) {
                // A cache already exists here. The fetched list is only written to preferences
                // when it differs from the cached one, and the screen state is not touched in this
                // branch.
                if (preferencesDataRepository.getTodayDynamicStructure().isNotEmpty()) {
                    val fetchStructure = Json.decodeFromString<List<DynamicRenderedData>>(
                        preferencesDataRepository.getTodayDynamicStructure()
                    )

                    if (fetchStructure != response.data) {
                        // Saving the structure to cache
                        val stringStructure = Json.encodeToString(
                            response.data
                        )
                        preferencesDataRepository.setTodayDynamicStructure(stringStructure)
                    }
                } else {
                    // With no cache, the fetched structure is shown right away, sorted and grouped
                    // by indexId like the cached path, and then saved.
                    _todayScreenState.update {
                        it.copy(
                            todayScreenStructure = response.data?.sortedBy { element -> element.indexId }
                                ?.groupBy { element -> element.indexId } ?: emptyMap(),
                        )
                    }

                    // Saving the structure to cache
                    val stringStructure = Json.encodeToString(
                        response.data
                    )
                    preferencesDataRepository.setTodayDynamicStructure(stringStructure)
                }
            }
        }

        else -> {}
    }
}
