package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.toKorSame
import level.game.level_core.ui.levelWhite
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Coin balance card. The banner image and the text Row are stacked in one Box and both use the
 * same height, so the Row's content is drawn over the banner.
 */
@Composable
private fun XPUserCoinsBox(
    coins: String,
    typography: Typography,
    modifier: Modifier = Modifier
) {
    // Height scales with screen height. It is computed once so the Box, the banner and the Row
    // always match in size.
    val height = getHeightFor(levelContext().screenHeight, ActivityCardType.XP_SHOP_COINS_BOX)

    // A Box layout with a banner at the back and transparent Row in the front
    Box(
        modifier = modifier
            .offset(y = 50.dp)
            .padding(20.dp)
            .height(height)
            .fillMaxWidth()
    ) {
        // Banner
        Image(
            painter = painterResource(id = R.drawable.coins_banner),
            contentDescription = "Coins Banner",
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
            contentScale = ContentScale.FillBounds
        )

        // Transparent Row (Foreground)
        Row(
            modifier = modifier
                .padding(start = 40.dp)
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.Transparent),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // Takes 40% of the width left after the Row's 40.dp start padding. The 15.dp top and
            // bottom padding keeps the count and label off the banner edges.
            Column(
                modifier = Modifier
                    .padding(top = 15.dp, bottom = 15.dp)
                    .fillMaxWidth(0.4f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start

            ) {
                // Text
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // toInt() throws NumberFormatException when coins is empty, has a decimal part
                    // or is outside the Int range, so callers must pass a whole-number string.
                    Text(
                        text = coins.toInt().toKorSame(),
                        color = Color.White,
                        fontSize = 25.sp,
                        fontFamily = FontFamily(
                            Font(R.font.medium,FontWeight.Normal)
                        ),
                    )
                    // Icon
                    Image(
                        painter = painterResource(id = R.drawable.ic_xp_shop_coin),
                        contentDescription = "Coin Icon",
                        modifier = Modifier.size(40.dp)
                    )
                }

                Text(
                    text = "My Coins",
                    color = Color.White,
                    style = typography.labelLarge
                )

            }

            // Fills whatever width the first column leaves. The end padding keeps wrapped text
            // inside the banner.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 20.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.from_activities),
                    color = levelWhite,
                    lineHeight = 18.sp,
                    style = typography.bodySmall,
                )
                Text(
                    text = stringResource(R.string.earn_coins),
                    color = Color.White,
                    lineHeight = 17.sp,
                    style = typography.bodySmall.copy(fontSize = 15.sp)
                )
            }

        }
    }
}
