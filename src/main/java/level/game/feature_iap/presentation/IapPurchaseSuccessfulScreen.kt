/*
 * Renders the full-screen confirmation shown once a purchase succeeds. A dark Box stacks three
 * layers: a top Column holding a gradient header (with confetti, a close icon and a headline over
 * it) and then explanatory text and the given date; two confetti images pinned to the bottom
 * corners; and a button anchored to the bottom. The close icon and the button both call the same
 * onStartCourse callback, so the screen keeps no state and leaves navigation to the caller.
 * Typography comes from levelContext, with a compact fallback.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor

import level.game.level_resources.R

import unnamed.levelContext

/**
 * The date is shown exactly as passed, as the last line of text, and is never parsed or formatted,
 * so the caller must supply display-ready text. Because both parameters have defaults, the screen
 * can be called with no arguments.
 */
@Composable
fun IapPurchaseSuccessfulScreen(
    date: String = "2021-09-09",
    onStartCourse: () -> Unit = { },
) {
    val lch = levelContext()
    // When lch.typography is null, levelCompactTypography is used instead, so every style read
    // below comes from a non-null Typography.
    val typography: Typography = lch.typography ?: levelCompactTypography

    // Box children are drawn in order, so the bottom confetti and the button paint over any Column
    // content they overlap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        // The Column fills only the width, so its content stacks from the top rather than
        // spreading over the full height.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This inner Box takes the size of its largest child, normally the header. For
            // example, a screenHeight of 800 gives a header height of 384, and the overlays align
            // inside that area.
            Box {
                HeaderWithGradient(
                    image = R.drawable.payment_page_header_2,
                    gradientColor = darkBackground,
                    height = lch.screenHeight * 0.48f,
                    contentScale = ContentScale.FillBounds
                )
                // fillMaxHeight(0.45f) is measured against this inner Box, so with a 384 header
                // each confetti image is about 173 tall and scales with the header.
                Image(
                    painter = painterResource(id = R.drawable.confetti),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxHeight(0.45f)
                        .align(Alignment.CenterStart)
                )
                Image(
                    painter = painterResource(id = R.drawable.confetti),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxHeight(0.45f)
                        .align(Alignment.CenterEnd)
                )
                // The clickable modifier comes before statusBarsPadding and padding, so the tap
                // area also covers the status-bar inset and the 20dp margins. Closing calls the
                // same callback as the button.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable(
                            onClick = { onStartCourse() }
                        )
                        .align(Alignment.TopEnd)
                        .statusBarsPadding()
                        .padding(top = 20.dp, end = 20.dp),
                    tint = Color.White
                )
                // The offset lifts the emoji and headline 15dp without changing their measured
                // size, so the Box layout and the spacing below are unaffected.
                Column(
                    modifier = Modifier
                        .offset(
                            y = (-15).dp,
                        )
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.emoji_good),
                        contentDescription = "",
                        modifier = Modifier
                            .size(95.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    SpacerHeight15()
                    Text(
                        text = stringResource(id = R.string.iap_purchase_success),
                        color = diaryHistoryItemCardBorder,
                        textAlign = TextAlign.Center,
                        style = typography.headlineMedium
                       )
                }
            }
            SpacerHeight50()
            Text(
                text = stringResource(R.string.course_purchase),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = typography.bodyLarge
            )
            SpacerHeight20()
            Text(
                text = stringResource(id = R.string.begin_mindful_journey),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = typography.bodyLarge
            )
            SpacerHeight40()
            // These two Texts have no textAlign, but the parent Column still centres them
            // horizontally.
            Text(
                text = stringResource(R.string.course_valid),
                color = Color.White,
                style = typography.bodyLarge
            )
            SpacerHeight10()
            Text(
                text = date,
                color = Color.White,
                style = typography.bodyLarge
            )
        }
        // These confetti images sit in the outer full-screen Box, so their 45% is of the whole
        // screen height, not of the header.
        Image(
            painter = painterResource(id = R.drawable.confetti),
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight(0.45f)
                .align(Alignment.BottomStart)
        )
        Image(
            painter = painterResource(id = R.drawable.confetti),
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight(0.45f)
                .align(Alignment.BottomEnd)
        )
        // navigationBarsPadding is applied before fillMaxWidth and padding, which keeps the button
        // above the navigation bar with 20dp side margins and a 10dp bottom margin. The zero-width
        // transparent border draws no visible outline.
        LevelButton(
            text = "Start your course",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
            onClick = { onStartCourse() },
            backgroundColor = purpleIconColor,
            style = typography.labelMedium,
            borderStroke = BorderStroke(0.dp, Color.Transparent)
        )
    }
}
