/*
 * Draws the referral screen from a ReferralScreenState and passes user actions back out through
 * callbacks. The only state kept here is the list scroll position and the referral code being
 * typed. ReferralScreen builds the page once per composition through ReferralItemContent, giving
 * it the header height, the typography and every callback. That page becomes the single item of
 * LevelScaffold's lazy list, and ApiLoader is stacked over it in the same Box. ReferralTabs,
 * ReferralRewardsScreen and MyReferralScreen are the pieces of that page, and StatCard and
 * ReferralUserRow are the cards they repeat. The withdraw, claim and reminder buttons log a button
 * event through EventHelper before calling their callback.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.data.EventHelper
import level.game.level_core.data.ReferralFaqResponse
import level.game.level_core.data.ReferralUser
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.ReferralSelectedTabBg
import unnamed.levelContext

/**
 * "Refer and earn": the referral header, the Rewards and My Referrals tabs, and the selected tab's
 * page (ReferralItemContent), with a loader over it while the stats load.
 */
@Composable
fun ReferralScreen(
    state: ReferralScreenState,
    eventHelper: EventHelper,
    onBack: () -> Unit,
    onReferralShared: (Boolean) -> Unit,
    withdrawClicked: () -> Unit,
    referralCodeChanged: (String) -> Unit,
    referredByAdded: (String) -> Unit,
    onTabChange: (Int) -> Unit,
    claimRewardClicked: (String) -> Unit,
    sendReminder: (String) -> Unit
) {
    val levelContext = levelContext()
    // Falls back to the compact set when the context carries no typography.
    val typography = levelContext.typography ?: levelCompactTypography
    // The header height comes from the screen height and is only passed on to ReferralItemContent.
    val headerHeight = levelContext.screenHeight.getHeaderHeight()
    // This runs again on each recomposition, so the page always sees the current state and
    // callbacks. Its result is invoked inside the lazy list's item block, with that item scope.
    val content = ReferralItemContent(
        headerHeight, state, typography, eventHelper, onReferralShared, withdrawClicked,
        referralCodeChanged, referredByAdded, onTabChange, claimRewardClicked, sendReminder
    )
    // Both children share one Box, so the loader can draw over the scaffold without replacing it,
    // and the page stays laid out underneath.
    Box(contentAlignment = Alignment.TopStart) {
        LevelScaffold(
            backgroundColor = darkBackground,
            title = { Text("Refer and Earn", style = typography.titleMedium, color = Color.White) },
            backButtonColor = Color.White,
            toolbarColor = darkBackground.copy(alpha = 0.9f),
            onBack = onBack,
            content = { item { content(this) } },
            lazyState = rememberLazyListState(),
            bottomPadding = 0.dp
        )
        // Because it is composed after the scaffold, it sits on top of it for as long as
        // state.isLoading is true.
        if (state.isLoading) ApiLoader()
    }
}

// The two referral tabs; a dot marks My Referrals when something there needs the user.
@Composable
internal fun ReferralTabs(highlight: Boolean, typography: Typography, selectedTab: Int, onTabChange: (Int) -> Unit) {
    // Each tab takes weight 1f, so the two tabs split the row equally after the 10dp gap.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // The list index is compared with selectedTab and handed to ReferralTabClick, so 0 means
        // Rewards and 1 means My Referrals. This matches onTabChange(1) on the Friends joined
        // card.
        listOf("Rewards", "My Referrals").forEachIndexed { index, title ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (index == selectedTab) ReferralSelectedTabBg else Color.Transparent)
                    .border(1.dp, darkBorder, RoundedCornerShape(20.dp))
                    .clickable(onClick = ReferralTabClick(index, selectedTab, onTabChange))
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // Only index 1 can get the bullet. With highlight true the second title reads "My
                // Referrals •", while Rewards stays plain.
                ReferralTabTitle(typography, if (index == 1 && highlight) "$title \u2022" else title)
            }
        }
    }
}

/**
 * Shows the value in yellow above its label. The caller's modifier comes first in the chain, so
 * weight and clickable cover the whole card, outside the clip and padding.
 */
@Composable
private fun StatCard(label: String, value: String, typography: Typography, modifier: Modifier) {
    Column(modifier = modifier.clip(RoundedCornerShape(15.dp)).background(activityCardBackgroundColor).padding(15.dp)) {
        Text(value, color = levelYellow, style = typography.titleMedium)
        Text(label, color = Color.White, style = typography.bodySmall)
    }
}

/**
 * The Rewards tab: rewards earned, the withdraw button (while rewards can be claimed and no
 * withdrawal is pending), who referred the user (or a field to enter their code), invite buttons
 * and the FAQ.
 */
@Composable
internal fun ReferralRewardsScreen(
    eventHelper: EventHelper,
    referredBy: String,
    isReferredUser: Boolean,
    hasClaimableRewards: Boolean,
    withdrawPending: Boolean,
    totalUsers: Int,
    rewardEarned: Int,
    totalReward: Int,
    typography: Typography,
    referralFaqResponse: ReferralFaqResponse,
    onInvite: () -> Unit,
    withdrawClicked: () -> Unit,
    referralCodeChanged: (String) -> Unit,
    referredByAdded: (String) -> Unit,
    onTabChange: (Int) -> Unit,
    onReferralShared: (Boolean) -> Unit
) {
    // The typed code lives only here and is kept by remember, so it starts again from an empty
    // string if this tab leaves the composition.
    var code by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(15.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Tapping Friends joined switches to tab 1, My Referrals.
            StatCard("Friends joined", "$totalUsers", typography, Modifier.weight(1f).clickable { onTabChange(1) })
            // For example, rewardEarned 50 and totalReward 200 show as ₹50 / ₹200.
            StatCard("Rewards earned", "\u20b9$rewardEarned / \u20b9$totalReward", typography, Modifier.weight(1f))
        }
        // The button is enabled only when rewards are claimable and nothing is pending. With both
        // true it shows "Withdrawal in progress" and stays disabled. A click logs the event and
        // then calls withdrawClicked.
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                eventHelper.buttonClickedEvent("Withdraw", "Referral Information")
                withdrawClicked()
            },
            text = if (withdrawPending) "Withdrawal in progress" else "Withdraw",
            enabled = hasClaimableRewards && !withdrawPending
        )
        // A referred user sees who referred them. The code field and the add button appear only
        // while isReferredUser is false.
        if (isReferredUser) {
            Text("Referred by $referredBy", color = Color.White, style = typography.bodyMedium)
        } else {
            OnboardingInputTextField(
                value = code,
                onValueChange = {
                    code = it
                    referralCodeChanged(it)
                },
                placeholder = { Text("Enter the code of who referred you") }
            )
            // Disabled for blank input such as spaces only. A click passes the locally held code,
            // not any value stored by the caller.
            LevelButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { referredByAdded(code) },
                text = "Add referral code",
                backgroundColor = darkBackground,
                border = BorderStroke(1.5.dp, purpleIconColor),
                enabled = code.isNotBlank()
            )
        }
        LevelButton(modifier = Modifier.fillMaxWidth(), onClick = onInvite, text = "Invite a friend")
        // This button always reports true to onReferralShared; the plain invite goes through
        // onInvite instead.
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onReferralShared(true) },
            text = "Invite on WhatsApp",
            backgroundColor = darkBackground,
            border = BorderStroke(1.5.dp, purpleIconColor)
        )
        // The FAQ heading appears only when there is at least one entry. Each entry shows its
        // question and then its answer in grey.
        if (referralFaqResponse.data.isNotEmpty()) {
            Text("FAQs", color = Color.White, style = typography.titleMedium)
            referralFaqResponse.data.forEach { faq ->
                Text(faq.question, color = Color.White, style = typography.titleSmall)
                Text(faq.answer, color = Color.Gray, style = typography.bodySmall)
            }
        }
        SpacerHeight20()
    }
}

/**
 * The My Referrals tab: the friends who joined. Free users can be reminded to subscribe; a premium
 * user's reward can be claimed once.
 */
@Composable
internal fun MyReferralScreen(
    eventHelper: EventHelper,
    claimRewardClicked: (String) -> Unit,
    sendReminder: (String) -> Unit,
    typography: Typography,
    totalUsers: Int,
    freeUsers: List<ReferralUser>,
    premiumUsers: List<ReferralUser>
) {
    // Premium users are listed before free users, each group in the order its list gives.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // totalUsers comes from the caller and is not counted from the two lists, so the heading
        // and the number of rows can differ.
        Text("$totalUsers friends joined", color = Color.White, style = typography.titleMedium)
        // The empty hint depends only on totalUsers being 0, not on whether the lists are empty.
        if (totalUsers == 0) Text("Invite friends to see them here.", color = Color.Gray, style = typography.bodySmall)
        premiumUsers.forEach { user ->
            ReferralUserRow(user.name, typography, if (user.isClaimed == 0) "Claim reward" else "Claimed", user.isClaimed == 0) {
                eventHelper.buttonClickedEvent("Claim Reward", "My Referrals")
                // The user's id goes to claimRewardClicked after the event is logged.
                claimRewardClicked(user.userId)
            }
        }
        freeUsers.forEach { user ->
            ReferralUserRow(user.name, typography, "Send reminder", true) {
                eventHelper.buttonClickedEvent("Send Reminder", "My Referrals")
                sendReminder(user.userId)
            }
        }
        SpacerHeight10()
    }
}

/**
 * The name takes all the width the compact action button does not use. The enabled flag goes
 * straight to LevelButton.
 */
@Composable
private fun ReferralUserRow(name: String, typography: Typography, action: String, enabled: Boolean, onAction: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(15.dp)).background(activityCardBackgroundColor).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(name, color = Color.White, style = typography.bodyMedium, modifier = Modifier.weight(1f))
        LevelButton(onClick = onAction, text = action, enabled = enabled, textStyle = typography.bodySmall, verticalPadding = 6.dp)
    }
}
