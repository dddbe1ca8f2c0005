/*
 * Draws the "View All" entry as a column: a dark purple circle holding a white right arrow, a
 * spacer, then a white label. The column is given the card height passed in, and its children are
 * centred in it both ways. Tapping the circle calls onPlayAllClicked with true each time.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkPurple

/**
 * The only state is what the constructor receives. Nothing is kept between compositions.
 */
private class ViewAllItem(
    private val verticalActivityCardHeight: Dp,
    private val onPlayAllClicked: (Boolean) -> Unit,
    private val typography: Typography
) {
    // Trailing "View All" item of the series row.
    @Composable
    fun invoke(scope: LazyItemScope) {
        // A fixed height with Arrangement.Center puts the circle and label in the vertical middle,
        // whatever height is passed.
        Column(
            modifier = Modifier.height(verticalActivityCardHeight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Background and clip both use CircleShape, so the fill is round. The tap handler sits
            // on this Box, so only the circle reacts, not the label.
            Box(
                modifier = Modifier
                    .background(darkPurple, CircleShape)
                    .clip(CircleShape)
                    .bounceClick(onClick = { onPlayAllClicked(true) }),
                contentAlignment = Alignment.Center
            ) {
                // Padding comes before size, so the 30 dp icon gets 10 dp on each side, making the
                // circle 50 dp across.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    tint = Color.White,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                )
            }

            // The spacer separates the circle from the label below it.
            SpacerHeight10()
            Text("View All", style = typography.labelSmall, color = Color.White)
        }
    }
}
