/*
 * Requests today's dynamic structure from the payments repository, signing the request with a JWT
 * whose claims carry device tier and revenue intent as integer codes, and stores a successful
 * result in preferences as JSON.
 */
package level.game.feature_payments.presentation

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.level_core.networking.Status

internal suspend fun PaymentsViewModel.fetchTodayDynamicStructure() {
    // Each claim maps its first listed value to 0, its second to 1 and anything else, null
    // included, to 2; so HIGH_END gives device_type 0 and an unset category gives user_intent 2.
    val resource = levelPaymentRepository.getTodayDynamicStructure(
        jwtToken = jwtBuilder.createJwt(
            customClaims = mapOf(
                "device_type" to when (preferencesManager.userDeviceType) {
                    "HIGH_END" -> 0
                    "MID_END" -> 1
                    else -> 2
                },
                "user_intent" to when (preferencesManager.userRevenueCategory) {
                    "HIGH_INTENT" -> 0
                    "HESITANT_TO_COMMIT" -> 1
                    else -> 2
                },
                "is_old_premium" to false,
                "user_type" to "PREMIUM"
            )
        )
    )
    // Only a successful response writes to preferences; any other status leaves the stored value
    // as it was.
    when (resource.status) {
        Status.SUCCESS -> {
            // Success is assumed to carry data, so a successful response with null data throws
            // here.
            preferencesManager.setTodayDynamicStructure(
                Json.encodeToString(
                    resource.data!!
                )
            )
        }

        else -> {}
    }
}
