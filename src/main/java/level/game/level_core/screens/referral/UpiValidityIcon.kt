/*
 * Draws a 30 dp tick or cross depending on a three-state UPI check result.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_resources.R

// Shows nothing until the UPI id has been checked, then a tick or a cross.
internal class UpiValidityIcon(
    private val isValidUPI: Boolean?
) {

    @Composable
    operator fun invoke() {
        // Null means no check result yet, so nothing is composed and no space is taken.
        if (isValidUPI != null) {
            if (isValidUPI) {
                Image(
                    modifier = Modifier
                        .size(30.dp)
                        .padding(1.dp),
                    painter = painterResource(R.drawable.referral_upi_correct),
                    contentDescription = ""
                )
            } else {
                // The cross gets 4 dp padding against the tick's 1 dp, so its artwork draws
                // smaller inside the same 30 dp box.
                Image(
                    modifier = Modifier
                        .size(30.dp)
                        .padding(4.dp),
                    painter = painterResource(R.drawable.referral_upi_incorrect),
                    contentDescription = ""
                )
            }
        }
    }
}
