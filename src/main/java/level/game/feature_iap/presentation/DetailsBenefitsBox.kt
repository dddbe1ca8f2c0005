/*
 * Draws one rounded, bordered card for the in-app purchase screen, with one of two bodies chosen
 * by isDetails. When it is true, each string in descs becomes a row with a tinted check icon. When
 * it is false, four purchase facts built from totalActivities, price and language are paired by
 * position with four drawable icons.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R

// Bordered box with either a column of checked benefit lines or a column of icon rows
// describing the purchase (sessions, price, validity, language).
@Composable
internal fun DetailsBenefitsBox(
    isDetails: Boolean = true,
    descs: List<String> = listOf(
        "Better stress management",
        "Stress relief",
        "Better sleep"
    ),
    typography: Typography = levelCompactTypography,
    totalActivities: Int = 0,
    price: String = "",
    language: String
) {
    // The card clips to the same 20dp rounded shape it fills and outlines, so the background and
    // the border share one outline. The 20dp horizontal padding comes before the clip, so it sits
    // outside the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .border(1.dp, darkBorder, RoundedCornerShape(20.dp))
    ) {
        // Only one branch is drawn, so descs is ignored when isDetails is false, and
        // totalActivities, price and language are ignored when it is true.
        if (isDetails) {
            Column(
                modifier = Modifier.padding(start = 15.dp, top = 15.dp, bottom = 15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // An empty descs list leaves the column empty, so the card shows only its border
                // and its 15dp top and bottom padding.
                descs.forEach {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Icon(
                            painterResource(R.drawable.check_circle2),
                            "",
                            tint = diaryHistoryItemCardBorder,
                            modifier = Modifier.size(20.dp)
                        )
                        Text(
                            it, color = lightPurple, style = typography.bodyMedium
                        )
                    }
                }
            }
        } else {
            // One icon per entry of the benefits list below, matched by index
            val icons = listOf(
                R.drawable.iap_desc_1,
                R.drawable.iap_desc_2,
                R.drawable.iap_desc_3,
                R.drawable.iap_desc_4
            )
            // Because remember has no keys, the list keeps the values from the first composition.
            // Later changes to totalActivities, price or language are not shown unless this call
            // leaves and re-enters the composition. With the default price of "", the second row
            // shows an empty text beside its icon.
            val benefits = remember {
                mutableStateOf(
                    listOf(
                        "$totalActivities sessions", price, "Valid for 30 days", language
                    )
                )
            }
            Column(
                modifier = Modifier.padding(start = 10.dp, top = 15.dp, bottom = 15.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each index selects from icons, so benefits must never hold more entries than
                // icons. A fifth entry would make icons[4] throw IndexOutOfBoundsException.
                benefits.value.forEachIndexed { index, item ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Unlike the check icons above, these drawables are drawn untinted, in
                        // their own colours.
                        Image(
                            painterResource(icons[index]),
                            "",
                            modifier = Modifier.size(20.dp)
                        )
                        Text(
                            item, color = lightPurple, style = typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}
