package level.game.level_core.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelPinkColor
import level.game.level_resources.R

// Trending activity card: a row with the thumbnail, the name, the time and XP, and a
// favorite toggle.
@Composable
private fun TrendingActivityCard(
    response: ActivityResponse,
    isFavorite: Boolean,
    onFavoriteClick: (ActivityResponse) -> Unit,
    typography: androidx.compose.material3.Typography,
    onActivityClicked: (ActivityResponse) -> Unit
) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 20.dp)
                .clickable { onActivityClicked(response) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image
            response.thumbnailSmUrl?.let { imageUrl ->
                loadImageForThisUrl(
                    url = imageUrl,
                    modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                    width = 50.dp,
                    height = 50.dp,
                    onClick = { onActivityClicked(response) }
                )
            }
              // The spacer stays even when there is no thumbnail, so the text is still inset from
              // the row's start.
              SpacerWidth10()
              Column {
                  Text(
                      text = response.name ?: "",
                      color = Color.White,
                      fontSize = 14.sp,
                      fontFamily = FontFamily(Font(R.font.semi_bold))
                  )
                  SpacerHeight5()
                  // Minutes come from integer division, so the value is cut down rather than
                  // rounded: 150 seconds shows as "2 mins" and 59 seconds as "0 mins".
                  Text(
                      text = "${response.timeInSeconds?.div(60)} mins \u2022 ${response.xp} XP",
                      color = Color.White,
                      style = typography.bodySmall
                  )
              }
            // Filling the width here takes whatever the thumbnail and text leave over in the row,
            // so CenterEnd puts the heart at the row's right edge, inside the 20dp end padding.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The card keeps no favorite state of its own. Both branches hand the same
                // response to onFavoriteClick, and only the icon and tint follow the isFavorite
                // value the caller passes in.
                if (isFavorite) {
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Default.Favorite,
                        contentDescription = "",
                        modifier = Modifier
                            .size(25.dp)
                            .align(alignment = Alignment.CenterEnd)
                            .bounceClick {
                                onFavoriteClick(response)
                            },
                        tint = levelPinkColor
                    )
                } else {
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Default.FavoriteBorder,
                        contentDescription = "",
                        modifier = Modifier
                            .size(25.dp)
                            .align(alignment = Alignment.CenterEnd)
                            .bounceClick {
                                onFavoriteClick(response)
                            },
                        tint = Color.White
                    )
                }
            }
        }
}
