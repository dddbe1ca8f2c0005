/*
 * Describes one feature intro entry: an Int image value, a title, a description and optional extra
 * composable content.
 */
package level.game.level_core.components

import androidx.compose.runtime.Composable

data class FeatureIntroItem(
    val image: Int,
    val title: String,
    val description: String,
    val extraContent: @Composable (() -> Unit)? = null
)
