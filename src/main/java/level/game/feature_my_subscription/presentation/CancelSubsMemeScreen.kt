/*
 * Shows a screen that asks the user to confirm they want to cancel their subscription. It has a
 * titled scaffold with a back action, a scrollable body built from lazy list items, and two
 * buttons placed in the scaffold's extra content slot. CancelSubsMemeScreen holds the scroll state
 * and the typography and passes both down. CancelMemePageContent fills the scaffold's lazy list
 * using the scaffold's top padding and the user's name and premium_till. The back, keep and cancel
 * choices all go out through callbacks, and the only state kept here is the scroll position.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.domain.User
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun CancelSubsMemeScreen(
    user: User,
    onCancelSubscription: () -> Unit,
    onBack: () -> Unit,
    keepMyPlan: () -> Unit
) {

    // Uses levelCompactTypography when the context gives no typography, so every style read below
    // comes from a non-null value.
    val typography = levelContext().typography ?: levelCompactTypography

    // Remembered so the scroll position survives recomposition, then handed to the scaffold as
    // lazyState.
    val listState = rememberLazyListState()

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // bottomPadding is zero because the button column adds its own navigation-bar inset and
        // 20dp bottom padding.
        LevelScaffold(
            backgroundColor = darkBackground,
            title = {
                Text(text = "Cancel Subscription", color = Color.White, style = typography.titleMedium)
            },
            backButtonColor = Color.White,
            toolbarColor = darkBackground,
            onBack = {
                onBack()
            },
            content = { padding ->
                CancelMemePageContent(typography, padding.calculateTopPadding(), user)
            },
            lazyState = listState,
            bottomPadding = 0.dp,

            extraContent = { buttonModifier ->
                Column(
                    modifier = buttonModifier
                        .navigationBarsPadding()
                        .padding(bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    // The keep button is filled purple, while the cancel button below is dark with
                    // a purple border. Both use a 2dp border (transparent here), so the two
                    // buttons take up the same space.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        onClick = keepMyPlan,
                        backgroundColor = purpleIconColor,
                        text = "Keep your plan",
                        textColor = Color.White,
                        textStyle = typography.labelSmall,
                        borderStroke = BorderStroke(2.dp, Color.Transparent))

                    // Only forwards the tap to onCancelSubscription; nothing is cancelled inside
                    // this composable.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        onClick = onCancelSubscription,
                        backgroundColor = darkBackground,
                        text = "Continue to cancel subscription",
                        textColor = Color.White,
                        textStyle = typography.labelSmall,
                        borderStroke = BorderStroke(2.dp, purpleIconColor))
                }
            }
        )
    }

}

/**
 * Written as a LazyListScope extension so each block becomes its own lazy item inside the
 * scaffold's list. topPadding comes from the scaffold's content padding.
 */
private fun LazyListScope.CancelMemePageContent(typography: Typography, topPadding: Dp, user: User) {
    // The first item is a spacer as tall as the top padding. For example, with 56dp of padding the
    // image starts 56dp down, clear of the toolbar, and can still scroll up beneath it.
    item { Spacer(modifier = Modifier.height(topPadding)) }

    item {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            painter = painterResource(R.drawable.img_cancel_subs_page),
            contentDescription = "Cancel Subscription Image")
    }

    item { SpacerHeight20() }

    item {
        Column(modifier = Modifier.padding(horizontal = 15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // An explicit fontSize of 20.sp overrides the style's size, while colour and the other
            // style attributes still apply.
            Text(text = "Hey ${user.name},\nIf you have made your mind, you need to know this!",
                color = Color.White,
                fontSize = 20.sp,
                style = typography.titleSmall)

            SpacerHeight20()

            Text(text = "Cancel Subscription", color = Color.White, style = typography.titleSmall)

            SpacerHeight20()

            // premium_till is inserted as-is between two resource strings with a space on each
            // side, so the date shows in whatever format User stores it.
            Text(text = "${stringResource(level.game.level_resources.R.string.cancel_point1_1)} ${user.premium_till} ${stringResource(level.game.level_resources.R.string.cancel_point1_2)}",
                color = Color.White,
                fontSize = 20.sp,
                style = typography.bodyMedium)

            SpacerHeight20()

            Text(text = stringResource(level.game.level_resources.R.string.cancel_point2),
                color = Color.White,
                fontSize = 20.sp,
                style = typography.bodyMedium)

            SpacerHeight20()

            // Unlike point 1, premium_till is joined to cancel_point3_2 with no space between
            // them.
            Text(text = "${stringResource(level.game.level_resources.R.string.cancel_point3_1)} ${user.premium_till}${stringResource(level.game.level_resources.R.string.cancel_point3_2)}",
                color = Color.White,
                fontSize = 20.sp,
                style = typography.bodyMedium)
        }
    }
}
