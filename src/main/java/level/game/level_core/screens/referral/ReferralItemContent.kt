/*
 * Renders a lazy-list item for the referral screen: a full-size dark box with a gradient header
 * image, then a column holding the tab selector and the selected tab's content. The instance holds
 * the screen state and every callback, and is invoked as a composable with an item scope that the
 * body never reads. Tab clicks log analytics events and then pass the index to onTabChange. The
 * content shown depends only on state.selectedTab, so it switches only when the caller supplies a
 * new state.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

internal class ReferralItemContent(
    private val headerHeight: Dp,
    private val state: ReferralScreenState,
    private val typography: Typography,
    private val eventHelper: EventHelper,
    private val onReferralShared: (Boolean) -> Unit,
    private val withdrawClicked: () -> Unit,
    private val referralCodeChanged: (String) -> Unit,
    private val referredByAdded: (String) -> Unit,
    private val onTabChange: (Int) -> Unit,
    private val claimRewardClicked: (String) -> Unit,
    private val sendReminder: (String) -> Unit,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = darkBackground),
            contentAlignment = Alignment.TopStart
        ) {
            HeaderWithGradient(R.drawable.referral_header, darkBackground, headerHeight)

            // The top padding equals headerHeight, so the column starts just below the header,
            // because the Box stacks its children from TopStart.
            Column(
                modifier = Modifier.padding(top = headerHeight),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The first argument is true if either flag is set, e.g. withdrawPending=false
                // with hasClaimableRewards=true gives true.
                ReferralTabs(
                    state.referralStats.withdrawPending ||
                            state.referralStats.hasClaimableRewards,
                    typography, state.selectedTab
                ) {
                    // Tab 0 events are logged only when switching to it from another tab. Clicking
                    // tab 0 while it is already selected, or any click on tab 1, falls into the
                    // else branch and logs the My Referrals events.
                    if (it == 0 && state.selectedTab != it) {
                        eventHelper.buttonClickedEvent("Rewards", "My Referrals")
                        eventHelper.pageVisitEvent("Referral Information", "My Referrals")
                    } else {
                        eventHelper.buttonClickedEvent("My Referrals", "Referral Information")
                        eventHelper.pageVisitEvent("My Referrals", "Referral Information")
                    }
                    // The index is forwarded after logging in every case, including when the
                    // current tab is clicked again.
                    onTabChange.invoke(it)
                }
                // Only the values 0 and 1 render content; any other selectedTab leaves the column
                // showing just the tabs.
                when (state.selectedTab) {
                    0 -> ReferralRewardsScreen(
                        eventHelper,
                        state.referredBy,
                        state.isReferredUser,
                        state.referralStats.hasClaimableRewards,
                        state.referralStats.withdrawPending,
                        state.referralStats.totalUsers,
                        state.referralStats.rewardEarned,
                        state.referralStats.totalReward,
                        typography,
                        state.referralFaqResponse,
                        {
                            // Both this wrapper and onReferralShared itself are passed on; this
                            // wrapper always reports false.
                            onReferralShared.invoke(false)
                        },
                        withdrawClicked,
                        referralCodeChanged,
                        referredByAdded,
                        onTabChange,
                        onReferralShared
                    )

                    // Tab 1 receives only the user counts and the claim and reminder callbacks,
                    // not the rest of the state.
                    1 -> MyReferralScreen(
                        eventHelper, claimRewardClicked,
                        sendReminder,
                        typography,
                        state.referralStats.totalUsers,
                        state.referralStats.freeUsers,
                        state.referralStats.premiumUsers
                    )
                }
            }

        }
    }
}
