/*
 * Builds a diary sync screen in Jetpack Compose. The screen has a header image, a short intro
 * line, a "Sync Data" card with a Start pill and an "Auto Sync" card with a switch, followed by a
 * dimmed progress panel with a bar and a Cancel button. DiarySyncScreen reads typography and
 * screen height from levelContext once. It hands the same typography to both cards, so every text
 * on the screen draws from one style set. Both cards build their rounded, bordered background with
 * the same modifier chain.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.diaryHistoryItemCardBg
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.diaryIconTintColor
import level.game.level_core.ui.diaryUncheckedSwitchThumb
import level.game.level_core.ui.diaryUncheckedSwitchTrack
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Renders the auto-sync card: a title and a two-line description on the left, with a switch pushed
 * to the right edge by SpaceBetween. The switch is fixed at checked = false and its change handler
 * has an empty body, so tapping it never changes its position.
 */
@Composable
fun DiaryAutoSyncBox(
    typography : Typography = levelCompactTypography,
    onEvent : (DiaryEvents) -> Unit = {}
){
    // The outer Box only adds the 20.dp side margin, so the card's border and background sit
    // inside that margin.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
    ) {
        // Modifier order matters here: clip comes first so the background is cut to the rounded
        // shape, and padding comes last so the 35/20.dp inset is inside both the border and the
        // background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .border(
                    width = 2.dp,
                    color = diaryHistoryItemCardBorder,
                    shape = RoundedCornerShape(20.dp)
                )
                .background(diaryHistoryItemCardBg)
                .padding(vertical = 35.dp, horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 10.dp spacing separates the title from the description; the explicit \n in the
            // description forces a break after "and".
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = "Auto Sync"
                    , color = Color.White,
                    style = typography.titleMedium
                )
                Text(
                    text = "Enable auto sync and \njust focus on your writing."
                    , color = Color.White,
                    style = typography.bodyMedium
                )
            }
            Switch(
                checked = false,
                onCheckedChange = {

                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = diaryHistoryItemCardBorder,        // Thumb color when ON
                    checkedTrackColor = darkBackground,        // Track color when ON
                    checkedBorderColor = diaryHistoryItemCardBorder,
                    uncheckedThumbColor = diaryUncheckedSwitchThumb,      // Thumb color when OFF
                    uncheckedTrackColor = diaryUncheckedSwitchTrack,      // Track color when OFF
                    uncheckedBorderColor = diaryUncheckedSwitchThumb       // Border color when OFF
                )
            )

        }
    }
}

/**
 * Renders the manual sync card, laid out like DiaryAutoSyncBox, but with a bordered "Start" pill
 * in place of the switch. The pill is a plain Box with no click modifier.
 */
@Composable
fun DiaryStartSyncBox(
    typography : Typography = levelCompactTypography,
    onEvent : (DiaryEvents) -> Unit = {}
){
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .border(
                    width = 2.dp,
                    color = diaryHistoryItemCardBorder,
                    shape = RoundedCornerShape(20.dp)
                )
                .background(diaryHistoryItemCardBg)
                .padding(vertical = 35.dp, horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = "Sync Data"
                    , color = Color.White,
                    style = typography.titleMedium
                )
                Text(
                    text = "Lat sync: 10 days ago"
                    , color = Color.White,
                    style = typography.bodyMedium
                )
            }
            // Here background comes before border, so the 2.dp border is drawn over the clipped
            // background. The padding after both sizes the pill around its text, 35.dp on each
            // side and 15.dp top and bottom.
            Box(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(20.dp)
                    ).background(diaryAudioBg)
                    .border(
                        width = 2.dp,
                        color = diaryHistoryItemCardBorder,
                        shape = RoundedCornerShape(20.dp),
                    )
                    .padding(horizontal = 35.dp, vertical = 15.dp)
            ) {
                Text(
                    text = "Start"
                    , color = Color.White,
                    style = typography.bodyMedium
                )
            }

        }
    }
}

/**
 * Entry composable for the sync screen. It emits two full-size Boxes as direct siblings with no
 * wrapping container, so how they stack depends on the layout that calls this function. The second
 * Box, a half-transparent progress panel, comes last in that order.
 */
@Composable
fun DiarySyncScreen(
    onBack: () -> Unit = {},
    onNavigate: () -> Unit = {},
    state : DiaryState = DiaryState(),
    onEvent : (DiaryEvents) -> Unit = {}
){
    val context = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography, so the styles
    // below always resolve.
    val typography = context.typography?: levelCompactTypography
    // The header takes a fifth of the screen height, e.g. a screen height of 800 gives 160.
    val headerHeight = context.screenHeight * 0.2f
    Box(
        modifier = Modifier.fillMaxSize().background(darkBackground)
    ) {
        HeaderWithGradient(
            image = R.drawable.diary_sync_background_header,
            gradientColor = darkBackground,
            headerHeight
        )
        // The 170.dp top offset is a fixed value and does not follow headerHeight, so the intro
        // text and cards start at the same place on every screen size.
        Column(
            modifier = Modifier.padding(top = 170.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text(
                text = "Sync your thoughts for a safe and secure back-up \nto come back anytime\n"
                , color = diaryIconTintColor,
                style = typography.bodyMedium,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
            // The start card is placed above the auto-sync card, each 20.dp apart through the
            // Column's spacedBy.
            DiaryStartSyncBox(typography = typography, onEvent = onEvent)
            DiaryAutoSyncBox(typography = typography, onEvent = onEvent)
        }
    }
    // background is applied before fillMaxSize, and it still fills the whole area, since it draws
    // at the size fillMaxSize gives. The 0.5 alpha keeps whatever lies under it half visible.
    Box(
        modifier = Modifier.background(
            darkBackground.copy(alpha = 0.5f)
        ).fillMaxSize()
    ) {
        // The title is placed in the top-left by its 40.dp/100.dp padding, while the Column below
        // is pinned to the bottom.
        Text(
            text = "Syncing your thoughts..."
            , color = Color.White,
            style = typography.titleSmall,
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 100.dp)
        )
        // Aligns the status block to the bottom centre of the panel, with 40.dp side margins
        // shared by the label row, the bar, the warning and the button.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // SpaceBetween pushes the status label to the left and the percentage to the right
            // edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Sync in progress"
                    , color = diaryIconTintColor,
                    style = typography.titleSmall,
                )
                Text(
                    text = "50%"
                    , color = diaryIconTintColor,
                    style = typography.titleSmall,
                )
            }
            // The wrapping Box carries the half-transparent 1.dp outline with the same 5.dp
            // corners that the bar uses, so outline and bar line up.
            Box(
                modifier = Modifier.clip(
                    RoundedCornerShape(5.dp)
                ).border(
                    width = 1.dp,
                    color = diaryIconTintColor.copy(alpha = 0.5f),
                    shape = RoundedCornerShape(5.dp)
                )
            ){
                // progress takes values from 0 to 1; the lambda returns 0.5f, so half the
                // 20.dp-high track is filled, matching the "50%" label above.
                LinearProgressIndicator(
                    progress = {
                        0.5f
                    },
                    modifier = Modifier.fillMaxWidth()
                        .height(20.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    color = diaryIconTintColor,
                    trackColor = diaryAudioBg,
                    strokeCap = StrokeCap.Square
                )
            }
            // The 80.dp top padding separates this warning from the bar, and TextAlign.Center
            // centres its lines within the Column width.
            Text(
                text = "Please do not close this screen until the sync is completed"
                , color = Color.White,
                style = typography.titleSmall,
                modifier = Modifier.padding(top = 80.dp),
                textAlign = TextAlign.Center
            )
            // navigationBarsPadding keeps the button above the system navigation bar, on top of
            // its 30.dp vertical padding. The transparent container lets only the purple 1.dp
            // border outline the button. Its onClick body is empty.
            LevelButton(
                modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp).navigationBarsPadding(),
                shape = RoundedCornerShape(10.dp),
                onClick = {

                },
                containerColor = Color.Transparent,
                elevation = 8.dp,
                text = "Cancel",
                textStyle = typography.titleSmall,
                border = BorderStroke(
                    width = 1.dp,
                    color = purpleIconColor
                )
            )

        }
    }

}
