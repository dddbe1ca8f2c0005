/*
 * Reads the shared level context and shows a short premium pitch to anyone whose status is not
 * PREMIUM. It draws nothing for premium users. It has no parameters, so everything it shows comes
 * from that context.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelUserType
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * What premium adds, shown on the meditation page to users who are not premium.
 */
@Composable
fun HomePremiumFeaturesSection() {
    val levelContext = levelContext()
    // Only PREMIUM returns early. Any other value of userPremiumStatus, read as it stands at
    // composition, draws the section.
    if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) return
    // When the context has no typography, levelCompactTypography supplies the title and body
    // styles.
    val typography = levelContext.typography ?: levelCompactTypography
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)) {
        Text(text = "Premium features", style = typography.titleMedium, color = Color.White)
        Text(text = "Every meditation, series and download", style = typography.bodyMedium, color = Color.White)
    }
}
