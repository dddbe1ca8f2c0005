/*
 * Shows a Today-screen section only when the state holds explore items: a heading, then a
 * horizontally scrolling row of square cards, each with a remote image and its name. Tapping a
 * card first reports the item's name through exploreItemVisited, then picks a navigation callback
 * by matching that name against fixed labels. The caller supplies every navigation lambda, the
 * card size and the typography. The composable keeps no state of its own and reads only
 * state.exploreItems.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5

// Draws the "Explore" heading and a horizontal row of explore items from the state.
@Composable
internal fun BrowseBySection(
    typography: Typography,
    goToWorkoutScreen: () -> Unit,
    exploreBoxSize: Float,
    goToSleep: () -> Unit,
    goToDiary: () -> Unit,
    goToMeditation: () -> Unit,
    goToAffirmations: () -> Unit,
    goToMusic: () -> Unit,
    goToLSMShop: (String) -> Unit,
    state: TodayScreenState,
    navigateToStarterKits: () -> Unit,
    exploreItemVisited : (String) -> Unit
) {

    // Read once so the null and empty check and the row's indexing below use the same list.
    val exploreItems = state.exploreItems


    // A null list and an empty list both render nothing at all, heading included, so the section
    // takes no space.
    if (exploreItems != null && exploreItems.isNotEmpty()) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "Explore",
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )

            SpacerHeight20()

            // Using contentPadding instead of Modifier.padding lets cards scroll into the 20dp
            // edges while the first and last cards still start inset; spacedBy puts 15dp between
            // cards only, not at the ends.
            LazyRow(
                Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // With key null, items are identified by position, so each index reads its name
                // once and the click lambda below captures that name.
                items(count = exploreItems.size, key = null, itemContent = { index ->

                    val name = exploreItems[index].name


                    //****EXPLORE ITEM CARD *******//
                    Card(
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            disabledContentColor = Color.White,
                            disabledContainerColor = Color.Transparent
                        ),
                        modifier = Modifier
                            .height(exploreBoxSize.dp)
                            .width(exploreBoxSize.dp)
                            .clickable {

                                // The visit is reported on every tap, before the name is matched,
                                // so names with an empty branch or no branch are still recorded.
                                exploreItemVisited(name)

                                // Matching is exact and case-sensitive on the display name. A name
                                // matching no label does nothing beyond the visit report, and
                                // neither does "Streams", whose branch is empty. For example,
                                // "Sleep Stories" calls goToSleep, but "Sleep stories" falls
                                // through.
                                when (name) {

                                    "Meditations" -> goToMeditation()
                                    "Affirmations" -> goToAffirmations()

                                    "Sleep Stories" -> goToSleep()

                                    "Streams" -> {}

                                    "Music" -> {

                                        goToMusic()
                                    }

                                    "Workouts" -> {
                                        goToWorkoutScreen()
                                    }

                                    "Blog" -> {
                                        // BuildConfig.DEBUG is a compile-time flag: debug builds
                                        // send a "Blog" tap to navigateToStarterKits, and other
                                        // builds call goToLSMShop with the fixed source label
                                        // "Explore Section".
                                        if (level.game.BuildConfig.DEBUG) {
                                            navigateToStarterKits.invoke()
                                        } else {
                                            goToLSMShop("Explore Section")
                                        }
                                    }

                                    "Journal (Diary)" -> {
                                        goToDiary()
                                    }
                                }

                            },
                        shape = RoundedCornerShape(20.dp),

                        ) {

                        // Content is stacked from the bottom of the square card, and the image is
                        // a fixed 130dp whatever exploreBoxSize is, so any spare card height ends
                        // up above the image.
                        Column(
                            Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {


                            val imageUrl = exploreItems[index].imageUrl
                            val context = LocalContext.current
                            // Crossfade makes the loaded image fade in. The placeholder and error
                            // painters below show dark gray while loading and gray if the load
                            // fails.
                            val imageRequest = ImageRequest.Builder(context)
                                .data(imageUrl)
                                .crossfade(true)
                                .build()
                            // Crop scales the image to fill the whole 130dp square, trimming
                            // overflow, and the clip rounds its corners with the same 20dp radius
                            // as the card.
                            AsyncImage(
                                modifier = Modifier
                                    .height(130.dp)
                                    .width(130.dp)
                                    .clip(RoundedCornerShape(20.dp)),
                                model = imageRequest,
                                placeholder = ColorPainter(color = Color.DarkGray),
                                contentDescription = "",
                                error = ColorPainter(color = Color.Gray),
                                contentScale = ContentScale.Crop
                            )

                            SpacerHeight5()

                            // The label shows the same name string that drives the routing above.
                            Text(
                                text = name,
                                style = typography.bodyMedium,
                                color = Color.White,
                                textAlign = TextAlign.Center
                            )

                        }


                    }
                    //****EXPLORE ITEM CARD ENDS *******//


                })
            }

        }
    }

}
