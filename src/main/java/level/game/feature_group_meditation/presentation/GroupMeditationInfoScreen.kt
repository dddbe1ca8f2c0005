/*
 * Shows a fixed information screen about group meditation: a gradient header image at the top, two
 * titled text sections, and an invite button at the bottom. It keeps no state of its own. Its only
 * action is the invite button, which passes the click to the onInviteFriends callback given by the
 * caller. Screen height and typography come from levelContext(), and levelCompactTypography is
 * used when the context has no typography.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun GroupMeditationInfoScreen(
    onInviteFriends: () -> Unit
) {

    val context = levelContext()
    // The context typography can be null; in that case every text on this screen uses
    // levelCompactTypography instead.
    val defaultTypography = context.typography ?: levelCompactTypography
    // The header takes a quarter of the screen height, so a screen height of 800 gives a header
    // height of 200.
    val headerHeight = context.screenHeight * 0.25f

    // The outer column stacks the header, the text block and the button area from the top. The
    // same darkBackground is also passed to the header gradient.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderWithGradient(
            R.drawable.group_meditation_header,
            darkBackground,
            headerHeight
        )
        SpacerHeight20()
        // The horizontal padding of 20 dp applies only to the text sections, so the header stays
        // full width.
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight40()
            Text(
                text = "Benefits of group meditation",
                style = defaultTypography.headlineSmall,
                color = Color.White
            )
            SpacerHeight30()
            Text(
                text = stringResource(id = R.string.group_meditaion_desc),
                style = defaultTypography.bodySmall,
                color = Color.White,
                fontSize = 15.sp,
            )
            SpacerHeight40()
            Text(
                text = "How it works",
                style = defaultTypography.headlineSmall,
                color = Color.White
            )
            SpacerHeight30()
            Text(
                text = stringResource(id = R.string.share_groupMed_desc),
                style = defaultTypography.bodySmall,
                color = Color.White,
                fontSize = 15.sp,
            )
        }
        // This box comes after the text column, so fillMaxSize gives it whatever height is left.
        // The button's BottomCenter alignment overrides the box's TopStart content alignment,
        // which puts the button at the bottom of the screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground), contentAlignment = Alignment.TopStart
        ) {

            // navigationBarsPadding is applied before the 20 dp padding, so the button stays above
            // the system navigation bar with an extra margin around it.
            LevelButton(
                text = "Invite friends",
                textStyle = defaultTypography.headlineSmall,
                backgroundColor = purpleIconColor,
                onClick = onInviteFriends,
                border = BorderStroke(1.dp, Color.Transparent),
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(20.dp)
                    .align(alignment = Alignment.BottomCenter)
            )
        }
    }
}
