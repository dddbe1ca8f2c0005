package level.game.feature_iap.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapCoachDetails
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

// A coach's image above the coach's name; tapping either opens the coach's details.
@Composable
internal fun CoachDetailsCard(
    details: IapCoachDetails = IapCoachDetails(
        1,
        coachName = "Sample Coach",
        coachImage = "https://images.pexels.com/photos/163036/mario-luigi-yoschi-figures-163036.jpeg"
    ),
    typography: Typography = levelCompactTypography,
    imageSize: Dp = 100.dp,
    navigateToCoachDetails: (Int, String) -> Unit
) {
    // IntrinsicSize.Min sizes the column to its children's minimum intrinsic width, so the name's
    // fillMaxWidth fills that width rather than widening the card to fit a long multi-word name.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .clickable {
                navigateToCoachDetails(details.coachId, details.coachName)
            },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        loadImageForThisUrl(
            imageUrl = details.coachImage,
            modifier = Modifier
                .clip(
                    RoundedCornerShape(20.dp)
                ),
            imageSize,
            imageSize,
            {
                // The image gets the same callback as the column, so tapping the image opens the
                // same coach details as tapping the name.
                navigateToCoachDetails(details.coachId, details.coachName)
            }
        )
        // The explicit color argument and the style's color are both white, so the name stays
        // white whichever one applies.
        Text(
            text = details.coachName, modifier = Modifier
                .fillMaxWidth(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            style = typography.bodyMedium.copy(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(R.font.bold)
                )
            )
        )
    }
}
