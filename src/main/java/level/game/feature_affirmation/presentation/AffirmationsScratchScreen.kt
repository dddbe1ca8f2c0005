/*
 * Shows a daily affirmation hidden under a scratch-off overlay. Once the canvas reports
 * completion, it reveals the text along with share, explore and close controls. All state lives in
 * remembered values inside AffirmationScratchScreen. The canvas writes the touch offset and,
 * through onPathDrawn, flips isAffirmationCompleted. That one flag drives four things: the overlay
 * fade-out, the one-time completion callback and analytics event, the appearance of the action
 * buttons, and the switch of the card's draw logic to drawPictureWithSize. The same Picture and
 * ScreenShotsSharingHelper instances go to both share handlers, and every click is routed through
 * a small private function that builds a handler object and invokes it at once.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.data.DraggedPath
import level.game.level_core.data.EventHelper
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlinx.coroutines.CoroutineScope
import level.game.level_core.domain.AffirmationScratchCanvas
import level.game.level_core.domain.ScreenShotsSharingHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.animatedBorder
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Full-screen composable. The caller supplies the affirmation text and three callbacks, and
 * eventHelper is shared by the completion event and all four click handlers. Every piece of state
 * here is held with remember, so leaving composition and coming back starts again with the card
 * covered.
 */
@Composable
fun AffirmationScratchScreen(
    eventHelper: EventHelper,
    currentAffirmation: String,
    onBack: () -> Unit,
    onNavigateToHome: () -> Unit,
    onAffirmationCompleted: () -> Unit,
) {
    // The scope is bound to this composition, so coroutines started in it are cancelled when the
    // screen leaves composition. It is passed only to the Instagram share handler.
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    val context = LocalContext.current
    val scratchImage = ImageBitmap.imageResource(R.drawable.scratch_rect)
    // Holds the stroke path and its width for the canvas. This screen only reads it and never
    // assigns a new DraggedPath, so the same Path instance is handed to the canvas on every
    // recomposition.
    val currentPathState = remember {
        mutableStateOf(DraggedPath(Path()))
    }

    // Last touch position reported by the canvas. It is null until the first callback. Because the
    // canvas receives both the value and a setter, the position is kept at screen level rather
    // than inside the canvas.
    val movedOffsetState = remember {
        mutableStateOf<Offset?>(null)
    }

    // levelContext supplies screen width and height in Dp plus an optional typography. The sizes
    // below are fractions of the screen, so the layout scales with the device.
    val component = levelContext()
    // The header gradient is 48% of the screen height, for example 384.dp on an 800.dp-tall
    // screen.
    val barHeightPadding = component.screenHeight * 0.48f
    // Falls back to the compact typography when the context provides none.
    val typography = component.typography ?: levelCompactTypography

    // The scratch card is 40% of the height and 90% of the width. On an 800.dp by 400.dp screen
    // that gives 320.dp tall and 360.dp wide; the canvas then subtracts 170.dp and 100.dp, leaving
    // 150.dp by 260.dp.
    val textBoxHeight = component.screenHeight * 0.4f
    val textBoxWidth = component.screenWidth * 0.9f

    // Single source of truth for the reveal. It is set to true only by the canvas's onPathDrawn
    // callback and never reset here, so the reveal is one-way for the life of this composition.
    val isAffirmationCompleted = remember {
        mutableStateOf(false)
    }

    // Guard so the completion side effect below runs once, even though isAffirmationCompleted
    // stays true through every later recomposition.
    var completionHandled by remember { mutableStateOf(false) }

    // Remembered so that one helper, built from the current context, serves both share buttons
    // instead of being recreated on each recomposition.
    val helper = remember {
        ScreenShotsSharingHelper(context)
    }

    // Report the completion only once
    if (isAffirmationCompleted.value && !completionHandled) {
        // The flag is written before the callback and event, so any recomposition that follows
        // finds the completion already handled and skips this block.
        completionHandled = true
        onAffirmationCompleted()
        eventHelper.pageVisitEvent("Post Journey Affirmation", "Affirmation Scratch")
    }

    // One Picture is kept for the screen's lifetime. The card's draw block passes it to
    // drawPictureWithSize after the reveal, and both share handlers receive this same instance.
    val picture = remember { Picture() }

    Box(modifier = Modifier.fillMaxSize().background(darkBackground)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // drawWithCache reruns its cache block when the size changes or when a state read
                // inside it changes. Reading isAffirmationCompleted.value here makes the draw
                // logic switch at the moment of the reveal without any other trigger.
                Box(
                    Modifier
                        .background(darkBackground)
                        .drawWithCache {
                            // Once revealed, the drawn content is also recorded into the picture for sharing
                            if (isAffirmationCompleted.value) {
                                // The float size is truncated to whole pixels, so 1079.6 by 1500.2
                                // becomes 1079 by 1500. It is captured once per cache build for
                                // the draw lambda below.
                                val width = this.size.width.toInt()
                                val height = this.size.height.toInt()


                                onDrawWithContent {
                                    // After the reveal, this box's drawing goes only through
                                    // drawPictureWithSize; drawContent is not called in this
                                    // branch.
                                    drawPictureWithSize(picture, width, height)
                                }
                            } else {

                                onDrawWithContent {
                                    // Before the reveal, the card draws its children normally,
                                    // including the scratch overlay.
                                    drawContent()
                                }
                            }
                        }
                ) {

                    // Header and text card stacked inside the redirected draw box. The action
                    // buttons and close icon are siblings outside this box, so the switch to
                    // drawPictureWithSize does not affect them.
                    Column(
                        modifier = Modifier
                            .background(darkBackground),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = androidx.compose.ui.Alignment.Start
                    ) {
                        Box {
                            HeaderWithGradient(
                                R.drawable.affirmations_header,
                                darkBackground,
                                barHeightPadding
                            )
                            // Logo row laid over the gradient header; systemBarsPadding keeps the
                            // logo clear of the system bars.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .systemBarsPadding(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                            ) {
                                val painter = painterResource(id = R.drawable.level_logo_new_app)

                                Image(
                                    painter = painter,
                                    contentDescription = "logo",
                                    modifier = Modifier
                                        .size(160.dp)
                                        .statusBarsPadding()
                                        .padding(start = 20.dp),
                                )
                            }
                        }
                        // The negative offset pulls the text card 50.dp up so it overlaps the
                        // bottom of the header.
                        Column(
                            modifier = Modifier
                                .offset(y = -50.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = androidx.compose.ui.Alignment.Start
                        ) {
                            Box(
                                modifier = Modifier
                                    .height(textBoxHeight)
                                    .padding(horizontal = 20.dp)
                            ) {
                                // Composed first inside the Box, so the overlay composed after it
                                // is painted on top and hides the text until it fades out.
                                AffirmationTextComposable(
                                    typography,
                                    currentAffirmation, modifier = Modifier
                                        .align(Alignment.Center)
                                        .padding(horizontal = 60.dp), isAffirmationCompleted.value
                                )
                                // When the flag flips, the frame and canvas fade out and then
                                // leave composition. They never return, because the flag is never
                                // cleared.
                                androidx.compose.animation.AnimatedVisibility(
                                    visible = !isAffirmationCompleted.value,
                                    exit = fadeOut()
                                ) {
                                    Box(modifier = Modifier.width(textBoxWidth).height(textBoxHeight)) {
                                        val width = textBoxWidth
                                        val height = textBoxHeight
                                        Image(
                                            painterResource(R.drawable.scratch_rectangle_frame),
                                            contentDescription = "Scratch Card",
                                            modifier = Modifier
                                                .width(width)
                                                .height(height)
                                                .align(Alignment.Center)
                                        )


                                        // The canvas receives the last offset with its setter, the
                                        // shared path and width, and a size 100.dp narrower and
                                        // 170.dp shorter than the card. Its onPathDrawn callback
                                        // is the only place in this screen that sets the
                                        // completion flag.
                                        AffirmationScratchCanvas(
                                            overlayImage = scratchImage,
                                            modifier = Modifier
                                                .background(Color.Transparent)
                                                .padding(horizontal = 55.dp)
                                                .align(Alignment.Center),
                                            movedOffsetState.value,
                                            { x, y -> movedOffsetState.value = Offset(x, y) },
                                            currentPath = currentPathState.value.path,
                                            currentPathState.value.width,
                                            width = width - 100.dp,
                                            height = height - 170.dp,
                                            onPathDrawn = { isAffirmationCompleted.value = true },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Aligned to the bottom of the full-screen Box and drawn over the content. Both of
                // its children appear only after the reveal.
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start
                ) {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isAffirmationCompleted.value,
                        modifier = Modifier.offset(y = -20.dp),
                        enter = fadeIn(),
                        exit = fadeOut()
                    )
                    {
                        // A private interaction source combined with indication = null keeps the
                        // text clickable while showing no ripple.
                        val interactionSource = remember { MutableInteractionSource() }
                        Text(
                            "Explore more affirmations",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    // Passes onBack to the explore handler, so tapping this text
                                    // can hand navigation back to the caller.
                                    exploreClick(eventHelper, onBack)
                                },
                            color = levelYellow,
                            style = typography.bodyMedium,
                            textAlign = TextAlign.Center
                        )
                    }
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isAffirmationCompleted.value,
                        enter = fadeIn(),
                        exit = fadeOut()
                    )
                    {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp)
                                .padding(bottom = 20.dp)
                                .navigationBarsPadding(),
                            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {

                            // Share button: a white ring around a white circle that holds the
                            // icon. The press behaviour comes from the shared bounceClick
                            // extension.
                            Box(
                                modifier = Modifier
                                    .border(1.dp, Color.White, CircleShape)
                                    .bounceClick {
                                        // Receives the same helper and Picture as the Story
                                        // button, so both share paths work from one Picture.
                                        shareClick(eventHelper, helper, picture)
                                    }
                            ) {
                                Box(
                                    modifier = Modifier
                                        .padding(10.dp)
                                        .clip(CircleShape)
                                        .background(Color.White, CircleShape)
                                ) {
                                    Icon(
                                        painterResource(R.drawable.share_3d), "",
                                        tint = contentColor,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(7.dp)
                                            .size(30.dp)
                                    )
                                }
                            }
                            // Sixteen colors that read the same forwards and backwards, so the
                            // first and last entries match. They are used as the animated border
                            // palette of the Story button.
                            val bgColor =
                                listOf(
                                    Color(0xFFED25C1),
                                    Color(0xFFA74FFF),
                                    Color(0xFFF096FF),
                                    Color(0xFFFFFFFF),
                                    Color(0xFFFFFFFF),
                                    Color(0xFFFF96E2),
                                    Color(0xFF874FFF),
                                    Color(0xFF4D25ED),
                                    Color(0xFF4D25ED),
                                    Color(0xFF874FFF),
                                    Color(0xFFFF96E2),
                                    Color(0xFFFFFFFF),
                                    Color(0xFFFFFFFF),
                                    Color(0xFFF096FF),
                                    Color(0xFFA74FFF),
                                    Color(0xFFED25C1)
                                )
                            // Shadow and animated border wrap the clickable, and the dark rounded
                            // fill is drawn inside it, beneath the icon and label row.
                            Box(
                                modifier = Modifier
                                    .coloredShadow(
                                        Color(0xFF421A2A),
                                        0f,
                                        70.dp,
                                        0.dp,
                                        0.dp,
                                        120f,
                                        0.4f
                                    )
                                    .animatedBorder(
                                        colors = bgColor,
                                        backgroundColor = contentColor,
                                        shape = RoundedCornerShape(30.dp),
                                        2.dp
                                    )
                                    .clickable {
                                        // Only this handler gets the coroutine scope, so any work
                                        // it launches is tied to this screen's composition.
                                        shareInstaClick(
                                            eventHelper,
                                            coroutineScope,
                                            helper,
                                            picture
                                        )
                                    }
                                    .background(
                                        darkBackground,
                                        shape = RoundedCornerShape(30.dp)
                                    )
                            ) {
                                Row(
                                    modifier = Modifier.padding(
                                        horizontal = 20.dp,
                                        vertical = 10.dp
                                    ),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                                ) {
                                    val instaImage = painterResource(R.drawable.icon_insta)
                                    Icon(
                                        instaImage,
                                        "",
                                        tint = Color.White,
                                        modifier = Modifier.size(30.dp)
                                    )
                                    Text(
                                        "Story",
                                        modifier = Modifier,
                                        color = Color.White,
                                        style = typography.titleSmall
                                    )

                                }
                            }
                        }
                    }
                }
                // The close icon appears with the other controls only after the reveal, aligned to
                // the top-end corner of the content Box.
                androidx.compose.animation.AnimatedVisibility(
                    visible =
                        isAffirmationCompleted.value,
                    modifier = Modifier.align(Alignment.TopEnd),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // clickable comes after the padding and before size, so only the 40.dp icon
                    // area responds to taps, not the padding above and beside it.
                    Icon(
                        Icons.Default.Clear,
                        "",
                        Modifier
                            .statusBarsPadding()
                            .padding(top = 50.dp, end = 20.dp)
                            .align(
                                Alignment
                                    .TopEnd
                            )
                            .clickable {
                                homeClick(eventHelper, onNavigateToHome)
                            }
                            .size(40.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

/**
 * Text card content: a caption above the affirmation that fades in on completion. The affirmation
 * itself is always composed, so it already sits under the overlay before any scratching.
 */
@Composable
private fun AffirmationTextComposable(
    typography: Typography,
    currentAffirmation: String,
    modifier: Modifier = Modifier,
    isCompleted: Boolean,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(
            visible = isCompleted,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(
                "My Affirmation for the day",
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.Gray,
                style = typography.bodyMedium,
                textAlign = TextAlign.Center
            )
        }

        // The affirmation uses a fixed 22.sp bold font instead of the passed typography. A 24.sp
        // line height keeps wrapped lines close together.
        Text(
            currentAffirmation,
            color = Color.White,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.bold)),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}

/**
 * Builds a ScratchPictureDraw for the given Picture and pixel size and invokes it on this
 * ContentDrawScope. It is called from the draw lambda, so a new object is created on every draw
 * pass after the reveal.
 */
private fun ContentDrawScope.drawPictureWithSize(picture: Picture, width: Int, height: Int) = ScratchPictureDraw(picture, width, height)(this)

/**
 * Like the other click helpers, builds a fresh handler object and invokes it immediately; nothing
 * is cached between clicks.
 */
private fun exploreClick(eventHelper: EventHelper, onBack: () -> Unit) = ExploreMoreAffirmationsClick(eventHelper, onBack)()

/**
 * Share handler built with the shared helper and Picture on every tap.
 */
private fun shareClick(eventHelper: EventHelper, helper: ScreenShotsSharingHelper, picture: Picture) =
    ShareScreenshotClick(eventHelper, helper, picture)()

/**
 * The Instagram Story handler is the only one that also receives the composition-bound coroutine
 * scope.
 */
private fun shareInstaClick(eventHelper: EventHelper, scope: CoroutineScope, helper: ScreenShotsSharingHelper, picture: Picture) =
    InstagramShareClick(eventHelper, scope, helper, picture)()

/**
 * Close handler receives onNavigateToHome, so the top-end icon leads the caller's navigation home.
 */
private fun homeClick(eventHelper: EventHelper, onNavigateToHome: () -> Unit) = CloseClickHandler(eventHelper, onNavigateToHome)()
