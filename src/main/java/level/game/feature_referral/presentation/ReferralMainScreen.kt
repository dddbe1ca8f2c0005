/*
 * Builds the referral screen as a dark LevelScaffold with a white title and back button, whose
 * lazy list is filled by referralContent. It reads typography, screen height and premium status
 * from levelContext, then passes a header height and the premium flag into the list builder.
 */
package level.game.feature_referral.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography

import level.game.level_resources.R

import unnamed.levelContext

@Composable
private fun ReferralMainScreen(
    onBack: () -> Unit = {}
) {
    val context = levelContext()
    // Falls back to the compact typography when the context supplies none.
    val typography = context.typography ?: levelCompactTypography
    val headerImageHeight = getHeaderHeight(context.screenHeight)
    // The same list state is handed to the scaffold as lazyState, and it is remembered across
    // recompositions.
    val listState = rememberLazyListState()
    val unlocked = levelContext().isCurrentUserPremium.value
    LevelScaffold(
        backgroundColor = darkBackground,
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        title = {
            Text(
                text = stringResource(R.string.referralScreenTitle),
                style = typography.titleMedium,
                color = Color.White
            )
        },
        onBack = onBack,
        lazyState = listState,
        bottomPadding = 0.dp,
        content = {
            referralContent(headerImageHeight = headerImageHeight, isUserPremium = unlocked)
        }
    )
}


/**
 * Adds a single list item holding the gradient header image, with its height supplied by the
 * caller.
 */
fun LazyListScope.referralContent(headerImageHeight: Dp, isUserPremium: Boolean = true,) {
    item {
        // TopStart alignment pins the header to the upper left corner of the box.
        Box(contentAlignment = Alignment.TopStart) {
            HeaderWithGradient(
                image = R.drawable.referral_header,
                gradientColor = darkBackground,
                height = headerImageHeight,
            )
        }
    }
}
