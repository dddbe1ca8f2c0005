/*
 * Renders the placeholder for a coupon history with nothing in it: a horizontally centred column
 * on the dark background holding a message, an illustration and a second message. The caller
 * passes in the typography and the outer modifier; that modifier is applied before the background
 * and width, so any padding it carries lies outside the dark fill.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

@Composable
fun EmptyCouponHistory(typography: Typography, modifier: Modifier) {
    Column(
        modifier = modifier
            .background(color = darkBackground)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.no_lsm_coupons_1),
            color = Color.White,
            style = typography.bodyMedium,
            textAlign = TextAlign.Center
        )
        // The column already spaces children 20.dp apart and this spacer counts as a child, so the
        // gap between text and image is two such gaps plus the spacer's own height.
        SpacerHeight20()
        Image(
            painter = painterResource(id = R.drawable.empty_coupon_history),
            contentDescription = "",
            modifier = Modifier.size(300.dp)
        )
        SpacerHeight20()
        Text(
            text = stringResource(id = R.string.no_lsm_coupons_2),
            color = Color.White,
            style = typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
