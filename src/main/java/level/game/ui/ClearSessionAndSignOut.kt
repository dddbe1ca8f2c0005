/*
 * Wipes the signed-in user's local state through HomeViewModel: offline data first, then Coil's
 * image caches, a fixed set of preferences reset to empty, zero or false, the stored user, and
 * finally the Google sign-in client.
 */
package level.game.ui

import android.content.Context

import coil.Coil

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import level.game.level_core.domain.User

internal suspend fun HomeViewModel.clearSessionAndSignOut(context: Context) {
    commonOfflineRepo.deleteAllOfflineData()
    // Clearing memory cache and disk cache
    val imageLoader = Coil.imageLoader(context)
    // Either cache is null when the image loader was built without it, and the safe call then
    // skips that clear.
    imageLoader.memoryCache?.clear()
    imageLoader.diskCache?.clear()

    dataPreferencesManager.setOnboardingTags("")
    dataPreferencesManager.setUserRevenueCategory("")
    dataPreferencesManager.setUserEngagementInSeconds(0)
    dataPreferencesManager.setCoinsEarnedToday(0)
    dataPreferencesManager.setTodaysNotificationCount(0)
    dataPreferencesManager.setFromFacebook(false)
    dataPreferencesManager.setInstallReferrerCalled(false)
    dataPreferencesManager.setUserDeviceType("")
    dataPreferencesManager.setTodayDynamicStructure("")
    dataPreferencesManager.setVisitedTodayBannerScreens("")
    dataPreferencesManager.setUserSelectedGoal(0)
    dataPreferencesManager.setLoggedInPref(false)
    dataPreferencesManager.setAppOpenCount(0)
    dataPreferencesManager.setJourneyStarted(false)

    // The stored user is replaced by a default-constructed User, not removed.
    userRepository.updateData(User())
    // Sign-out goes through a client built with default sign-in options plus email.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .build()
    GoogleSignIn.getClient(context, gso).signOut()
}
