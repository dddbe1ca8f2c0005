/*
 * Builds the category chips for a lazy row on the downloads screen from the current screen state.
 * When there is more than one category, it first adds a chip for the selected category. That chip
 * has a close icon that resets the choice to "All". One CategoryBox then follows for each other
 * non-empty category. Every chip reports a choice by sending SelectCategory through onEvents, so
 * the owner of the state sets the new selection and this content is built again from it.
 */
package level.game.feature_downloads.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.lightPurple

internal class CategoryRowContent(
    private val downloadUiState: DownloadsScreenState,
    private val typography: Typography,
    private val onEvents: (DownloadScreenEvents) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Adds items to the given LazyListScope instead of returning them, so it must run inside a
     * lazy row's content block.
     */
    override fun invoke(lazyRow: LazyListScope) {
        // With zero or one category nothing is added, not even the selected chip; a map with a
        // single key leaves the row empty.
        if (downloadUiState.downloadedItemCategorised.size > 1) {
            // The selected chip is one item placed ahead of the filtered list.
            lazyRow.item {
                Box(
                    modifier = Modifier
                        .background(lightPurple, RoundedCornerShape(20.dp))
                        .border(
                            1.5.dp,
                            Color(0xFF44199A),
                            RoundedCornerShape(20.dp)
                        )
                        .clip(RoundedCornerShape(20.dp)),
                    contentAlignment = Alignment.TopStart
                ) {

                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = 15.dp,
                                vertical = 12.5.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = downloadUiState.selectedCategory,
                            color = contentColor,
                            style = typography.bodySmall
                        )
                        // The reset value is "All", so an icon on the "All" chip would send an
                        // event that changes nothing.
                        if (downloadUiState.selectedCategory != "All") {
                            SpacerWidth5()
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(15.dp)
                                    .bounceClick {
                                        // The selection only changes once the state owner handles
                                        // this event; nothing is changed here directly.
                                        onEvents.invoke(
                                            DownloadScreenEvents.SelectCategory(
                                                "All"
                                            )
                                        )
                                    },
                                tint = contentColor
                            )
                        }
                    }
                }
            }

            // Other categories, leaving out the selected one and blank keys
            lazyRow.items(downloadUiState.downloadedItemCategorised.keys.filter { it != downloadUiState.selectedCategory && it.isNotEmpty() }) {

                // A tap sends the chip's own key as the new selection. Once the state updates, the
                // filter moves that key out of this list and into the selected chip.
                CategoryBox(
                    it,
                    { cat -> onEvents.invoke(DownloadScreenEvents.SelectCategory(cat)) },
                    typography
                )
            }
        }
    }
}
