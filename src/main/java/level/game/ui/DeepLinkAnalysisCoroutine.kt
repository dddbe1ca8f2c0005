/*
 * Sends the device's Android ID and a deep link URL, packed into a JWT, to the repository's UTM
 * data endpoint.
 */
package level.game.ui

import android.content.Context
import android.provider.Settings

internal suspend fun HomeViewModel.deepLinkAnalysisCoroutine(context: Context,homeViewModel: HomeViewModel, deeplinkUrl: String) {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    val utmDetailsJwtDeepLink = jwtBuilder.createJwt(
        mapOf("device_id" to androidId, "utm_data" to deeplinkUrl)
    )
    homeRepo.saveUtmData(utmDetailsJwtDeepLink)
}
