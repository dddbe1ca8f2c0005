/*
 * Draws the explore entry at one index of a lazy list and picks its layout from the item's
 * highlighted flag. Highlighted items sit inside a clickable RotatingBorder sized to
 * exploreBoxSize, with their name as a caption below. Their clicks go through ExploreItemOnClick,
 * which is built from the item and every navigation callback. Other items render as a plain
 * ExploreItem tile, and their click is routed inline by matching words in the item name.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.RotatingBorder
import level.game.level_core.data.ExploreItemsResponse

internal class BrowseBySectionItem(
    private val items: List<ExploreItemsResponse>,
    private val exploreBoxSize: Dp,
    private val typography: Typography,
    private val exploreItemVisited: (String) -> Unit,
    private val goToWorkoutScreen: () -> Unit,
    private val goToSleep: () -> Unit,
    private val goToLSMShop: (String) -> Unit,
    private val goToMeditation: () -> Unit,
    private val goToMusic: () -> Unit,
    private val goToAffirmations: () -> Unit,
    private val goToDiary: () -> Unit,
    private val navigateToStarterKits: () -> Unit,
) {
    /**
     * The index must lie within items, since items[index] throws for any position outside the
     * list.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val itemsIndexed = items[index]
        if (itemsIndexed.highlighted) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The border wrapper carries the click and the size, and the inner ExploreItem
                // gets the same item and callbacks.
                RotatingBorder(
                    modifier = Modifier.clickable(
                        onClick = ExploreItemOnClick(
                            exploreItemVisited,
                            itemsIndexed,
                            goToWorkoutScreen,
                            goToSleep,
                            goToLSMShop,
                            goToMeditation,
                            goToMusic,
                            goToAffirmations,
                            goToDiary,
                            navigateToStarterKits
                        )
                    ).size(exploreBoxSize),
                    borderThickness = 2.dp,
                    content = {
                        ExploreItem(
                            itemsIndexed,
                            exploreBoxSize,
                            exploreItemVisited,
                            goToWorkoutScreen,
                            goToSleep,
                            goToLSMShop,
                            goToMeditation,
                            goToMusic,
                            goToAffirmations,
                            goToDiary,
                            navigateToStarterKits
                        )
                    }
                )
                // The caption sits below the bordered box, 10 dp apart because of the Column
                // spacing, in white bodySmall text.
                Text(
                    text = itemsIndexed.name,
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
        } else {
            // On the non-highlighted path the name is passed as the tile's own title, so this
            // branch adds no extra Text.
            ExploreItem(
                boxSize = exploreBoxSize,
                imageUrl = itemsIndexed.imageUrl,
                title = itemsIndexed.name,
                typography = typography,
                onClick = {
                    if (itemsIndexed.name.contains("Workout")) {
                        // Checks run top to bottom and the first match wins, using case-sensitive
                        // substring tests: a name like "Workout Music" opens the workout screen,
                        // never music.
                        goToWorkoutScreen.invoke()
                    } else if (itemsIndexed.name.contains("Sleep")) {
                        goToSleep.invoke()
                    } else if (itemsIndexed.name.contains("LSM Shop")) {
                        // The shop callback always receives the fixed string "Explore" from this
                        // tile.
                        goToLSMShop.invoke("Explore")
                    } else if (itemsIndexed.name.contains("Meditation")) {
                        goToMeditation.invoke()
                    } else if (itemsIndexed.name.contains("Music")) {
                        goToMusic.invoke()
                    } else if (itemsIndexed.name.contains("Affirmations")) {
                        goToAffirmations.invoke()
                    } else if (itemsIndexed.name.contains("Journal")) {
                        goToDiary.invoke()
                    } else if (itemsIndexed.name.contains("Starter") || itemsIndexed.name.contains("Course")) {
                        // Either "Starter" or "Course" opens starter kits, and a name matching
                        // none of the listed words makes the click do nothing.
                        navigateToStarterKits.invoke()
                    }
                }
            )
        }
    }
}
