/*
 * Shows JourneyPremiumUserBanner inside an animated-visibility scope. Its close action clears the
 * shared isPremiumDialogVisible flag.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class JourneyPremiumBannerContent(
    private val typography: Typography,
    private val navigateToPaymentPage: () -> Unit,
    private val isPremiumDialogVisible: MutableState<Boolean>,
) {
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        JourneyPremiumUserBanner(
            typography = typography,
            navigateToPaymentPage = remember(navigateToPaymentPage) {
                NavigateToPaymentAction(navigateToPaymentPage)
            },
            onClose = remember { DismissPremiumDialogAction(isPremiumDialogVisible) },
        )
    }
}
