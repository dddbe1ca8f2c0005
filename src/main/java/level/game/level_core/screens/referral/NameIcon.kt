/*
 * Shows the name validity marker as a composable lambda object, picking a correct or incorrect
 * 30dp image from a nullable flag fixed when the object is built.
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

internal class NameIcon(private val isValidName: Boolean?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When the flag is null the block is skipped, so nothing is drawn before the name is
        // verified.
        isValidName?.let { isValid ->
            if (isValid) {
                Image(
                    painterResource(R.drawable.referral_upi_correct),
                    "",
                    Modifier
                        .size(30.dp)
                        .padding(1.dp)
                )
            } else {
                // Padding of 4dp leaves 22dp for the incorrect image; the correct one keeps 28dp.
                Image(
                    painterResource(R.drawable.referral_upi_incorrect),
                    "",
                    Modifier
                        .size(30.dp)
                        .padding(4.dp)
                )
            }
        }
    }
}
