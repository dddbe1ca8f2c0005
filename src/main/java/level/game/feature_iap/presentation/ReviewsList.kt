/*
 * Renders customer reviews as a vertical stack of cards. ReviewsList walks the given IapReviewData
 * items in order and hands each one's review text, rating and name, plus one shared Typography, to
 * ReviewBox. ReviewBox draws a rounded, bordered card showing a row of star icons, then the name,
 * then the review text.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapReviewData
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Every parameter has a default, so the card can be called with no arguments; stars sets how many
 * star icons are drawn.
 */
@Composable
private fun ReviewBox(
    typography: Typography = levelCompactTypography,
    review: String = "Jabardast app",
    stars: Int = 5,
    name: String = "Aarav",
) {
    // Padding comes before background, so the 20dp horizontal inset sits outside the card.
    // Background and border use the same 20dp corner shape, so the outline follows the fill.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .border(1.dp, darkBorder, RoundedCornerShape(20.dp))
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Draws exactly stars icons and no empty placeholders: a rating of 3 shows three
                // stars, while zero or a negative count shows none.
                repeat(stars) {
                    Icon(
                        painter = painterResource(R.drawable.star_filled),
                        contentDescription = "",
                        modifier = Modifier.size(23.dp),
                        tint = purpleIconColor
                    )
                }
            }
            // Copies bodyLarge and overrides only the font size to 16sp, keeping its other
            // attributes.
            Text(
                text = name,
                color = purpleIconColor,
                style = typography.bodyLarge.copy(
                    fontSize = 16.sp
                ),
            )
            Text(
                text = review,
                color = levelWhite,
                style = typography.bodyMedium,
            )
        }
    }
}


@Composable
internal fun ReviewsList(reviews: List<IapReviewData>, typography: Typography) {
    // An empty list yields an empty column; otherwise cards are separated by 20dp.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Cards appear in list order, each one receiving the caller's typography.
        for (review in reviews) {
            ReviewBox(
                typography = typography,
                review = review.review,
                stars = review.rating,
                name = review.name
            )
        }
    }
}
