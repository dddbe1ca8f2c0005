/*
 * Renders a read-only view of one diary entry and a full-screen image overlay, driven entirely by
 * a DiaryState passed in and reporting user actions through DiaryEvents. DiaryDisplayScreen asks
 * for the entry's images and audio once, then lays out a toolbar, the entry card from
 * DiaryDisplayUI and an Edit button. The card shows time, date, a heading, the body text and the
 * media strip from DiaryImageAudioUIDisplay. Tapping a thumbnail sends ShowImageFullScreen with
 * its url, and when showImageFullScreen is set, DiaryImageDisplayUI draws the overlay until a tap
 * sends ShowImageFullScreen(false, null).
 */
package level.game.feature_diary.presentation

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryHistoryItemCardBg
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.purpleButtonBorderColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Top-level screen that wires the toolbar's back action to a reset-then-leave sequence and puts
 * the full-screen image overlay above the scaffold when the state asks for it.
 */
@Composable
fun DiaryDisplayScreen(
    onBack : () -> Unit = {},
    onNavigate : () -> Unit = {},
    state: DiaryState = DiaryState(),
    onEvent: (DiaryEvents) -> Unit = {},
) {
    // Falls back to levelCompactTypography when the level context supplies no typography.
    val typography = levelContext().typography ?: levelCompactTypography
    var context = LocalContext.current

    // Keyed on onEvent and onBack, so the same lambda instance is reused until one of those
    // callbacks changes.
    val resetAndBack = remember(onEvent, onBack){{
        onEvent(DiaryEvents.ResetDiaryData)
        onBack()
    }}

    BackHandler (
        enabled = false,
        onBack = resetAndBack
    )

    // The Unit key runs this block once when the screen enters composition, using diaryDetailData
    // as it was then; the !! means diaryDetailData must already be non-null or the effect throws.
    LaunchedEffect (Unit) {
        onEvent(DiaryEvents.DownloadDiaryImages(context = context, state.diaryDetailData!!))
        onEvent(DiaryEvents.DownloadDiaryAudio(context = context, state.diaryDetailData!!))

    }


    Box(modifier = Modifier
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart){

        LevelScaffoldWithoutFade(
            backgroundColor = darkBackground,
            backIcon = {
                Icon(painter = painterResource(R.drawable.back_btn_toolbar),
                    contentDescription = "navigate_back",
                    modifier = Modifier
                        .padding(start = 20.dp , top = 20.dp)
                        .size(18.dp)
                        .bounceClick {
                            // Resetting before onBack clears the diary data first, so the next
                            // screen does not see this entry's state.
                            onEvent(DiaryEvents.ResetDiaryData)
                            onBack()
                        },
                    tint = Color.White
                )
            },
            title = {
                Text(text = state.diaryDetailData?.diaryType ?: "Blank Page",
                    modifier = Modifier.padding(start = 10.dp , top = 20.dp),
                    color = Color.White,
                    style = typography.titleMedium
                )
            },
            titleColor = Color.White,
            toolbarColor = darkBackground,
            onBack = onBack,
            content = {

            Box(modifier = Modifier
                .fillMaxSize().navigationBarsPadding(),
                contentAlignment = Alignment.TopStart){

                // The card and the Edit button share this Box, so the button, drawn later and
                // aligned to the bottom, sits on top of the card when the content is tall.
                DiaryDisplayUI(state = state,
                    onEvent = onEvent,
                    typography = typography)


                LevelButton(modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp)
                    .align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = purpleIconColor,
                    text = "Edit",
                    onClick = onNavigate,
                    verticalPadding = 10.dp,
                    textColor = Color.White,
                    textStyle = typography.titleSmall,
                    borderStroke = BorderStroke(0.dp , Color.Transparent)
                    )

            }


            }
        )

        // Declared after the scaffold so the overlay is drawn above it; DiaryImageDisplayUI still
        // draws nothing if imageToDisplay is null or blank.
        if (state.showImageFullScreen){
            DiaryImageDisplayUI(state = state, onEvent = onEvent, typography = typography)
        }


    }
}



/**
 * Builds the entry card: header row, divider, an optional heading, the body and the media strip,
 * each missing field shown as an empty string.
 */
@Composable
private fun DiaryDisplayUI(state: DiaryState = DiaryState(),
                              onEvent: (DiaryEvents) -> Unit = {},
                              typography: Typography = levelCompactTypography
                              ) {


    // Padding comes before background, so the card's fill is inset 20dp from the screen edges.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)
        .background(diaryHistoryItemCardBg, RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart){
        Column(modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.5.dp, diaryHistoryItemCardBorder, RoundedCornerShape(10.dp))
            .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start) {

            // SpaceBetween pushes the time to the left edge and the date to the right edge of the
            // row.
            Row(modifier = Modifier
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top){

                Text(text = state.diaryDetailData?.diaryDisplayTime ?: "",
                    color = Color.White,
                    style = typography.bodyMedium)

                Text(text = state.diaryDetailData?.diaryDisplayDate ?: "",
                    color = Color.White,
                    style = typography.bodyMedium)


            }

            // The divider image is tilted by 1.1 degrees; the second divider below is not rotated.
            Image(painter = painterResource(R.drawable.diary_horizontal_divider),
                contentDescription = "Horizontal Divider",
                modifier = Modifier.rotate(1.1f))

            val diaryTitle = state.diaryDetailData?.diaryTitle
            val diaryQuestion = state.diaryDetailData?.diaryQuestion

            // The heading block, and its divider, appear only when there is an entry with a
            // non-empty title or a non-empty question.
            val shouldDisplay = state.diaryDetailData != null &&
                    (!diaryTitle.isNullOrEmpty() || !diaryQuestion.isNullOrEmpty())

            if (shouldDisplay) {
                // The title takes priority over the question, e.g. title "" and question "How was
                // your day?" shows the question, while title "Trip" shows "Trip" whatever the
                // question is.
                val textToShow = when {
                    !diaryTitle.isNullOrEmpty() -> diaryTitle
                    !diaryQuestion.isNullOrEmpty() -> diaryQuestion
                    else -> "" // This line won't be hit, but safe fallback
                }

                Text(
                    text = textToShow,
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = Color.White,
                    style = typography.titleSmall
                )

                Image(
                    painter = painterResource(R.drawable.diary_horizontal_divider),
                    contentDescription = "Horizontal Divider"
                )
            }

            Text(text = state.diaryDetailData?.diaryBody ?: "",
                modifier = Modifier.padding(vertical = 10.dp),
                color = Color.White,
                lineHeight = 18.sp,
                style = typography.bodyMedium)

            // Receives the possibly null entry, so with no entry both the audio list and the image
            // row are empty.
            DiaryImageAudioUIDisplay(diaryDetail = state.diaryDetailData, onEvent = onEvent, typography = typography)


        }

    }
}



/**
 * Lists one audio player per audio entry, with deletion hidden, followed by a horizontally
 * scrollable row of 100dp image tiles that open the full-screen view.
 */
@Composable
fun DiaryImageAudioUIDisplay(diaryDetail: DiaryEditData?,
                     onEvent: (DiaryEvents) -> Unit,
                     typography: Typography
) {
    // The level context supplies screenWidth, which each audio player is given for its sizing.
    val context = levelContext()

    Column (
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ){

        // audioDuration is multiplied by 1000 before being passed on, e.g. 12 becomes 12000; a
        // null audioName becomes an empty url.
        diaryDetail?.audioMeta?.forEach { audio ->
            val audioName = audio.audioName ?: ""
            AudioPlayerUI(
                screenWidth = context.screenWidth,
                url = audioName,
                audioDuration = audio.audioDuration * 1000,
                isDeleteVisible = false,
            )
        }

        // horizontalScroll lets any number of tiles extend beyond the screen width.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ){

            // The callback is remembered per tile, keyed on onEvent and the url, so each tile
            // keeps the lambda bound to its own image.
            diaryDetail?.imageNames?.forEachIndexed { _, imageUrl ->
                val onClickCallBack = remember(onEvent, imageUrl) {
                    {
                        onEvent(DiaryEvents.ShowImageFullScreen(true, imageUrl))
                    }
                }

                // Both this Box's bounceClick and the loaded image's onClick send the same
                // ShowImageFullScreen(true, imageUrl) event, so a tap on either opens the viewer.
                Box(modifier = Modifier
                    .size(100.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(purpleButtonBorderColor)
                    .bounceClick {
                        onEvent(DiaryEvents.ShowImageFullScreen(true, imageUrl))
                    },
                    contentAlignment = Alignment.TopStart
                ) {

                    // Logs the url each time this tile's content is composed, not only once per
                    // image.
                    Log.i("Diary display image", "DiaryImageAudioUIDisplay: $imageUrl")

                    imageUrl.loadImageForThisUrl(
                        width = 100.dp,
                        height = 100.dp,
                        onClick = onClickCallBack)

                }
            }
        }

    }

}



/**
 * Draws a dimmed full-screen scrim with the chosen image centred in a rounded panel; any tap on
 * the scrim closes it.
 */
@Composable
fun DiaryImageDisplayUI(
    state: DiaryState,
    onEvent: (DiaryEvents) -> Unit,
    typography: Typography
) {
    val imageToDisplay = state.imageToDisplay

    // Returning early leaves nothing on screen even when showImageFullScreen is true, if no image
    // url is set.
    if (imageToDisplay.isNullOrBlank()) return

    // Keyed only on onEvent, because the close event carries no image-specific data.
    val onClickCallBack = remember(onEvent) {
        {
            onEvent(DiaryEvents.ShowImageFullScreen(false, null))
        }
    }

    // The scrim's clickable covers the whole box, and the close icon has no handler of its own, so
    // tapping the icon or anywhere else closes the viewer through this one callback.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(contentColor.copy(0.7f))
            .statusBarsPadding()
            .clickable(onClick = onClickCallBack),
        contentAlignment = Alignment.TopStart
    ) {

        // Close icon fixed at top-right
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close full image",
            modifier = Modifier
                .size(70.dp)
                .align(Alignment.TopEnd)
                .padding(20.dp),
            tint = Color.White
        )

        // The panel takes the full width minus 20dp on each side and 60 percent of the available
        // height, e.g. 360dp wide by 800dp tall gives 320dp by 480dp.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .fillMaxHeight(0.6f)
                .clip(RoundedCornerShape(20.dp))
                .background(diaryHistoryItemCardBg)
                .align(Alignment.Center)
        ) {
            // maxWidth and maxHeight come from the panel's constraints, and ContentScale.Fit keeps
            // the whole image visible inside them without cropping.
            imageToDisplay.loadImageForThisUrl(
                width = maxWidth,
                height = maxHeight,
                contentScale = ContentScale.Fit,
            )
        }
    }
}
