@file:JvmName("PerformanceScreenKt")

package level.game.feature_performance.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_gift_a_subscription.presenation.screens.HowItWorksInfo
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_resources.R

internal val howGiftWorksList = listOf(
    HowItWorksInfo(
    R.drawable.streak_emoji ,
    "What is Streak Freeze?",
    "It is a feature that ensures your streak is unbroken even if you miss a day."
    ),
    HowItWorksInfo(
        R.drawable.streak_freeze_how_to,
        "How it works?",
        "Click on the Frozen icon on the Streaks bar. When you \u2018freeze\u2019 a missed day, that day will count as part of your streak!"
    ),
    HowItWorksInfo(
        R.drawable.streak_freeze_emoji_with_hands,
        "How often can you use it?",
        "You get 2 free Streak Freezes a month. Upgrade to premium to enjoy 5 a month. "
    )
)

internal val howLeagueWorks = listOf(
    HowItWorksInfo(
        R.drawable.league_intro_1,
        "What are Leagues?",
        "Leagues are the new XP leaderboard. Compete with users across the globe and elevate" +
                " yourself to the next level!"
    ),
    HowItWorksInfo(
        R.drawable.league_intro_2,
        "How it works?",
        ""
    ),
    HowItWorksInfo(
        R.drawable.league_intro_3,
        "Ready for the big Leagues?",
        "Start your journey for the most fun but intense competition we\u2019ve ever built. Let the games begin."
    )
)

@Composable
fun DemotionBox() {
    // The row is at least 40dp tall: the 30dp icons plus 5dp padding above and below. The
    // background covers that padding. There is no horizontal padding, so SpaceEvenly alone sets
    // the gaps at the edges and between items.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = diaryIconBgColor)
            .padding(
                horizontal = 0.dp,
                vertical = 5.dp
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same icon is used on both sides, so the label is framed symmetrically.
        Image(
            painter = painterResource(id = R.drawable.league_demotion_icon),
            contentDescription = "League Demotion Icon",
            modifier = Modifier
                .size(30.dp)
        )

        Text(
            text = "Demotion Zone",
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.bold)),
        )

        Image(
            painter = painterResource(id = R.drawable.league_demotion_icon),
            contentDescription = "League Demotion Icon",
            modifier = Modifier
                .size(30.dp)
        )
    }
}


@Composable
fun DividerColon() {
    // The 5dp spacing applies between the colon and the blank line below it.
    Column(
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The weight only labels this font inside the family. The glyphs still come from the bold
        // file, so the colon renders bold.
        Text(
            text = ":",
            style = TextStyle(
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.bold, FontWeight.Normal)),
            )
        )
        // This blank 12sp line, with the 5dp gap above it, sets the column's height and the
        // colon's vertical position. Removing it shifts both.
        Text(
            text = "",
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.light, FontWeight.Normal))
        )
    }
}
