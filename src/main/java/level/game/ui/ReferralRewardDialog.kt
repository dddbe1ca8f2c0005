/*
 * Shows the referral reward dialog. LevelContext.cashWithdrawable decides its emoji, title, body,
 * first-button label and whether the first button is shown. The amounts come from referralClaimed,
 * referralWithdraw and referralWithdrawTotal on the same context. A Lottie animation and a spacer
 * are passed in as the dialog's content.
 */
package level.game.ui

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult

import level.game.level_core.components.LevelContext
import level.game.level_core.components.SpacerHeight20
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.DialogEmoji

/**
 * Takes the Lottie animation state and composition result from the caller, so this class only
 * plays an animation it is given.
 */
@Stable
internal class ReferralRewardDialog(
    private val levelContext: LevelContext,
    private val levelTypography: Typography,
    private val progress: LottieAnimationState,
    private val compositionResult: LottieCompositionResult
    ) {

    /**
     * progress is handed over as a lambda, so progress.progress is read whenever the animation
     * asks for it. scale(2.5f) only enlarges the drawing, so the layout still takes 100.dp while
     * the animation is drawn about 250.dp tall, and zIndex 20 draws it above its siblings.
     */
    @Composable
    operator fun invoke() {
        // With cashWithdrawable true the dialog gets WITHDRAW_COIN, "Wohoo!", the referralWithdraw
        // amount and a shown "Withdraw now" button. With false it gets CLAIM_COIN, a title with
        // the referralClaimed amount, the referralWithdrawTotal minimum and a hidden "Okay"
        // button. Both buttons send the toggle the current cashWithdrawable value with empty
        // amount strings.
        CustomDialog(
            cancelable = false,
            emoji = if (levelContext.cashWithdrawable.value) DialogEmoji.WITHDRAW_COIN else DialogEmoji.CLAIM_COIN,
            onCancel = {
                levelContext.currentDialogCancelAction?.invoke()
                levelContext.toggleReferralClaimRewards(null, null, false, levelContext.cashWithdrawable.value, "", "", "")
            },
            onConfirm = {
                levelContext.currentDialogConfirmAction?.invoke()
                levelContext.toggleReferralClaimRewards(shouldShow = false, cashWithdrawable = levelContext.cashWithdrawable.value, claimedCoins = "", withdrawCoins = "", totalWithdrawal = "")
            },
            confirmText = if(levelContext.cashWithdrawable.value) "Wohoo!" else "\u20b9 ${levelContext.referralClaimed.value} added to your wallet",
            typography = levelTypography,
            text = if(levelContext.cashWithdrawable.value) "You earned  \u20b9 ${levelContext.referralWithdraw.value} and can now withdraw it as cash!" else "Minimum withdrawal amount:\n \u20b9 ${levelContext.referralWithdrawTotal.value}",
            firstButtonText = if(levelContext.cashWithdrawable.value) "Withdraw now" else "Okay",
            shouldShowFirstButton = levelContext.cashWithdrawable.value,
            secondButtonText = "Maybe Later",
            content = {
                LottieAnimation(
                    composition = compositionResult.value,
                    progress = { progress.progress },
                    modifier = Modifier
                        .height(100.dp)
                        .scale(2.5f)
                        .zIndex(20f)
                )
                SpacerHeight20()
            }
        )
    }
}
