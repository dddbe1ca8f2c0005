/*
 * Registers the device's push token with CleverTap and WebEngage, then sends it with device and
 * user details in a JWT to the app-activity endpoint. The response updates the stored user,
 * onboarding tags, selected goal and the home screen state, and can trigger logout. A failed
 * response only marks the API as failed and keeps the customise button tied to stored tags.
 * Exceptions other than cancellation are swallowed, leaving state unchanged.
 */
package level.game.ui

import android.content.Context
import android.provider.Settings
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessaging
import com.webengage.sdk.android.WebEngage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.level_core.networking.Status

internal suspend fun HomeViewModel.callAppActivityCoroutine(
    context: Context,
    homeViewModel: HomeViewModel,
    logout: () -> Unit
) {
    try {
        val cleverTapAPI = CleverTapAPI.getDefaultInstance(context)
        // The awaited FCM token is reused three times: for CleverTap, for WebEngage, and as the
        // JWT's notification_id.
        val instanceId = FirebaseMessaging.getInstance().token.await()
        cleverTapAPI?.pushFcmRegistrationId(instanceId, true)
        WebEngage.get().setRegistrationID(instanceId)
        // Only the first emission of the stored user is taken, so later updates to it don't affect
        // this call.
        val user = userRepository.getData().first()
        val jwt =  homeViewModel.jwtBuilder.createJwt(
            mapOf(
                "notification_id" to instanceId,
                "device_id" to Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ),
                "device_type" to "1",
                "version" to "3.0.113",
                "last_location" to "",
                "user_id" to user.uuid.toString(),
                "auth_token" to (user.jwt_token ?: ""),
                "last_update_time" to (getLastUpdateTime(context)?:"")
            ),
            false,
            false
        )
        val appActivityResponse = homeRepo.getAppActivity(
            jwt
        )
        when (appActivityResponse.status) {
            Status.SUCCESS -> {
                // The stored user is replaced only when the first returned user has a non-empty
                // uuid.
                appActivityResponse.data!!.user?.let {
                    if (it.getOrNull(0)?.uuid?.isNotEmpty() == true) userRepository.updateData(
                        appActivityResponse.data?.user!![0]
                    )
                }
            }

            else -> {
                // On failure the button still shows if tags were saved by an earlier run.
                _homeScreenState.update {
                    it.copy(
                        showCustomiseLearningButton = dataPreferencesManager.getOnboardingTags().isNotEmpty(),
                        appActivityApiFailed = true,
                    )
                }
                // Returning here skips the tag persistence, logout check and premium update below.
                return
            }
        }

        // Tags are stored as a JSON list; a missing goal is saved as 0.
        appActivityResponse.data!!.onboardingTags?.let {
            dataPreferencesManager.setOnboardingTags(Json.encodeToString<List<Int>?>(it.tags))
            dataPreferencesManager.setUserSelectedGoal(it.goals?.toInt() ?: 0)
        }

        if (appActivityResponse.data!!.user?.getOrNull(0)?.need_to_logout == "1") logout.invoke()

        // When update is null the previous updateStatus is kept; the customise button shows if
        // either the response or stored preferences hold tags.
        _homeScreenState.update {
            it.copy(
                userIsPremiumUser = appActivityResponse.data!!.user?.getOrNull(0)?.subscription_type?.id == 1,
                appActivityApiFailed = false,
                updateStatus = appActivityResponse.data!!.update ?: it.updateStatus,
                showCustomiseLearningButton = (appActivityResponse.data!!.onboardingTags?.tags?.isNotEmpty()
                    ?: false) || dataPreferencesManager.getOnboardingTags().isNotEmpty(),
            )
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still cancels; any other error leaves state as
        // it was.
        if (e is CancellationException) throw e
    }
}
