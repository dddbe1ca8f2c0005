/*
 * Renders a rounded dark card whose outer Box layers header artwork, a dimmed trophy under a lock
 * icon, and a text column on top of each other. The text column clears the artwork with a fixed
 * spacer rather than by measuring it. The two parameters only change the activity wording and
 * which check icons turn purple. Nothing is stored except the remembered gradient brush.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.exploreWorkoutBackground
import level.game.level_core.ui.languageBoxColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

// Join-league banner of the performance screen.
// It draws the banner artwork, the headline text, the activity count and the completion icons.
@Composable
fun JoinLeagueBanner(remainingActivities : Int = 1, totalActivities: Int = 2) {
    // Padding comes before clip, so the 20dp side inset stays outside the card. Clip comes before
    // background, so the dark fill follows the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(darkBackground),
        contentAlignment = Alignment.TopCenter
    ) {

        // This image is declared first, so it is drawn beneath everything else. Crop fills the
        // full width and trims whatever overflows the bounds.
        Image(
            painterResource(id = R.drawable.league_background_header),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // This inner Box centers its three children on one another, and declaration order puts the
        // lock over the scrim over the trophy.
        Box (
            contentAlignment = Alignment.Center
        ){
            Image(
                painterResource(id = R.drawable.join_league_trophy),
                contentDescription = "",
                modifier = Modifier
                    .height(220.dp)
                    .padding(top = 10.dp),
                contentScale = ContentScale.FillHeight
            )
            // The scrim has the same 220dp height as the trophy and spans the full width, so a 30%
            // dark layer dims the trophy evenly behind the lock.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .background(darkBackground.copy(alpha = 0.3f))
            )
            Image(
                painterResource(id = R.drawable.league_lock_icon),
                contentDescription = "",
                modifier = Modifier.size(100.dp),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // At 230dp this spacer sits just below the 220dp trophy area, so the headline starts
            // under the artwork. If the trophy height changes, this value must change with it, or
            // the text will overlap the image.
            Spacer(modifier = Modifier.height(230.dp))
            Text(
                "Ready to enter the",
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.light, weight = FontWeight.Normal)),
                textAlign = TextAlign.Center
            )
            SpacerHeight10()
            // The brush is created once and reused across recompositions. Its colors are fixed
            // values, so it never needs rebuilding.
            val brush = remember {
                Brush.horizontalGradient(
                    listOf(
                        exploreWorkoutBackground,
                        Color.White,
                        languageBoxColor
                    )
                )
            }
            // The style is rebuilt on every recomposition. Its brush paints the glyphs with the
            // gradient from left to right instead of using a solid color.
            val style = TextStyle(
                brush = brush, // Gradient brush
                fontSize = 26.sp, // Font size
                fontFamily = FontFamily(Font(R.font.black, weight = FontWeight.Normal))
            )

            Text(
                text ="League of SuperMinds?",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = style

            )
            SpacerHeight20()
            // The sentence is split into three Text pieces so the middle count can use a larger,
            // heavier font while the row keeps the pieces centered together.
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(
                    "Complete any ",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.light))

                )

                // The singular form is used only at exactly one: 1 gives "1 activity ", while 2
                // gives "2 activities " and 0 gives "0 activities ".
                Text("${remainingActivities} ${if(remainingActivities == 1) "activity " else "activities "}" , color = Color.White, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.medium)))
                Text(
                    " to enter the league",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.light))
                )
            }
            // This fully qualified call is the same SpacerHeight10 that is imported above.
            level.game.level_core.components.SpacerHeight10()
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // First completed
                if(totalActivities > 1) {
                    // This icon is shown only when totalActivities is above 1. It turns purple
                    // once remainingActivities is 1 or less: with total 2, remaining 2 leaves both
                    // grey, remaining 1 lights this one, and remaining 0 lights both. Padding
                    // after size shrinks the glyph to 20dp inside the 30dp circle.
                    Icon(
                        Icons.Default.Done,
                        contentDescription = "Done",
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(if (remainingActivities <= 1) purpleIconColor else activityCardBackgroundColor)
                            .size(30.dp)
                            .padding(5.dp),
                        tint = Color.White
                    )
                }

                // This icon is always drawn and turns purple only when remainingActivities is 0.
                // With totalActivities of 1, it is the only icon in the row.
                Icon(
                    Icons.Default.Done,
                    contentDescription = "Done",
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (remainingActivities == 0) purpleIconColor else activityCardBackgroundColor)
                        .size(30.dp)
                        .padding(5.dp),
                    tint = Color.White
                )
            }


        }
    }

}
