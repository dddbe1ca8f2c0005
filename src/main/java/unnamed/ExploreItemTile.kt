/*
 * Renders a single explore entry as a square image tile whose taps lead to app screens.
 * ExploreItem builds a box sized from exploreBoxSize and item.highlighted and attaches an
 * ExploreItemOnClick handler to the box's clickable modifier. It passes an ExploreImageOnClick
 * handler, built from the same callbacks, to the image loader drawn inside the box.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.data.ExploreItemsResponse
import level.game.level_core.extensions.loadImageForThisUrl

/**
 * Holds no state. Every recomposition builds fresh handler objects from the current parameters,
 * and each navigation callback it receives is forwarded unchanged to both handlers.
 */
@Composable
fun ExploreItem(
    item: ExploreItemsResponse,
    exploreBoxSize: Dp,
    exploreItemVisited: (String) -> Unit,
    goToWorkoutScreen: () -> Unit,
    goToSleep: () -> Unit,
    goToLSMShop: (String) -> Unit,
    goToMeditation: () -> Unit,
    goToMusic: () -> Unit,
    goToAffirmations: () -> Unit,
    goToDiary: () -> Unit,
    navigateToStarterKits: () -> Unit
) {
    Column(Modifier) {
        // With exploreBoxSize of 80.dp, a highlighted item gets a 78.dp box, while the image
        // inside still asks for 80.dp by 80.dp.
        Box(
            modifier = Modifier
                .then(
                    if (item.highlighted)
                        Modifier.size(exploreBoxSize - 2.dp)
                    else {
                        Modifier.size(exploreBoxSize)
                    }
                )
                .clickable(
                    onClick = ExploreItemOnClick(
                        exploreItemVisited = exploreItemVisited,
                        item = item,
                        goToWorkoutScreen = goToWorkoutScreen,
                        goToSleep = goToSleep,
                        goToLSMShop = goToLSMShop,
                        goToMeditation = goToMeditation,
                        goToMusic = goToMusic,
                        goToAffirmations = goToAffirmations,
                        goToDiary = goToDiary,
                        navigateToStarterKits = navigateToStarterKits
                    )
                ),
            content = {
                item.imageUrl.loadImageForThisUrl(
                    width = exploreBoxSize,
                    height = exploreBoxSize,
                    onClick = ExploreImageOnClick(
                        exploreItemVisited = exploreItemVisited,
                        item = item,
                        goToWorkoutScreen = goToWorkoutScreen,
                        goToSleep = goToSleep,
                        goToLSMShop = goToLSMShop,
                        goToMeditation = goToMeditation,
                        goToMusic = goToMusic,
                        goToAffirmations = goToAffirmations,
                        goToDiary = goToDiary,
                        navigateToStarterKits = navigateToStarterKits
                    )
                )
            }
        )

    }
}
