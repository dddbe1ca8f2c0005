/*
 * Shows a diary share screen whose top card is recorded into an android.graphics.Picture while it
 * draws, so the share button can turn that recording into a bitmap. DiaryShareScreen creates and
 * remembers the Picture and passes it to DiaryShareContent. That composable records the card into
 * the Picture on every draw pass, then draws the recording back on screen. The share button reads
 * whatever the latest draw pass left in the Picture, so at least one frame must have drawn before
 * it is tapped. Below the card sits a congratulation panel, and two buttons are pinned to the
 * bottom.
 */
package level.game.feature_diary.presentation

import android.graphics.Picture
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import unnamed.levelContext

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ScreenShotsSharingHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.diaryWriteButtonTextColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Draws only the share card and fills the given picture with it, so the captured image holds the
 * card but not the panel or buttons below it.
 */
@Composable
fun DiaryShareContent(
    onNavigate: (String) -> Unit,
    state: DiaryState,
    onEvent: (DiaryEvents) -> Unit,
    onBack: () -> Unit,
    typography: Typography,
    picture: Picture,
) {
    // The cache block runs again only when the size or read state changes. Width and height are
    // truncated to Int because beginRecording takes integer pixels, so a width of 1079.6 px
    // records as 1079.
    Box(Modifier.drawWithCache {
        val width = size.width.toInt()
        val height = size.height.toInt()
        // Runs on every frame. The content is drawn into the picture's canvas rather than the
        // screen, so the final drawPicture call is what makes the card visible; without it the
        // card would be recorded but not shown.
        onDrawWithContent {
            // call record to capture the content in the picture's canvas
            val pictureCanvas =
                androidx.compose.ui.graphics.Canvas(
                    picture.beginRecording(
                        width,
                        height
                    )
                )
            // Redirects this DrawScope to pictureCanvas with the same size and layout direction,
            // so drawContent output lands in the recording with right-to-left layouts kept.
            draw(this, this.layoutDirection, pictureCanvas, this.size) {
                this@onDrawWithContent.drawContent()
            }
            // Recording must end before the picture is drawn or read, and each frame's
            // beginRecording replaces the previous frame's content.
            picture.endRecording()

            // draw the picture to the original content
            drawIntoCanvas { canvas -> canvas.nativeCanvas.drawPicture(picture) }
        }
    }) {
        // The card is clipped to rounded top corners before the padding is applied, so the 20dp
        // inset sits inside the clipped area.
        Box(
            Modifier
                .background(Color.Transparent)
                .fillMaxHeight(.5f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topEnd = 20.dp, topStart = 20.dp))
                .padding(horizontal = 20.dp)
        ) {
            // Box stacks its children, so this image is the card background and the Column after
            // it draws on top. FillBounds stretches the drawable to the card's exact bounds,
            // whatever its aspect ratio.
            Image(
                painterResource(R.drawable.diary_share_card),
                contentDescription = "Diary Share Card",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(topEnd = 20.dp, topStart = 20.dp)),
                contentScale = ContentScale.FillBounds
            )
            // spacedBy adds 20dp between children, so the leading spacer sits 20dp above the first
            // text line as well.
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                SpacerHeight20()
                Text(
                    "I wrote a journal \nat Level today", color = diaryWriteButtonTextColor,
                    fontSize = 26.sp,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    fontFamily = FontFamily(Font(R.font.black))
                )
                Text(
                    "“How would you like to level\nyourself today?”",
                    style = typography.titleSmall,
                    color = diaryWriteButtonTextColor,
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
            }
        }
    }
}

/**
 * Every parameter except eventHelper has a default, so the screen can be built with only the
 * analytics helper.
 */
@Composable
fun DiaryShareScreen(
    eventHelper: EventHelper,
    onNavigate: (String) -> Unit = {},
    state: DiaryState = DiaryState(),
    onEvent: (DiaryEvents) -> Unit = {},
    onBack: () -> Unit = {},
) {
    val context = LocalContext.current
    // Falls back to levelCompactTypography when levelContext supplies no typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // Both are remembered so the share button reads the same Picture instance that
    // DiaryShareContent records into across recompositions.
    val screenShotsSharingHelper = remember { ScreenShotsSharingHelper(context) }
    val picture = remember { Picture() }
    // The outer Box lets the button column overlay the scrolling content instead of scrolling with
    // it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top spacing that pushes the card down before it is drawn.
            SpacerHeight60()
            SpacerHeight60()
            DiaryShareContent(onNavigate, state, onEvent, onBack, typography, picture)
            SpacerHeight10()

            // The background uses the same 10dp shape as the clip, and the border is drawn last so
            // it sits on top of the background edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(diaryAudioBg, shape = RoundedCornerShape(10.dp))
                    .border(2.dp, diaryHistoryItemCardBorder, RoundedCornerShape(10.dp)),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SpacerHeight30()
                // Uses the bold font resource directly instead of a typography style, unlike the
                // text further down.
                Text(
                    "You made us proud", color = Color.White,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    fontFamily = FontFamily(Font(R.font.bold))
                )
                SpacerHeight20()
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    thickness = 1.dp,
                    color = diaryHistoryItemCardBorder
                )
                SpacerHeight20()
                // Centered, with an 18sp line height applied to the two-line message.
                Text(
                    "It’s time to celebrate this with\neveryone around", color = Color.White,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                    style = typography.titleSmall
                )

                SpacerHeight30()
            }
        }
        // Aligned to the bottom of the outer Box, so it floats over the scroll content.
        // navigationBarsPadding keeps the buttons above the system navigation bar.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 20.dp), contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Logs the click first, then builds the bitmap from the card's last recorded
                // frame, saves it to the cache and starts the share. Only the card is captured
                // because only DiaryShareContent records into picture.
                LevelButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        eventHelper.buttonClickedEvent(
                            "Share",
                            "Diary"
                        )
                        val bitmap = screenShotsSharingHelper.createBitmapFromPicture(picture)
                        screenShotsSharingHelper.saveBitmapInCache(bitmap)
                        screenShotsSharingHelper.shareImageOnInstagram()
                    },
                    backgroundColor = diaryAudioBg,
                    verticalPadding = 8.dp,
                    text = "Share with the world",
                    style = typography.bodySmall,
                    border = BorderStroke(1.dp, purpleIconColor),
                )
                // Logs the click before navigating back, so the event is sent even though onBack
                // leaves the screen.
                LevelButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        eventHelper.buttonClickedEvent(
                            "Home",
                            "Diary"
                        )
                        onBack()
                    },
                    backgroundColor = purpleIconColor,
                    verticalPadding = 8.dp,
                    text = "Back to Home",
                    style = typography.bodySmall,
                    border = BorderStroke(0.dp, Color.Transparent),
                )
            }
        }
    }
}
