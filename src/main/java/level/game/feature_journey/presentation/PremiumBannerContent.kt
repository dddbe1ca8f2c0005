/*
 * Shows the premium banner, with its payment button leading to premium navigation and its close
 * button hiding the premium dialog.
 */
package level.game.feature_journey.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun AnimatedVisibilityScope.PremiumBannerContent(
    typography: Typography,
    navigateToPremium: () -> Unit,
    isPremiumDialogVisible: MutableState<Boolean>,
) {
    // The navigation action is rebuilt whenever navigateToPremium changes. The close action is
    // remembered with no key, so it keeps the first state it was passed.
    JourneyPremiumUserBanner(
        typography = typography,
        navigateToPaymentPage = remember(navigateToPremium) { NavigateToPremiumAction(navigateToPremium) },
        onClose = remember { DismissPremiumDialogAction(isPremiumDialogVisible) },
    )
}
