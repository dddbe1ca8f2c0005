/*
 * Reads the Play install referrer and sends it with the device ID in a JWT to the UTM data
 * endpoint. The parsed source is stored, and the second part of the parse goes to the UTM content
 * callback.
 */
package level.game.ui

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import java.util.Locale

internal suspend fun HomeViewModel.installReferrerSetupFinishedCoroutine(
    referrerClient: InstallReferrerClient,
    homeViewModel: HomeViewModel,
    deviceId: String,
    onUtmContentFound: (String) -> Unit
) {
    try {
        // When the client isn't ready nothing is saved and the called flag stays unset.
        if (referrerClient.isReady) {
            val response: ReferrerDetails = referrerClient.installReferrer

            val referrerUrl = response.installReferrer
            val utmDetailsJwt = jwtBuilder.createJwt(
                mapOf(
                    "device_id" to deviceId,
                    "utm_data" to referrerUrl
                )
            )
            val sourceDetails =  extractInstallSource(referrerUrl)
            extractUtmContent(sourceDetails.second, onUtmContentFound)
            Log.d("InstallReferrer", "Source: ${sourceDetails.first} ${sourceDetails.second}")
            dataPreferencesManager.setUtmSource(sourceDetails.first)
            // Stored as from-Facebook when the lowercased source contains facebook or the
            // Instagram apps domain.
            dataPreferencesManager.setFromFacebook(sourceDetails.first.lowercase(Locale.US)
                .contains("apps.instagram.com") || sourceDetails.first.lowercase(Locale.US)
                .contains("facebook"))
            homeRepo.saveUtmData(utmDetailsJwt)
            // Set only after the save call returns, so an exception earlier leaves it unset.
            dataPreferencesManager.setInstallReferrerCalled(true)
        }
    }catch (e : Exception) {
        // Errors are logged and not rethrown.
        Log.e("HomeViewModel",e.message.toString())
    }
}
