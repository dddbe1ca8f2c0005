package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.likeButtonColor
import level.game.level_resources.R
import unnamed.levelContext

// The continue-playing card: a thumbnail with favourite and premium badges,
// the type, the title and a description.

@Composable
fun ContinuePlayingBoxCard(
    activity: ActivityResponse,
    type: String,
    typeColor: Color,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    description: @Composable () -> Unit,
    navigateToDetails: (activity: ActivityResponse) -> Unit = {},
    isActivityFavorite: Boolean = false,
    onFavoriteClick: () -> Unit,
) {

    val context = levelContext()


    val isUserPremium = context.isCurrentUserPremium.value

    Column(
        modifier = Modifier
            .clickable { navigateToDetails(activity) }
            .width(cardWidth)
            .height(cardHeight),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {

        Box {
            // The thumbnail is square (cardWidth by cardWidth) and navigates like the card itself.
            // With a null thumbnailSmUrl nothing is drawn, and the box shrinks to fit its badges.
            activity.thumbnailSmUrl?.loadImageForThisUrl(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    ),
                width = cardWidth,
                height = cardWidth,
                onClick = {
                    navigateToDetails(activity)
                }
            )

            // Round badge at the top-end corner with a 70% opaque dark fill, so the icon stays
            // visible over bright thumbnails.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(Color(0xFF282829).copy(alpha = 0.7f))

            )
            {
                // Both icons call onFavoriteClick and neither changes state here; the icon only
                // switches when the caller passes a new isActivityFavorite. The icon's own
                // clickable takes the tap, so the card's navigation does not also fire.
                if (isActivityFavorite) {
                    Icon(
                        painter = painterResource(R.drawable.favorite_activity),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                onFavoriteClick()
                            }
                            .padding(5.dp)
                            .size(15.dp),
                        tint = likeButtonColor
                    )

                } else {
                    Icon(
                        painter = painterResource(R.drawable.not_favorite),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                onFavoriteClick()
                            }
                            .padding(5.dp)
                            .size(15.dp),
                        tint = Color.White
                    )

                }
            }

            // Premium badge appears only for non-premium users on activities whose isPaid equals
            // exactly 1; any other value shows no badge.
            if (!isUserPremium) {
                if (activity.isPaid == 1) {
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 10.dp, top = 10.dp)
                            .size(25.dp),
                        tint = Color.White
                    )

                }
            }

        }

        Text(
            text = type,
            color = typeColor,
            style = typography.bodySmall
        )
        // The title and the description box both take weight 1F, so they split equally the height
        // left in cardHeight after the square thumbnail, the type line and the 10dp gaps.
        Text(
            text = activity.name ?: "",
            maxLines = 2,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            color = Color.White,
            style = typography.bodyMedium
        )

        Box(
            modifier = Modifier
                .weight(1F)
                .fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ) {
            description()
        }
    }
}
