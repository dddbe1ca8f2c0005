/*
 * Lays out a fixed-height header column whose name and coach lines sit at its bottom edge.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The review page's header, imageHeight tall: the course's name over its coaches' names.
 */
@Composable
internal fun iapReviewHeader(imageHeight: Dp, typography: Typography, iapName: String, coachName: List<String>) {
    // Height comes before padding, so the 20dp inset lies inside imageHeight; spacedBy with
    // Alignment.Bottom keeps 10dp between the lines and leaves the spare height above them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(imageHeight)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, androidx.compose.ui.Alignment.Bottom)
    ) {
        Text(text = iapName, style = typography.headlineLarge, color = Color.White)
        // Coach names are joined with a comma and a space into a single string, so three names
        // render as A, B, C.
        Text(text = coachName.joinToString(", "), style = typography.bodyMedium, color = Color.White)
    }
}
