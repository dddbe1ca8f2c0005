/*
 * Renders the details page for the selected breathwork session inside a scrolling scaffold, with a
 * button that opens the player. The composable keeps no state of its own beyond the list scroll
 * position. It reads the current breathwork and favourite flag from the passed-in state and
 * reports favourite taps back through onEvents. The list holds a spacer, a gradient header sized
 * from the screen height, an options row shown once a breathwork is loaded, a heading, and the
 * HTML description drawn by a platform TextView.
 */
package level.game.feature_breathwork.presentation

import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.OptionsSection
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.seriesPageBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun BreathworkDetailsScreen(
    onBack: () -> Unit,
    state: BreathworkScreenState,
    onEvents: (BreathworkEvents) -> Unit,
    navigateToPlayer: () -> Unit
) {
    // Remembered so the scroll position survives recomposition, then handed to the scaffold as its
    // lazyState.
    val scrollState = rememberLazyListState()
    val context = levelContext()
    // Falls back to the compact typography set when the context supplies none.
    val levelTypography = context.typography ?: levelCompactTypography
    // Header image takes 30% of the screen height
    val headerHeight = context.screenHeight * 0.3f

    // Passed to the scaffold as its bottomPadding.
    val sizeLargeLineSpace = 50.dp
    // The begin button is supplied as extraContent and gets a modifier from the scaffold, which is
    // combined with full width, 20 dp side padding and navigation bar insets; tapping it only
    // calls navigateToPlayer and sends no event.
    LevelScaffold(
        lazyState = scrollState,
        bottomPadding = sizeLargeLineSpace,
        backButtonColor = contentColor,
        backgroundColor = seriesPageBg,
        toolbarColor = seriesPageBg,
        onBack = onBack,
        extraContent = {
            LevelButton(
                text = "Begin Breathwork",
                modifier = it.then(
                    Modifier.fillMaxWidth().padding(horizontal = 20.dp).navigationBarsPadding()
                ),
                textStyle = levelTypography.titleSmall,
                containerColor = purpleIconColor,
                border = BorderStroke(2.dp, Color.White),
                onClick = {
                    navigateToPlayer()
                }
            )
        },
        content = {
            item {
                Spacer(modifier = Modifier.height(20.dp))
            }
            item {
                // Height comes from headerHeight, so a screenHeight of 800 gives 240.
                HeaderWithGradient(
                    image = R.drawable.series_cloud_guy,
                    gradientColor = seriesPageBg,
                    height = headerHeight
                )
            }
            item {
                val cont = LocalContext.current
                // While currentBreathwork is null this item emits nothing, so the options row
                // appears only after a breathwork is set in state.
                state.currentBreathwork?.let {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Download progress is fixed at NotDownloaded and the download option is
                        // hidden. A favourite tap only sends OnFavouriteToggled, so the icon
                        // changes when new state with an updated isFavorite arrives.
                        OptionsSection(
                            downloadProgress = DownloadProgress.NotDownloaded,
                            activity = it,
                            isFavourite = state.isFavorite,
                            onFavouriteClick = { onEvents(BreathworkEvents.OnFavouriteToggled) },
                            showDownloadOption = false
                        )

                    }
                }
            }
            item {
                Text(
                    text = "About the breathwork",
                    color = contentColor,
                    style = levelTypography.titleMedium,
                    modifier = Modifier.padding(start = 20.dp)
                )
            }
            item {
                // A missing breathwork or description becomes an empty string, so fromHtml gets
                // non-null input and the view shows no text.
                val description = state.currentBreathwork?.description.orEmpty()
                // Compact mode parses the HTML into a styled Spanned and separates block elements
                // with single line breaks.
                val spannedHtml = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
                val textSize = 14f
                // The factory builds the TextView once, and update runs again on recomposition.
                // Each run reapplies the parsed text, a 14 sp size, 5 px of added line spacing
                // with a multiplier of 1, and contentColor converted to ARGB.
                AndroidView(
                    factory = { context -> TextView(context) },
                    update = { textView ->
                        textView.text = spannedHtml
                        textView.textSize = textSize
                        textView.setLineSpacing(5f, 1f)
                        textView.setTextColor(contentColor.toArgb())
                    },
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
            }
        }
    )

}
