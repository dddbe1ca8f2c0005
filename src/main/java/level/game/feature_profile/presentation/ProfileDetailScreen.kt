package level.game.feature_profile.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_resources.R

// A single statistic row: an icon in a circle, followed by the title and the value.
@Composable
private fun AllTimeStatItem(typography: Typography, @DrawableRes imageId: Int, title: String, value: Int) {
    val shape = RoundedCornerShape(10.dp)
    // The gradient ends at 0.99, so the last 1% of the width is solid end colour.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(
            brush = Brush.horizontalGradient(0f to Color(0xFF07039B).copy(0.8f),0.99f to Color(0xFF6B6DFA)),
            shape = shape
        ), contentAlignment = Alignment.TopStart) {
        Row(modifier = Modifier.padding(10.dp,10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // This Box has no size of its own, so the dark circle takes the 40dp size of the
            // image.
            Box(modifier = Modifier.background(color = Color.Black.copy(0.3f), shape = CircleShape)) {
                // Order matters: size fixes the 40dp circle, then padding insets the icon by 5dp
                // per side, so a 30dp icon sits inside a 5dp black ring.
                Image(modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .padding(5.dp),
                    painter = painterResource(id = imageId),
                    contentDescription = "")
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(text = "$title: ", color= Color.White, style = typography.titleSmall)
                // The value uses its own 14sp font rather than the typography, so theme changes
                // leave it unchanged.
                Text(text = "$value", color = Color.White, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.bold, weight = FontWeight.Normal)))
            }
        }
    }

}
