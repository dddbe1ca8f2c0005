/*
 * Draws one league badge whose size and artwork depend on which flag is set. When a URL is given
 * it loads that image through loadImageForThisUrl; otherwise it uses a bundled drawable.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_resources.R

// Draws the league badge: the current league in a row, a completed league,
// or a locked badge.
@Composable
fun LeagueBadge(image: String? = null, isCompleted: Boolean = false, isCurrent: Boolean = false, isPromoted: Boolean = false) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("item_downloading.json"))
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

    // Branches are tested in order, so isCurrent wins over isCompleted: passing both as true gives
    // the 130 dp current badge, and passing neither gives the locked badge.
    when {
        isCurrent -> {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                SpacerWidth10()
                if (image!=null) {
                    // Modifier.scale enlarges only the drawing, not the layout slot, so the 130 dp
                    // image is drawn at about 153 dp (130 × 1.18) and spills past its bounds.
                    loadImageForThisUrl(image, Modifier.scale(1.18f), 130.dp, 130.dp, contentScale = ContentScale.Crop)
                } else {
                    Image(
                        painter = painterResource(R.drawable.league_badge),
                        contentDescription = "League Badge",
                        modifier = Modifier.size(130.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        isCompleted -> {
            if (image!=null) {
                // Same scaling approach at a smaller size: 100 dp times 1.1 draws at about 110 dp.
                loadImageForThisUrl(image, Modifier.scale(1.1f), 100.dp, 100.dp, contentScale = ContentScale.Crop)
            } else {
                Image(
                    painter = painterResource(R.drawable.league_completed_icon),
                    contentDescription = "League Badge",
                    modifier = Modifier.size(100.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
        else -> {
            // The locked badge ignores image entirely, so a URL passed without either flag is
            // never shown.
            Image(
                painter = painterResource(R.drawable.league_locked_badge),
                contentDescription = "League Badge",
                modifier = Modifier.size(85.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}
