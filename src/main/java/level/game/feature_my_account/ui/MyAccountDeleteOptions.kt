/*
 * Builds the account-deletion options screen: a scrollable column of warning text and an image,
 * with a white button panel pinned over its bottom edge. The panel measures its own height into
 * state, and the column uses that height as bottom padding so its last text can scroll clear of
 * the buttons. The public screen wraps this content in a scaffold and passes the back, pause and
 * delete callbacks straight through. All three callbacks default to doing nothing.
 */
package level.game.feature_my_account.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

@Composable
private fun DeleteScreenUI(onPauseClicked: () -> Unit, onDeleteClicked: () -> Unit) {
    val ctx = levelContext()
    // Falls back to the compact typography when the context supplies none.
    val typography = ctx.typography ?: levelCompactTypography
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // Starts at zero, so the first frame has no bottom padding. Once the panel is measured,
    // writing this state recomposes the column with the real height.
    var panelHeight by remember { mutableStateOf(0.dp) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The padding comes after verticalScroll, so it is added to the scrolled content. This
        // lengthens the scroll range instead of shrinking the visible area.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(horizontal = 20.dp)
                .padding(bottom = panelHeight),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {

            Text(stringResource(R.string.sure_to_delete), style = typography.titleMedium)
            Text(
                stringResource(R.string.lose_the_access),
                style = typography.headlineSmall,
            )
            // The height is one third of the context's screen height, for example 800dp gives
            // 266dp. FillBounds stretches the drawable to the full width and that height, ignoring
            // its aspect ratio.
            Image(
                painterResource(R.drawable.delete_account_box), "", Modifier.fillMaxWidth()
                    .height(ctx.screenHeight / 3), contentScale = ContentScale.FillBounds
            )
            Text(stringResource(R.string.pauseYourAccount), style = typography.titleMedium)
            Text(
                stringResource(R.string.benefits_of_pause),
                style = typography.headlineSmall,
            )
        }

        // Declared after the scrolling column, so the Box draws it on top. onSizeChanged comes
        // first in the chain, so the measured height includes the padding and the navigation-bar
        // inset. For example, 110dp of buttons plus a 48dp inset stores 158dp. The background is
        // set before navigationBarsPadding, so the white also fills the inset area.
        Column(
            modifier = Modifier
                .onSizeChanged { panelHeight = with(density) { it.height.toDp() } }
                .background(Color.White)
                .padding(horizontal = 20.dp)
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pause is the filled purple button and Delete is an outlined white one. Each one
            // invokes its callback directly, with no confirmation step here.
            LevelButton(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = purpleIconColor,
                text = "Pause Account",
                style = typography.titleSmall,
                shape = RoundedCornerShape(10.dp),
                elevation = 8.dp,
                borderStroke = BorderStroke(1.dp, purpleIconColor),
                onClick = onPauseClicked
            )

            SpacerHeight10()

            LevelButton(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = Color.White,
                textColor = contentColor,
                text = "Delete Account",
                style = typography.titleSmall,
                shape = RoundedCornerShape(10.dp),
                elevation = 8.dp,
                borderStroke = BorderStroke(2.dp, purpleIconColor),
                onClick = onDeleteClicked
            )
        }
    }
}


@Composable
fun MyAccountDeleteOptionsScreen(
    onBack: () -> Unit = {},
    onPauseClicked: () -> Unit = {},
    onDeleteClicked: () -> Unit = {},
) {
    // The scaffold supplies the toolbar and back handling. Its onBack lambda simply forwards to
    // the caller's onBack.
    LevelScaffoldWithoutFade(
        toolbarColor = contentColor,
        backgroundColor = Color.White,
        onBack = {
            onBack.invoke()
        },
        content = {
            DeleteScreenUI(onPauseClicked, onDeleteClicked)
        })
}
