/*
 * Draws a full-screen dark page where the user picks meditation-type tags and submits them, with
 * an optional close icon in the header. The caller owns all state: it supplies the tag list, the
 * current selection and the isChanged flag. Taps are only forwarded through onTagSelected,
 * submitTags and closePreferences, so the screen redraws only when the caller passes new values.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import unnamed.levelContext

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.StaggeredTags
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

@Composable
fun EditPreferencesScreen(
    selectedMeditationTypes: List<TagItem>,
    tags: List<TagItem>,
    onTagSelected: (TagItem) -> Unit,
    isChanged: Boolean,
    submitTags: () -> Unit,
    closePreferences: () -> Unit,
    canClose: Boolean
) {
    val ctx = levelContext()
    val headerHeight = ctx.screenHeight.getHeaderHeight()
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = ctx.typography ?: levelCompactTypography
    val edgePaddings = 20.dp

    // The empty clickable makes the root consume taps on blank areas, so they are not passed
    // through to content drawn beneath this full-screen page.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .clickable { }, contentAlignment = Alignment.Center
    ) {
        // The header is pinned to the top centre of the root. The close icon is aligned to TopEnd
        // inside it, and statusBarsPadding keeps the icon below the system status bar.
        Box(modifier = Modifier.align(Alignment.TopCenter), contentAlignment = Alignment.TopStart) {
            HeaderWithGradient(
                R.drawable.onboarding_header,
                darkBackground,
                headerHeight
            )
            // When canClose is false no close icon is drawn, so this screen then offers no way to
            // call closePreferences.
            if (canClose) {
                Icon(
                    Icons.Default.Close, "", modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = edgePaddings, end = edgePaddings)
                        .size(40.dp)
                        .align(Alignment.TopEnd)
                        .clickable {
                            closePreferences()
                        }, tint = Color.White
                )
            }
        }

        // The root Box has Center alignment, so this column sits in the middle of the screen
        // rather than under the header, with padding only on its start edge.
        Column(
            modifier = Modifier
                .padding(start = edgePaddings)
                .background(darkBackground),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "What type of meditations are you looking for? ",
                modifier = Modifier.fillMaxWidth(),
                style = typography.labelLarge,
                color = Color.White,
                lineHeight = 20.sp
            )
            SpacerHeight20()
            // StaggeredTags works with strings only, so each tap is mapped back from its name to a
            // TagItem. firstOrNull returns the first tag with that name, so if two tags share a
            // name, the later ones can never be selected. The selection is passed in as names, so
            // highlighting also matches by name.
            StaggeredTags(tags.map { it.name }, onClick = { text, value ->
                val tag = tags.firstOrNull { it.name == text }
                if (tag != null) {
                    onTagSelected(tag)
                }
            }, selectedMeditationTypes.map { it.name })
        }

        // This full-size box is declared last, so the submit button is drawn above the header and
        // the tag column.
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The 150 dp bottom padding lifts the button well above the bottom-right corner.
            Box(
                Modifier
                    .padding(end = 20.dp, bottom = 150.dp)
                    .align(Alignment.BottomEnd)
                    .clip(CircleShape)
                    .then(if(isChanged) Modifier.background(Color.White) else Modifier.background(Color.Gray))
                    .clickable {
                        // isChanged both greys out the button and guards this click. Tapping the
                        // grey button still registers but does nothing.
                        if(isChanged){
                            submitTags()
                        }
                    }
                ,
                contentAlignment = Alignment.TopStart
            ) {
                // The toolbar back arrow is rotated 180 degrees so it points right, meaning
                // forward.
                Icon(
                    painter = painterResource(R.drawable.back_btn_toolbar),
                    contentDescription = "Arrow Right",
                    modifier = Modifier
                        .padding(20.dp)
                        .rotate(180f)
                        .size(25.dp),
                    tint = diaryAudioBg
                )
            }
        }
    }
}
