/*
 * Shows an unlocked-badge card over an animated background, with Continue and Share buttons pinned
 * to the bottom. The card records its own drawing into a shared Picture on every draw pass. The
 * Share button turns that Picture into a bitmap, saves it to the cache and hands it to the
 * helper's Instagram share call. Because the Picture is filled only while drawing, sharing
 * reflects the most recently drawn frame of the card.
 */
package level.game.feature_iap.presentation

import android.graphics.Picture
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import level.game.level_core.components.BadgesGIF
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.domain.ScreenShotsSharingHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun IapBadgeScreen(
    badgeImageUrl: String? = "https://cdn.example/new-uploads/Badges/Frame%20427321527.webp",
    badgeTitle: String = "Chanting Champio",
    badgeDescription: String =  "Mantra",
    onContinueClicked: () -> Unit = {}
) {
    // levelContext supplies the screen size and an optional typography; when that typography is
    // null, the compact set is used.
    val levelGlobal = levelContext()
    val badgeSize = (levelGlobal.screenHeight * 0.44f)
    val typography = levelGlobal.typography ?: levelCompactTypography
    // Remembered so that IapBadge records into the same instance the Share click later reads. A
    // fresh Picture on each recomposition would be empty when shared.
    val picture = remember { Picture() }
     val context = LocalContext.current
    // Built once per composition from the current context, so every click reuses the same helper.
    val screenshotSharingHelper = remember {
        ScreenShotsSharingHelper(context)
    }
    // Children stack in order: animated background at the bottom, then the scrollable card, then
    // the button column on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        BadgesGIF()

        // The scroll lets the fixed 600dp card move on shorter screens. The buttons sit in a
        // separate column, so they stay put.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IapBadge(
                journeyName = badgeTitle,
                stageText =  badgeDescription,
                stageUrl = badgeImageUrl,
                typography = typography,
                picture = picture,
                600.dp
            )
        }
        // navigationBarsPadding keeps the buttons above the system navigation bar, on top of the
        // 10dp bottom padding.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                .navigationBarsPadding()
        ) {
            LevelButton(
                modifier = Modifier.fillMaxWidth(),
                textStyle = typography.labelMedium,
                onClick = onContinueClicked,
                backgroundColor = darkBackground,
                text = "Continue",
                borderStroke = BorderStroke(1.dp, purpleIconColor),
            )
            SpacerHeight10()
            // On each tap the steps run in sequence: build a bitmap from the recorded Picture with
            // opaque black passed as an ARGB int, save it to the cache, then call the share.
            LevelButton(
                modifier = Modifier.fillMaxWidth(),
                textStyle = typography.labelSmall,
                onClick = {
                    val bitmap = screenshotSharingHelper.createBitmapFromPicture(picture, Color.Black.toArgb())
                    screenshotSharingHelper.saveBitmapInCache(bitmap)
                    screenshotSharingHelper.shareImageOnInstagram()
                },
                backgroundColor = purpleIconColor,
                text = "Share",
                borderStroke = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}

/**
 * Draws the badge card and, through drawWithCache, records every frame of it into the caller's
 * Picture.
 */
@Composable
private fun IapBadge(
    journeyName: String,
    stageText: String,
    stageUrl: String?,
    typography: Typography,
    picture: Picture,
    badgeSize: Dp
) {
    // Two spans, regular then bold, so only the quoted course name and the app name appear in
    // bold.
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        ) {
            append("You've completed the ")
        }
        withStyle(
            style = SpanStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            append("'$stageText' course on Calmora")
        }
    }
    val context = LocalContext.current
    // allowHardware(false) keeps the decoded image as a software bitmap, since hardware bitmaps
    // cannot be drawn into a software-backed canvas such as a Picture rendered to a bitmap.
    // Size.ORIGINAL loads the image at full resolution instead of the layout size.
    val cardImage = rememberAsyncImagePainter(
        ImageRequest.Builder(context).data(data = stageUrl)
            .apply(block = fun ImageRequest.Builder.() {
                allowHardware(false)
                size(size = Size.ORIGINAL)
            }).build()
    )
    Box(
        modifier = Modifier
            .drawWithCache {
                // Pixel sizes are truncated to Int for beginRecording. For example, a width of
                // 1080.6 becomes 1080. The cache block runs again only when the size changes.
                val width = this.size.width.toInt()
                val height = this.size.height.toInt()

                onDrawWithContent {
                    // The content is drawn once into the Picture and then replayed onto the
                    // screen. The shared image therefore matches what is displayed, with no second
                    // pass over the content.
                    val pictureCanvas = picture.beginRecording(width, height)

                    // Record the content into the picture so it can be shared later
                    draw(
                        this,
                        this.layoutDirection,
                        Canvas(pictureCanvas),
                        this.size
                    ) {
                        this@onDrawWithContent.drawContent()
                    }
                    // Recording must end before drawPicture; otherwise the Picture is still open
                    // and cannot be replayed.
                    picture.endRecording()

                    // This replay is what actually puts the card on screen, since drawContent only
                    // wrote into the recording canvas.
                    drawContext.canvas.nativeCanvas.drawPicture(picture)
                }
            }

    ) {
        Column {
            // Logo
            Image(
                painter = painterResource(id = R.drawable.level_logo),
                contentDescription = "Logo of Calmora",
                modifier = Modifier
                    .size(120.dp)
                    .padding(start = 40.dp, top = 30.dp)
            )
            // The clip comes before the padding, so the rounded top corners follow the full box
            // edge rather than the inset content area.
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .height(badgeSize)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .padding(horizontal = 30.dp, vertical = 20.dp)
            ) {
                // FillWidth scales the image to the box width while keeping its aspect ratio. Any
                // extra height is cut off by the rounded clip.
                Image(
                    painter = cardImage,
                    contentDescription = "Diary Share Card",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
                    contentScale = ContentScale.FillWidth
                )
                // The 50dp bottom padding adds to the box's 20dp vertical padding, so the text
                // block sits 70dp above the box's lower edge.
                Column(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
                        .padding(bottom = 50.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Uses the black font weight at 30sp as the headline over the image.
                    Text(
                        text = "Badge unlocked",
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.black)),
                        fontSize = 30.sp
                    )
                    // Centered, with a wider 40dp horizontal inset than the headline, so the
                    // sentence wraps well inside the card.
                    Text(
                        text = annotatedString,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 40.dp),
                        color = Color.White,
                        fontSize = 20.sp
                    )
                }
            }
        }

    }
}
