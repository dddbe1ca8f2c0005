/*
 * Renders a heading above a horizontally scrolling row with one CoachDetailsCard per coach. Every
 * card shares one image size computed from the screen width, plus the caller's typography and
 * navigation callback. The caller's modifier styles only the row, not the heading or the enclosing
 * column.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapCoachDetails
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

// Coach details section of the in-app purchase description screen: a heading and a
// horizontally scrolling row of coach items.
@Composable
internal fun CoachDetailsSection(
    modifier: Modifier = Modifier,
    coaches: List<IapCoachDetails> = listOf(
        IapCoachDetails(
            coachId = 1,
            coachName = "Sample Coach",
            coachImage = "https://images.pexels.com/photos/163036/mario-luigi-yoschi-figures-163036.jpeg"
        )
    ),
    typography: Typography = levelCompactTypography,
    navigateToCoachDetails: (id: Int, name: String) -> Unit
) {
    // Computed once per composition and passed to every card, so all cards share one size, a third
    // of the screen width (a width of 360 gives 120).
    val imageWidth = levelContext().screenWidth / 3
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The style replaces headlineMedium's size and font with 20 sp semi-bold, whatever
        // typography is passed in.
        Text(
            text = stringResource(R.string.meet_the_experts),
            modifier = Modifier
                .padding(horizontal = 20.dp),
            color = White,
            style = typography.headlineMedium.copy(
                color = White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.semi_bold))
            )
        )
        // The 20 dp horizontal content padding matches the heading's padding, so the first card
        // lines up with the heading text while still scrolling to the edge.
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // An empty list still shows the heading above an empty row; the card decides when to
            // call navigateToCoachDetails.
            items(coaches) { coach ->
                CoachDetailsCard(
                    details = coach,
                    imageSize = imageWidth,
                    typography = typography,
                    navigateToCoachDetails = navigateToCoachDetails
                )
            }
        }
    }
}
