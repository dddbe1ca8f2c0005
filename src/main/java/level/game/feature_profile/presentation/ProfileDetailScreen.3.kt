package level.game.feature_profile.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

/**
 * Shows one activity's title, an icon for known titles, its count and its XP on a fixed-size card.
 * Zero or negative numbers are printed as they are.
 */
@Composable
fun CompletedActivityCard(
    typography: Typography = levelCompactTypography,
    title: String = "Meditation",
    data: Int = 0,
    textColor: Color = Color.White,
    cardWidth: Dp = 200.dp,
    cardHeight: Dp = 200.dp,
    activityXp: Int = 0,
    backgroundColor: Color = activityCardBackgroundColor
) {
    // Padding comes after width and height, so it eats into the fixed size: a 200dp card leaves
    // 160dp of height for the column.
    Box(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(15.dp))
            .border(1.5.dp, darkBorder, RoundedCornerShape(15.dp))
            .width(cardWidth)
            .height(cardHeight)
            .padding(vertical = 20.dp),
    ) {
        // SpaceBetween pins the title to the top and the XP row to the bottom, and spreads the
        // icon and count rows between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = textColor,
                style = typography.bodyMedium,
            )

            // Icon picked by the activity title
            Box(modifier = Modifier){
                // Each when has no else branch, and the match is exact and case-sensitive. Any
                // other title draws no image, and the empty Box then takes no space.
                when(title) { "Meditation" ->    Image(painter = painterResource(id = R.drawable.explore_meditation), contentDescription = "", Modifier.background(Color.Transparent).size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
                when(title) { "Music" ->    Image(painter = painterResource(id = R.drawable.explore_music), contentDescription = "", Modifier.size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
                when(title) { "Workout" ->   Image(painter = painterResource(id = R.drawable.explore_body), contentDescription = "", Modifier.size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
                when(title) { "Sleep" ->   Image(painter = painterResource(id = R.drawable.explore_sleep), contentDescription = "", Modifier.size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ){
                Text(
                    text = "Count: ",
                    color = textColor,
                    style = typography.headlineSmall
                )
                // The number uses a bold font at 18.sp set here, so the typography parameter does
                // not change it.
                Text(
                    text = data.toString(),
                    color = textColor,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    fontSize = 18.sp
                )
            }

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ){
                Text(
                    text = "XP: ",
                    color = textColor,
                    style = typography.headlineSmall
                )

                Text(
                    text = activityXp.toString(),
                    color = textColor,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    fontSize = 18.sp
                )
            }

        }
    }
}
