/*
 * Lays out one guide step as a column: a row pairing the step label with the title, then an
 * optional full-width image. imageUrl holds a drawable resource id that goes to painterResource,
 * and the title doubles as the image's content description.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * One numbered step of the "how it works" sheet: the step number and its title, with an optional
 * picture below.
 */
@Composable
fun NavigationGuide(
    title: String,
    imageUrl: Int? = null,
    step: () -> String,
    typography: Typography
) {
    // Children sit 8dp apart, so the image, when present, starts 8dp below the text row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // step is a lambda called during composition, so its text is produced again on every
            // recomposition of this step.
            Text(text = step(), color = Color.White, style = typography.titleMedium)
            Text(text = title, color = Color.White, style = typography.titleMedium)
        }
        // With a null id no image is composed, and the column holds only the text row.
        if (imageUrl != null) {
            Image(
                painter = painterResource(id = imageUrl),
                contentDescription = title,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
