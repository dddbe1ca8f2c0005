package level.game.feature_onboarding.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

import kotlinx.coroutines.delay

/**
 * Waits 200 ms, then brings the referral code field into view.
 */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollReferralCodeIntoView(
    bringIntoViewRequester: BringIntoViewRequester,
) {
    // If the calling coroutine is cancelled during this wait, the scroll never happens.
    delay(200)
    bringIntoViewRequester.bringIntoView()
}
