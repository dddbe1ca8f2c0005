/*
 * Draws a full-width dark green banner reading "Promotion Zone", with the same league promotion
 * icon on each side of the label.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.darkGreen
import level.game.level_resources.R

@Composable
fun PromotionBox() {
    // SpaceEvenly puts equal gaps before, between and after the three children, which keeps the
    // label centred between the icons; CenterVertically lines the 30 dp icons up with the shorter
    // text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(darkGreen)
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.league_promotion_icon),
            contentDescription = "League Promotion Icon",
            modifier = Modifier.size(30.dp)
        )
        // The white text sits on the row's darkGreen background, using a font family built from
        // the bold font resource.
        Text(
            text = "Promotion Zone",
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.bold))
        )
        // Same icon and size as the first, so both sides match.
        Image(
            painter = painterResource(id = R.drawable.league_promotion_icon),
            contentDescription = "League Promotion Icon",
            modifier = Modifier.size(30.dp)
        )
    }
}
