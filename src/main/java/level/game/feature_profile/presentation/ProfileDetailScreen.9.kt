package level.game.feature_profile.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.constants.Screens
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_resources.R

// Promotional card with a tappable referral prompt and a premium image; tapping opens the referral screen.
@Composable
fun ReferAndWinBanner(
    typography: Typography = levelCompactTypography,
    onNavigate: (Screens)->Unit
){
    // Padding comes before clip, background and clickable, so the 20dp side margins stay outside
    // the rounded pill and taps in them do nothing. Because clickable follows clip, the touch
    // ripple is cut to the rounded shape.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(60.dp))
            .background(performanceTabSelectedBg)
            .clickable {
                // A new ReferralScreen value is built on every tap.
                onNavigate(Screens.ReferralScreen())
            }
    ){
        Row (
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column(
                modifier = Modifier.padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ){
                val levelMediumFontFamily = FontFamily(
                    Font(R.font.black)
                )
                Text(
                    text = "Refer and Win",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 15.sp,
                    fontFamily = levelMediumFontFamily
                )
                Spacer(modifier = Modifier.height(7.dp))
                // The newline breaks the text into two lines, and the second line starts with a
                // space. The explicit color and lineHeight take precedence over the labelSmall
                // values.
                Text(
                    text = "15 Days free Premium\n Subscription",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color.White,
                    lineHeight = 15.sp,
                    style = typography.labelSmall
                )
            }
            // With weight(1f), the image takes whatever width the text column and arrow leave
            // over, which keeps the arrow at the trailing edge.
            Image(
                painter = painterResource(R.drawable.premium_banner),
                contentDescription = "Premium Image",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp , top = 10.dp)
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "Right Arrow",
                tint = Color.White
            )
        }
    }
}
