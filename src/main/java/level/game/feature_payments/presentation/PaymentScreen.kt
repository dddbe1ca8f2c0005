/*
 * Holds a fixed list of premium benefits, each pairing a string resource id with a drawable id,
 * and a composable that renders one benefit as a row. The row shows either the drawable inside a
 * dark circle or a check icon, then the localized title. Typography comes in from the caller
 * instead of being read here.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import level.game.level_core.components.CheckIcon
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelWhite
import level.game.level_resources.R

/**
 * Each entry takes a title string resource id first and an icon drawable resource id second.
 */
internal val premiumBenefits = listOf(
    PremiumBenefits(
        R.string.premiumBenefit1,
        R.drawable.premium_benefit_play
    ),
    PremiumBenefits(
        R.string.premiumBenefit2,
        R.drawable.premium_benefit_journey
    ),
    PremiumBenefits(
        R.string.premiumBenefit3,
        R.drawable.premium_benefit_download
    ),
    PremiumBenefits(
        R.string.premiumBenefit5,
        R.drawable.premium_benefit_whatsapp
    ),
)



/**
 * Both title and imageId are resolved during composition, so each must be a valid id of the
 * matching resource type.
 */
@Composable
fun BenefitsItem(
    title: Int,
    imageId: Int,
    typography: Typography,
    userCheckBox : Boolean = false
) {
    // The row has no vertical padding, so the caller sets the spacing between rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 0.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // When userCheckBox is false, the circular image is shown; when it is true, CheckIcon
        // takes its place.
        if (!userCheckBox){
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(darkBackground),
                contentAlignment = Alignment.TopStart
            ) {
                // Padding is applied after size, so the drawable gets 70 - 2×14 = 42dp inside the
                // 70dp circle.
                Image(
                    painter = painterResource(imageId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(70.dp)
                        .padding(14.dp)
                )
            }
        }else{
            CheckIcon()
        }

        SpacerWidth10()
        // The explicit 19.sp overrides the font size from titleSmall but keeps its other text
        // attributes.
        Text(
            text = stringResource(title),
            color = levelWhite,
            style = typography.titleSmall,
            fontSize = 19.sp
        )
    }
}
