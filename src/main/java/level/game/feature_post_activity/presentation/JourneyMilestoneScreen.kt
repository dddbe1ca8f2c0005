/*
 * Shows a journey-milestone celebration screen over an animated background, with a card that can
 * be shared as an image. JourneyMilestoneScreen layers JourneyGIF, a scrollable
 * JourneyShareContent and a pinned pair of buttons, and owns one remembered Picture that it passes
 * down. JourneyShareContent records its drawing into that Picture on each draw pass and then
 * replays it on screen. The share button turns whatever was last recorded into a bitmap, so the
 * card must have been drawn at least once before a tap yields its content.
 */
package level.game.feature_post_activity.presentation

import android.graphics.Picture
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size

import level.game.level_core.components.LevelButton
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ScreenShotsSharingHelper
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun JourneyGIF() {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // API 28 and above decode animated images through the platform ImageDecoder, older
            // releases through Coil's GifDecoder; without one of them Coil shows only the first
            // frame of a GIF.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // Size.ORIGINAL loads the drawable at full resolution instead of scaling it to the view, and
    // crossfade fades it in once it loads.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(context).data(R.drawable.night_sky)
            .apply { size(Size.ORIGINAL); crossfade(true) }
            .build(),
        imageLoader,
    )
    // Filling the height with ContentScale.Crop scales the image to cover the height and trims
    // whatever overflows at the sides; a null contentDescription marks it as decorative.
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = Modifier.fillMaxHeight(),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Empty-string defaults leave the stage image URL and both texts empty. eventHelper is used only
 * to log the share tap.
 */
@Composable
fun JourneyMilestoneScreen(
    eventHelper: EventHelper,
    journeyName: String = "",
    stageUrl: String = "",
    stageText: String = "",
    navigateToNextScreen: () -> Unit
) {
    val context = LocalContext.current
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // remember keeps one helper instance across recompositions instead of building a new one each
    // time.
    val screenShotSharingHelper = remember { ScreenShotsSharingHelper(context) }
    // Only .value is read and the same Picture object is re-recorded in place, so recording never
    // triggers recomposition. remember guarantees that the child records into the very object the
    // share button later reads.
    val picture = remember { mutableStateOf(Picture()) }

    // Children stack in declaration order: background first, scrolling card next, buttons on top.
    Box(Modifier.fillMaxSize()) {
        JourneyGIF()

        // The card scrolls when it is taller than the screen, while the buttons stay pinned
        // because they sit outside this Column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            JourneyShareContent(
                journeyName = journeyName,
                stageText = stageText,
                stageUrl = stageUrl,
                navigateToNextScreen = navigateToNextScreen,
                typography = typography,
                picture = picture.value,
            )
        }

        // navigationBarsPadding lifts the buttons above the system navigation bar before the extra
        // 20dp.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The unnamed 10.dp is passed by position, so it must stay in the slot that
                // follows backgroundColor in LevelButton's parameter order.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = { navigateToNextScreen() },
                    backgroundColor = diaryAudioBg,
                    10.dp,
                    text = "Continue my journey",
                    textStyle = typography.bodySmall,
                    border = BorderStroke(1.dp, purpleIconColor)
                )

                // Logs the tap, converts the recorded picture into a bitmap with black passed as
                // an ARGB int, saves it with saveBitmapInCache and only then calls
                // shareImageOnInstagram, which takes no bitmap argument.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        eventHelper.buttonClickedEvent("Share", "Journey Stage")
                        val bitmap =
                            screenShotSharingHelper.createBitmapFromPicture(
                                picture.value,
                                Color.Black.toArgb()
                            )
                        screenShotSharingHelper.saveBitmapInCache(bitmap)
                        screenShotSharingHelper.shareImageOnInstagram()
                    },
                    backgroundColor = purpleIconColor,
                    10.dp,
                    text = "Share",
                    textStyle = typography.bodySmall,
                    border = BorderStroke(0.dp, Color.Transparent),
                )
            }
        }
    }
}

/**
 * picture belongs to the caller; this composable only records into it and never reads it back.
 */
@Composable
fun JourneyShareContent(
    journeyName: String,
    stageText: String,
    stageUrl: String,
    navigateToNextScreen: () -> Unit,
    typography: Typography,
    picture: Picture,
) {
    // Records the drawn content into the picture so it can be shared, then draws it on screen
    val modifier = Modifier.drawWithCache {
        // The cache block reruns only when the size changes. Sizes are truncated to whole pixels
        // for beginRecording, so a width of 1080.7 records at 1080.
        val width = this.size.width.toInt()
        val height = this.size.height.toInt()
        onDrawWithContent {
            // beginRecording returns an android.graphics.Canvas; wrapping it in a Compose Canvas
            // lets DrawScope commands target it.
            val pictureCanvas = Canvas(
                picture.beginRecording(
                    width,
                    height
                )
            )
            // draw temporarily swaps the scope's canvas for pictureCanvas, so drawContent lands in
            // the recording instead of on screen.
            draw(this, this.layoutDirection, pictureCanvas, this.size) {
                this@onDrawWithContent.drawContent()
            }
            // Recording must end before the picture can be played back on the next line.
            picture.endRecording()
            // Content is drawn once into the picture and then replayed on screen, so the visible
            // card and the shared bitmap come from the same drawing.
            drawContext.canvas.nativeCanvas.drawPicture(picture)
        }
    }
    Box(modifier = modifier) {
        Column (horizontalAlignment = Alignment.Start){
            // Padding is applied after size, so the logo draws inside the 150dp box in a 110 by
            // 120dp area: 150 minus 40 start and 150 minus 30 top.
            Image(
                painter = painterResource(R.drawable.level_logo),
                contentDescription = "Logo of level SuperMind",
                modifier = Modifier
                    .size(150.dp)
                    .padding(start = 40.dp, top = 30.dp)
            )
            // Clipping comes before padding, so the rounded top corners cut the outer bounds
            // rather than the padded inner area.
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .padding(horizontal = 30.dp, vertical = 20.dp),
            ) {
                val context = LocalContext.current
                // allowHardware(false) asks for a software bitmap, because hardware bitmaps cannot
                // be drawn into a Picture's software canvas and would leave the image out of the
                // shared copy.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(context)
                        .data(stageUrl)
                        .allowHardware(false)
                        .size(Size.ORIGINAL)
                        .build()
                )

                Image(
                    painter = painter,
                    contentDescription = "Diary Share Card",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
                    contentScale = ContentScale.FillWidth,
                )
                // Aligned to the bottom of the image box with 50dp of clearance, this text
                // overlays the lower part of the stage image.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 50.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "Congratulations!",
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.black)),
                        fontSize = 26.sp,
                    )

                    Text(
                        text = stageText,
                        modifier = Modifier.padding(horizontal = 40.dp),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp,
                        style = typography.displayMedium
                    )
                }

                // journeyName sits at the centre of the image box, pushed 40dp lower by its top
                // padding.
                Text(
                    journeyName, modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 40.dp),
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.book)),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
