/*
 * Clears local session state on the view model's dependencies, in this order: offline data, Coil
 * caches, stored preferences and the user record. It then signs out of Google. As a suspend
 * extension it must run inside a coroutine.
 */
package level.game.feature_profile.presentation

import android.content.Context
import coil.Coil
import coil.annotation.ExperimentalCoilApi
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import level.game.level_core.domain.User

@OptIn(ExperimentalCoilApi::class)
internal suspend fun ProfileViewModel.logoutCleanup(context: Context) {
    commonOfflineRepo.deleteAllOfflineData()
    // Either Coil cache may be null, and the ?. call then skips it.
    Coil.imageLoader(context).memoryCache?.clear()
    Coil.imageLoader(context).diskCache?.clear()
    // Each preference goes back to an empty string, 0 or false.
    dataPreferencesManager.apply {
        setOnboardingTags("")
        setUserSelectedGoal(0)
        setLoggedInPref(false)
        setFromFacebook( false)
        setInstallReferrerCalled(false)
        setUserDeviceType("")
        setTodayDynamicStructure("")
        setVisitedTodayBannerScreens("")
    }
    // store an empty user in place of the signed-out one
    userDataRepo.updateData(User())
    // The client is built with default email sign-in options before signOut is called on it.
    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail().build()
    GoogleSignIn.getClient(context, options).signOut()
}
