/*
 * Shows the screen that follows a finished activity: a header image or fallback gradient, weekly
 * stats, one affirmation line, share buttons and a continue button, with a bottom sheet drawn over
 * everything. The header and affirmation are recorded into one Picture each time they draw, and
 * the Share and Story buttons turn that same Picture into an image. The continue and close buttons
 * run the same chain of checks, so the first allowed prompt (notifications, widget, reminder,
 * referral) opens the sheet, and the screen only moves on directly when no prompt applies. A
 * lifecycle observer re-reads the streak widget count on each resume, so returning after placing a
 * widget moves on without another tap. StatsSection and StatsItem lay out the weekly count and the
 * streak.
 */
package level.game.feature_post_activity.presentation

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.Picture
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.coroutines.launch
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelBottomSheet
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.data.EventHelper
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.domain.ScreenShotsSharingHelper
import level.game.level_core.extensions.animatedBorder
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.shimmerEffect
import level.game.level_core.extensions.shouldAskForNotificationPermissions
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.postActivityTextColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.contentColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * The four canAskFor flags gate the prompts the buttons may open. The matching on...Denied
 * callbacks run when the user declines a sheet, and widgetAdded runs once a widget is found after
 * the user chose to add one. When hasNavigatedToReminderWidget is true, no prompt is offered and
 * both buttons navigate straight on.
 */
@Composable
fun PostActivityAffirmation(
    hasNavigatedToReminderWidget: Boolean,
    isReward: Boolean,
    activityName: String,
    streak: String,
    eventHelper: EventHelper,
    navigateToNextScreen: () -> Unit,
    navigateToWidget: () -> Unit,
    navigateToReminder: () -> Unit,
    navigateToReferral: () -> Unit,
    backgroundUrl: String?,
    affirmation: String,
    completedCount: Int,
    canAskForNotificationPermission: Boolean,
    canAskForWidgetPermission: Boolean,
    canAskForReminderPermission: Boolean,
    canAskForReferralPermission: Boolean,
    onNotificationPermissionDenied: () -> Unit,
    onWidgetPermissionDenied: () -> Unit,
    onReminderPermissionDenied: () -> Unit,
    onReferralPermissionDenied: () -> Unit,
    widgetAdded: () -> Unit,
) {
    // Used for the widget manager, the permission checks and the sharing helper, all of which need
    // an Android Context.
    val context = LocalContext.current
    // Read in the button handlers through isWidgetAdded.value, which, together with
    // numberOfWidgets, decides whether the widget sheet may open.
    val levelContext = levelContext()
    // Counts the placed StreakWidgetReceiver widgets at first composition. The remember has no
    // key, so the value keeps that first count; widgets placed later are seen through
    // isWidgetAdded instead. A count of 0 is what lets the widget prompt open.
    var numberOfWidgets by remember {
        mutableIntStateOf(
            AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, StreakWidgetReceiver::class.java)
            ).size
        )
    }
    // Set only by the widget sheet's yes button. It keeps the effect below from moving on merely
    // because a widget already existed when the screen resumed.
    var addWidgetClicked by remember {
        mutableStateOf(false)
    }
    // Keyed on backgroundUrl, so a new URL replaces the state. The image request loads from this
    // state, while the null-or-empty check that picks the branch reads the parameter.
    var backgroundUrlState by remember(backgroundUrl) {
        mutableStateOf(backgroundUrl)
    }
    // At most one of these four sheet flags is set by the button chain. The sheet's text follows
    // them in the order widget, reminder, referral, and its yes and no handlers check the
    // notification flag first.
    var isNotificationDialogBoxVisible by remember {
        mutableStateOf(false)
    }
    var isWidgetDialogVisible by remember {
        mutableStateOf(false)
    }
    var isReminderDialogVisible by remember {
        mutableStateOf(false)
    }
    var isReferrlDialogVisible by remember {
        mutableStateOf(false)
    }
    // Written only by the resume observer: true when at least one streak widget id exists.
    var isWidgetAdded by remember {
        mutableStateOf(false)
    }

    // Runs again each time isWidgetAdded changes. For example, the user taps Add Widget
    // (addWidgetClicked becomes true), places a widget and returns; ON_RESUME then sets
    // isWidgetAdded to true and this block navigates, hides the sheet and reports the widget. If
    // the user returns without placing one, the flag stays false and the sheet stays open.
    LaunchedEffect(key1 = isWidgetAdded) {
        if (isWidgetAdded && addWidgetClicked) {
            navigateToNextScreen()
            isWidgetDialogVisible = false
            widgetAdded()
        }
    }
    // Life Cycle Events: re-check for a placed streak widget whenever the screen resumes
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so the observer moves to a new owner if it changes. onDispose removes
    // it, so it no longer writes state once the screen leaves composition.
    DisposableEffect(key1 = lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // This also runs on the first resume, so isWidgetAdded can start as true when a
                // widget was already placed; the effect above then does nothing because
                // addWidgetClicked is still false.
                isWidgetAdded = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context, StreakWidgetReceiver::class.java)
                ).isNotEmpty()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Swallow system back presses on this screen
    BackHandler {

    }

    // The array of affirmations that the one-time random pick below draws from.
    val affirmations = stringArrayResource(id = R.array.postMedAffirmations)
    val localLevelContext = levelContext()
    // Falls back to the compact typography when the shared context supplies none.
    val fonts = localLevelContext.typography ?: levelCompactTypography
    // One Picture that lives across recompositions. It is re-recorded on every draw of the header
    // area, so at any moment it holds the last frame drawn, which is what the share handlers read.
    val picture = remember {
        Picture()
    }

    // Remembered so that one helper instance serves both the Share and the Story buttons.
    val screenShotsSharingHelper = remember {
        ScreenShotsSharingHelper(context)
    }
    // rememberSaveable keeps the pick across configuration changes, so rotating the device does
    // not show a different line. random() throws NoSuchElementException if the array is empty.
    var affirmationForTheDay: String? = rememberSaveable {
        affirmations.random()
    }

    // Children stack in declaration order, so the close button and then the sheet overlay are
    // drawn above the main column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = darkBackground)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Everything drawn inside this box is also recorded into [picture] for sharing
            Box(modifier = Modifier
                .background(darkBackground)
                .drawWithCache {
                    // Measured in the cache block, which runs again only when the size changes.
                    // toInt truncates, so a width of 1079.6 px records 1079.
                    val width = this.size.width.toInt()
                    val height =
                        this.size.height.toInt()
                    // Each frame draws the content once into the Picture and then replays that
                    // Picture on screen, so the shared image matches what is visible.
                    onDrawWithContent {
                        // beginRecording returns a platform canvas; wrapping it in a Compose
                        // Canvas lets the draw call below target it.
                        val pictureCanvas =
                            Canvas(
                                picture.beginRecording(
                                    width,
                                    height
                                )
                            )
                        // Sends this scope's drawing into pictureCanvas, using the same density,
                        // layout direction and size as the on-screen draw.
                        draw(
                            this,
                            this.layoutDirection,
                            pictureCanvas,
                            this.size
                        ) {
                            // Draws the child content here, into the recording only, not onto the
                            // screen.
                            this@onDrawWithContent.drawContent()
                        }
                        // The recording must end before drawPicture. Replaying a Picture that is
                        // still recording would not show this frame.
                        picture.endRecording()
                        // Puts the recorded frame onto the real canvas. Without this, the header
                        // area would be recorded but left blank on screen.
                        drawIntoCanvas { canvas ->
                            canvas.nativeCanvas.drawPicture(picture)
                        }
                    }
                }) {
                Column(modifier = Modifier.background(darkBackground)) {
                    Box(modifier = Modifier) {
                        // Images
                        if (!backgroundUrl.isNullOrEmpty()) {
                            // allowHardware(false) asks for a software bitmap, because a hardware
                            // bitmap cannot be drawn on the software canvas of the Picture or of
                            // the bitmap made from it. The size uses dp values as plain numbers;
                            // for example, a 360 by 800 dp screen requests 360 by 400.
                            val imagePainter =
                                rememberAsyncImagePainter(
                                    ImageRequest.Builder(
                                        LocalContext.current
                                    ).data(data = backgroundUrlState)
                                        .allowHardware(false)
                                        .size(
                                            Size(
                                                localLevelContext.screenWidth.value.toInt(),
                                                (localLevelContext.screenHeight * 0.5f)
                                                    .value
                                                    .toInt()
                                            )
                                        )
                                        .build()
                                )
                            // Loading shows a shimmer box, Error falls back to the bundled header,
                            // and Success shows the image. Any other state, such as Empty, draws
                            // nothing.
                            when (imagePainter.state) {
                                is AsyncImagePainter.State.Loading -> {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(localLevelContext.screenHeight * 0.5f)
                                            .shimmerEffect()
                                    )
                                }

                                is AsyncImagePainter.State.Error -> {
                                    // Uses the same bundled header as a missing URL, so a failed
                                    // load looks the same as having no image.
                                    HeaderWithGradient(
                                        R.drawable.post_med_affirmation_day,
                                        darkBackground,
                                        localLevelContext.screenHeight * 0.5f
                                    )
                                }

                                is AsyncImagePainter.State.Success -> {
                                    // The 60 dp bottom padding leaves room under the image, where
                                    // the gradient box and stats overlap the bottom edge.
                                    Image(
                                        modifier = Modifier
                                            .padding(bottom = 60.dp)
                                            .width(localLevelContext.screenWidth)
                                            .height(localLevelContext.screenHeight * 0.5f),
                                        painter = imagePainter,
                                        contentDescription = "",
                                        contentScale = ContentScale.Crop
                                    )
                                }

                                else -> {}
                            }
                        } else {
                            HeaderWithGradient(
                                R.drawable.post_med_affirmation_day,
                                darkBackground,
                                localLevelContext.screenHeight * 0.5f
                            )
                        }

                        // Aligned to the top start of the header box, so it sits over the image
                        // below the system bars.
                        Image(
                            painter = painterResource(id = R.drawable.level_logo),
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .systemBarsPadding()
                                .size(125.dp)
                                .padding(start = 20.dp),
                            contentDescription = "logo"
                        )

                        // Frosted Gradient
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color.Transparent,
                                            darkBackground,
                                            darkBackground
                                        )
                                    )
                                )
                        ) {
                            // The stats only show when at least one activity was completed and a
                            // streak string exists. For example, completedCount 0 hides them even
                            // when the streak is "3".
                            if (completedCount > 0 && streak.isNotEmpty()) {
                                // The 100 dp blur applies to the whole stats box it wraps.
                                Box(
                                    modifier = Modifier
                                        .blur(100.dp)
                                ) {
                                    StatsSection(
                                        activityName = activityName,
                                        streak = streak,
                                        completedCount = completedCount
                                    )
                                }
                            }

                        }
                    }

                    // A non-empty affirmation passed in replaces the random pick in the saved
                    // state. An empty one keeps the random line.
                    if (affirmation.isNotEmpty()) {
                        affirmationForTheDay = affirmation
                    }

                    // Drawn inside the recorded box, so this text is part of the shared image.
                    Text(
                        text = affirmationForTheDay ?: "",
                        modifier = Modifier
                            .padding(start = 65.dp, top = 70.dp, end = 65.dp, bottom = 10.dp)
                            .fillMaxWidth(),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }
            }

            // Tied to this composition, so the Story work it launches is cancelled when the screen
            // leaves composition.
            val coroutineScope = rememberCoroutineScope()

            Box(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                // Aligned to the bottom end of a full-size box, which keeps these buttons at the
                // bottom of the screen below the recorded area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                        .align(Alignment.BottomEnd),
                ) {
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            Modifier
                                .border(
                                    1.dp,
                                    Color.Transparent,
                                    CircleShape
                                )
                                .bounceClick {
                                    // The event is logged first. The bitmap is then made from
                                    // whatever frame the Picture last recorded, saved to the
                                    // cache, and only after that shared, since the share step
                                    // works on the cached image.
                                    eventHelper.buttonClickedEvent(
                                        buttonName = "Share",
                                        screenName = "Post Activity"
                                    )

                                    val image =
                                        screenShotsSharingHelper.createBitmapFromPicture(
                                            picture
                                        )

                                    screenShotsSharingHelper.saveBitmapInCache(
                                        bitmap = image
                                    )
                                    screenShotsSharingHelper.shareImageGlobally()

                                },
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(10.dp)
                                    .clip(CircleShape)
                                    .background(Color.White, CircleShape)
                            ) {
                                Icon(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .padding(13.dp)
                                        .size(20.dp),
                                    painter = painterResource(id = R.drawable.share_3d),
                                    contentDescription = "",
                                    tint = contentColor
                                )
                            }
                        }

                        Box(
                            modifier = Modifier
                                .coloredShadow(
                                    color = Color(0xFF421A2A),
                                    borderRadius = 70.dp,
                                    blurRadius = 120f,
                                    alpha = 0.4f
                                )
                                .clickable {
                                    // Logs the tap before the story share starts in a coroutine
                                    // from the composition scope.
                                    eventHelper.buttonClickedEvent(
                                        buttonName = "Instagram Story",
                                        screenName = "Post Activity"
                                    )
                                    coroutineScope.launch {
                                        screenShotsSharingHelper.instagramStorySharing(
                                            picture
                                        )
                                    }
                                }
                                .background(
                                    darkBackground,
                                    RoundedCornerShape(30.dp)
                                )
                                .animatedBorder(
                                    listOf(
                                        Color(0xFFED25C1),
                                        Color(0xFFA74FFF),
                                        Color(0xFFF096FF),
                                        Color.White,
                                        Color.White,
                                        Color(0xFFFF96E2),
                                        Color(0xFF874FFF),
                                        Color(0xFF4D25ED),
                                        Color(0xFF4D25ED),
                                        Color(0xFF874FFF),
                                        Color(0xFFFF96E2),
                                        Color.White,
                                        Color.White,
                                        Color(0xFFF096FF),
                                        Color(0xFFA74FFF),
                                        Color(0xFFED25C1)
                                    ),
                                    darkBackground,
                                    RoundedCornerShape(30.dp),
                                    2.dp
                                )
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(15.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    modifier = Modifier.size(28.dp),
                                    painter = painterResource(id = R.drawable.icon_insta),
                                    contentDescription = "",
                                    tint = Color.White
                                )
                                Text(
                                    text = "Story",
                                    color = Color.White,
                                    style = fonts.titleSmall
                                )
                            }
                        }

                    }

                    SpacerHeight10()

                    // Checks run in order and the first that passes wins. For example, with
                    // notifications already granted (so shouldAskForNotificationPermissions is
                    // false), canAskForWidgetPermission true, numberOfWidgets 0 and
                    // isWidgetAdded.value false, the widget sheet opens and the screen does not
                    // navigate yet. The click event is logged in every case.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding(),
                        onClick = {
                            if (!hasNavigatedToReminderWidget) {
                                // The notification check needs both the caller's flag and the
                                // system check, so a flag set after permission was granted skips
                                // on to the widget check.
                                if (canAskForNotificationPermission && shouldAskForNotificationPermissions(context)) {
                                    isNotificationDialogBoxVisible = true
                                } else if (canAskForWidgetPermission && numberOfWidgets == 0 && !levelContext.isWidgetAdded.value) {
                                    isWidgetDialogVisible = true
                                } else if (canAskForReminderPermission) {
                                    isReminderDialogVisible = true
                                } else if (canAskForReferralPermission) {
                                    isReferrlDialogVisible = true
                                } else {
                                    navigateToNextScreen()
                                }
                            } else {
                                navigateToNextScreen()
                            }
                            if (isReward) {
                                // The event name matches the button text, which isReward chooses.
                                eventHelper.buttonClickedEvent(
                                    buttonName = "Claim Reward",
                                    screenName = "Post Activity"
                                )
                            } else {
                                eventHelper.buttonClickedEvent(
                                    buttonName = "Continue",
                                    screenName = "Post Activity"
                                )
                            }
                        },
                        backgroundColor = purpleIconColor,
                        shape = RoundedCornerShape(8.dp),
                        text = if (isReward) "Claim Reward" else "Continue",
                        textColor = Color.White,
                        textStyle = fonts.titleSmall,
                        borderStroke = BorderStroke(0.dp, Color.Transparent)
                    )
                }
            }
        }

        // Paired with indication = null, so tapping the close icon shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .systemBarsPadding()
                .padding(top = 30.dp, end = 20.dp)
                .align(Alignment.TopEnd)
                .size(40.dp)
                .background(darkBackground.copy(alpha = 0.5f), CircleShape)
        ) {
            Icon(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(5.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // Runs the same prompt chain as the continue button, so closing never
                        // skips a prompt that continue would have shown; only the logged event
                        // name differs.
                        if (!hasNavigatedToReminderWidget) {
                            if (canAskForNotificationPermission && shouldAskForNotificationPermissions(context)) {
                                isNotificationDialogBoxVisible = true
                            } else if (canAskForWidgetPermission && numberOfWidgets == 0 && !levelContext.isWidgetAdded.value) {
                                isWidgetDialogVisible = true
                            } else if (canAskForReminderPermission) {
                                isReminderDialogVisible = true
                            } else if (canAskForReferralPermission) {
                                isReferrlDialogVisible = true
                            } else {
                                navigateToNextScreen()
                            }
                        } else {
                            navigateToNextScreen()
                        }
                        eventHelper.buttonClickedEvent(
                            buttonName = "Close",
                            screenName = "Post Activity"
                        )
                    },
                imageVector = Icons.Default.Clear,
                contentDescription = "",
                tint = Color.White
            )
        }

        // Shadows the outer levelContext for the rest of this block. The permission callbacks and
        // the page-visit effect read coach data from this instance.
        val levelContext = levelContext()
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that the list is
        // empty, so the forEach blocks in the callbacks below do not run their bodies.
        val notificationPermission =
            if (Build.VERSION.SDK_INT >= 33) listOf("android.permission.POST_NOTIFICATIONS") else emptyList()

        // Three callbacks. The first navigates, logs Allow for each granted permission, clears the
        // coach reminder data and hides the sheet. The second logs Deny for each denied permission
        // and then navigates, reports the denial, clears the data and hides the sheet. The third
        // only reports the denial and hides the sheet, without navigating.
        val notificationPermissionRequester = rememberPermissionHelper(
            notificationPermission,
            {
                navigateToNextScreen()
                // The coach name falls back to "Brainy" when the coach data is null or its name is
                // null or empty. For example, a name of "" logs "Brainy".
                notificationPermission.forEach { permission ->
                    if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        eventHelper.permissionEvent(
                            "Coach Notification Sheet",
                            "Notification",
                            EventHelper.PermissionStatus.Allow,
                            mapOf(
                                "coachName" to if (levelContext.coachNotificationData.value == null) {
                                    "Brainy"
                                } else if (levelContext.coachNotificationData.value?.coachName.isNullOrEmpty()) {
                                    "Brainy"
                                } else {
                                    levelContext.coachNotificationData.value?.coachName ?: "Brainy"
                                }
                            )
                        )
                    }
                    // Clears the coach reminder data by writing two empty strings, once per
                    // permission in the list.
                    levelContext.updateCoachReminderNotificationData("", "")
                    isNotificationDialogBoxVisible = false
                }
            },
            {
                // Unlike the first callback, the navigation here sits inside the loop, so it runs
                // once per listed permission; with the single API 33 permission that is once.
                notificationPermission.forEach { permission ->
                    if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                        eventHelper.permissionEvent(
                            "Coach Notification Sheet",
                            "Notification",
                            EventHelper.PermissionStatus.Deny,
                            mapOf(
                                "coachName" to if (levelContext.coachNotificationData.value == null) {
                                    "Brainy"
                                } else if (levelContext.coachNotificationData.value?.coachName.isNullOrEmpty()) {
                                    "Brainy"
                                } else {
                                    levelContext.coachNotificationData.value?.coachName ?: "Brainy"
                                }
                            )
                        )
                    }
                    navigateToNextScreen()
                    onNotificationPermissionDenied()
                    levelContext.updateCoachReminderNotificationData("", "")
                    isNotificationDialogBoxVisible = false
                }
            },
            {
                // Hides the sheet without navigating, so the screen stays put after this outcome.
                onNotificationPermissionDenied()
                isNotificationDialogBoxVisible = false
            }
        )

        // This runs as an effect keyed on the sheet flag, so the page-visit event fires once each
        // time the sheet is shown.
        LaunchedEffect(isNotificationDialogBoxVisible) {
            // Keyed on the flag, so this runs on both show and hide. It logs only when the sheet
            // is shown and permission is still needed.
            if (isNotificationDialogBoxVisible && shouldAskForNotificationPermissions(context)) {
                eventHelper.pageVisitEvent(
                    "Coach Notification Sheet",
                    "Post Activity",
                    if (levelContext.coachNotificationData.value == null) {
                        "Brainy"
                    } else if (levelContext.coachNotificationData.value?.coachName.isNullOrEmpty()) {
                        "Brainy"
                    } else {
                        levelContext.coachNotificationData.value?.coachName ?: "Brainy"
                    }
                )
            }
        }

        // The notification flag counts toward visibility only while permission is still needed.
        // The other three flags show the sheet on their own.
        AnimatedVisibility(
            visible = (isNotificationDialogBoxVisible && shouldAskForNotificationPermissions(context))
                    || isWidgetDialogVisible || isReminderDialogVisible || isReferrlDialogVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            ) {
                // Widget, reminder, referral is the order used to pick all four texts. When only
                // the notification flag is set, each when falls to its else branch and passes
                // empty strings.
                val title = when {
                    isWidgetDialogVisible -> stringResource(R.string.bottom_sheet_widget_title)
                    isReminderDialogVisible -> stringResource(R.string.bottom_sheet_reminder_title)
                    isReferrlDialogVisible -> stringResource(R.string.bottom_sheet_referral_title)
                    else -> ""
                }
                val description = when {
                    isWidgetDialogVisible -> stringResource(R.string.bottom_sheet_widget_desc)
                    isReminderDialogVisible -> stringResource(R.string.bottom_sheet_reminder_desc)
                    isReferrlDialogVisible -> stringResource(R.string.bottom_sheet_referral_desc)
                    else -> ""
                }
                val yesText = when {
                    isWidgetDialogVisible -> stringResource(R.string.bottom_sheet_widget_yes)
                    isReminderDialogVisible -> stringResource(R.string.bottom_sheet_reminder_yes)
                    isReferrlDialogVisible -> stringResource(R.string.bottom_sheet_referral_yes)
                    else -> ""
                }
                val noText = when {
                    isWidgetDialogVisible -> stringResource(R.string.bottom_sheet_widget_no)
                    isReminderDialogVisible -> stringResource(R.string.bottom_sheet_reminder_no)
                    isReferrlDialogVisible -> stringResource(R.string.bottom_sheet_referral_no)
                    else -> ""
                }
                LevelBottomSheet(
                    yesText,
                    noText,
                    {
                        // The notification flag is checked first, then widget, reminder and
                        // referral. Only one branch runs per tap.
                        when {
                            isNotificationDialogBoxVisible -> {
                                eventHelper.buttonClickedEvent(
                                    buttonName = "Allow Notification",
                                    screenName = "Post Activity"
                                )
                                notificationPermissionRequester.requestPermissions()
                            }

                            isWidgetDialogVisible -> {
                                eventHelper.buttonClickedEvent(
                                    buttonName = "Add Widget",
                                    screenName = "Post Activity"
                                )
                                // Marks the tap so that the isWidgetAdded effect may navigate
                                // after the user returns. The sheet stays open until then.
                                addWidgetClicked = true
                                // Opens the widget flow only when no widget was counted at first
                                // composition and none was seen on resume.
                                if (numberOfWidgets == 0 && !isWidgetAdded) {
                                    navigateToWidget()
                                }
                            }

                            isReminderDialogVisible -> {
                                eventHelper.buttonClickedEvent(
                                    buttonName = "Set Reminder",
                                    screenName = "Post Activity"
                                )
                                // Hides the sheet before navigating away, so it is not showing if
                                // the user comes back.
                                isReminderDialogVisible = false
                                navigateToReminder()
                            }

                            isReferrlDialogVisible -> {
                                eventHelper.buttonClickedEvent(
                                    buttonName = "Refer",
                                    screenName = "Post Activity"
                                )
                                isReferrlDialogVisible = false
                                navigateToReferral()
                            }
                        }
                    },
                    {
                        // Whichever sheet is open reports its denial and hides itself. After that,
                        // every path logs "Not Now" and moves on to the next screen.
                        when {
                            isNotificationDialogBoxVisible -> {
                                onNotificationPermissionDenied()
                                // Clears the coach reminder data the same way the permission
                                // callbacks do.
                                levelContext.updateCoachReminderNotificationData("", "")
                                isNotificationDialogBoxVisible = false
                            }

                            isWidgetDialogVisible -> {
                                onWidgetPermissionDenied()
                                isWidgetDialogVisible = false
                            }

                            isReminderDialogVisible -> {
                                onReminderPermissionDenied()
                                isReminderDialogVisible = false
                            }

                            isReferrlDialogVisible -> {
                                onReferralPermissionDenied()
                                isReferrlDialogVisible = false
                            }
                        }
                        eventHelper.buttonClickedEvent(
                            buttonName = "Not Now",
                            screenName = "Post Activity"
                        )
                        // Runs for every sheet type, so declining any prompt always leaves the
                        // screen.
                        navigateToNextScreen()
                    },
                    customTitle = title,
                    description = description
                )
            }
        }
    }
}

/**
 * Shows the number in large bold text above its label. Calling toString on the count string
 * returns the same text.
 */
@Composable
private fun StatsItem(modifier: Modifier, stat: String, count: String, typography: Typography) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = count.toString(),
            color = postActivityTextColor,
            fontSize = 30.sp,
            fontFamily = FontFamily(Font(R.font.bold))
        )
        Text(
            text = stat,
            color = postActivityTextColor,
            style = typography.titleSmall,
            lineHeight = 20.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Clipped with 15 dp corners while the background and border use 20 dp. Callers must pass streak
 * as digits, because it is parsed as an integer below.
 */
@Composable
private fun StatsSection(
    activityName: String = "Meditations",
    streak: String,
    typography: Typography = levelCompactTypography,
    completedCount: Int
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(
                darkBackground.copy(0.3f),
                RoundedCornerShape(20.dp),
            )
            .border(
                1.5.dp,
                darkBorder.copy(0.3f),
                RoundedCornerShape(20.dp)
            ),
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest item, so the VerticalDivider
        // spans the items instead of taking unbounded height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The label breaks onto two lines; the default name gives "Meditations" over "this
            // week".
            StatsItem(
                modifier = Modifier.weight(1f),
                stat = "$activityName\nthis week",
                count = completedCount.toString(),
                typography = typography,
            )

            // The divider is always drawn, even when the streak item after it is left out.
            VerticalDivider(
                thickness = 2.dp, color = darkBorder.copy(0.8f)
            )

            // "1" gives "Day\nStreak" and "5" gives "Days\nStreak". toInt throws
            // NumberFormatException for text that is not a number, such as "5 days".
            if (streak.isNotEmpty()) {
                StatsItem(
                    modifier = Modifier.weight(1f),
                    stat = if (streak.toInt() == 1) "Day\nStreak" else "Days\nStreak",
                    count = streak,
                    typography = typography
                )
            }

        }
    }
}
