/*
 * Renders a scripted community chat screen whose message bubbles appear one by one, with a typing
 * indicator and a header that opens a WhatsApp community link. CommunityChatsScreen owns all the
 * state: a one-shot LaunchedEffect advances numberOfMessages, isTyping and areMessagesSeen on a
 * timer, and the layout reads those flags to choose between the animated list and the final list.
 * When the caller says the messages were already seen, the timer is skipped and the final state is
 * set almost at once. CommunityChatHeader and MessageLoadingBox are stateless pieces driven by
 * parameters or by their own small local state.
 */
package level.game.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_resources.R
import level.game.ui.theme.contentColor
import unnamed.levelContext

/**
 * Bubble background shared across the module, used here for the typing indicator so it matches the
 * message bubbles.
 */
internal val COMMUNITY_MESSAGE_COLOR = Color(0xFFDEF7C7)

/**
 * Top bar whose whole row logs a click event and then either calls showDialog for non-premium
 * users or tries to open the community invite in the WhatsApp app, while the back arrow inside the
 * row calls onBack through its own bounceClick.
 */
@Composable
fun CommunityChatHeader(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    isUserPremium: Boolean,
    showDialog: () -> Unit,
    typography: Typography
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            Row(
                modifier = Modifier
                    .clickable {
                        eventHelper.buttonClickedEvent(
                            "Join Whatsapp Community",
                            "Whatsapp Community",
                            "Today"
                        )
                        // Non-premium users never reach the intent; the screen passes
                        // navigateToPayment as showDialog, so for them this opens payment instead.
                        if (!isUserPremium) {
                            showDialog()
                        } else {
                            val sendIntent = Intent(Intent.ACTION_VIEW)
                            val url = "https://chat.whatsapp.com/INVITE_CODE"
                            sendIntent.data = Uri.parse(url)
                            // Pinning the package means the link opens only in WhatsApp, not in a
                            // browser or any other handler.
                            sendIntent.setPackage("com.whatsapp")
                            try {
                                // Throws NameNotFoundException when WhatsApp is not installed
                                context.packageManager.getPackageInfo(
                                    "com.whatsapp",
                                    PackageManager.GET_ACTIVITIES
                                )
                                // If the package exists but nothing resolves the intent, the click
                                // silently does nothing: no toast and no activity.
                                if (sendIntent.resolveActivity(context.packageManager) != null) {
                                    context.startActivity(sendIntent)
                                }
                            } catch (_: PackageManager.NameNotFoundException) {
                                Toast.makeText(
                                    context,
                                    "Please install WhatsApp",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    .background(Color(0xFF373243))
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier.size(35.dp).bounceClick { onBack() },
                    tint = Color.White
                )
                Image(
                    painter = painterResource(R.drawable.community_chat_dp),
                    contentDescription = "",
                    modifier = Modifier
                        .size(60.dp)
                )
                Spacer(Modifier.width(10.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "Level Exclusive Community",
                        color = Color.White,
                        style = typography.titleSmall
                    )
                    Text("tap here to join", color = Color.White, style = typography.bodySmall)
                }
            }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 2.dp,
                color = Color(0xFF40394F)
            )
        }
    }
}


/**
 * Hosts the chat animation; the flags areCommunityMessagesSeen and onCommunityMessagesSeen let the
 * caller skip the animation on later visits.
 */
@Composable
fun CommunityChatsScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit = {},
    userData: User = User(),
    areCommunityMessagesSeen: Boolean = false,
    onCommunityMessagesSeen: () -> Unit = {},
    navigateToPayment: () -> Unit = { },
) {
    // derivedStateOf here reads no snapshot state, so the time is formatted once when first
    // remembered and stays fixed while the screen remains in composition.
    val currentTime by remember {
        derivedStateOf {
            val sdf = SimpleDateFormat("hh:mm a")
            sdf.format(Date())
        }
    }
    val levelContext = levelContext()
    val localContext = LocalContext.current
    // remember is keyed on userData, so this derived state follows the latest userData passed in.
    val name by remember(userData) { derivedStateOf { userData.name } }
    // Falls back to LevelCompactTypography when the context supplies no typography.
    val typography = levelContext.typography ?: LevelCompactTypography
    val state = rememberScrollState()

    var showDialog by remember { mutableStateOf(false) }

    // Counts how many bubbles have appeared, from 0 to 5 on the animated path or set straight to 7
    // on the seen path.
    var numberOfMessages by remember { mutableIntStateOf(0) }
    var isTyping by remember { mutableStateOf(true) }
    var areMessagesSeen by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt on every recomposition so the first message always carries the current name; five
    // entries in total.
    val chats = listOf(
        "Hey $name\u00a0\uD83D\uDE42\nYou’ve been ghosting\nus and it hurts \n(You know) \uD83E\uDD72",
        "You’re not completing the activities on the app even after buying the subscription.\n\uD83D\uDE2D\u00a0",
        "The subscription which you bought with your hard-earned, Sleepless night, early morning waking up money. \uD83D\uDC40\u00a0",
        "You invested in yourself and it feels bad to see you break your streak.\n\uD83D\uDE41\uD83D\uDE41\uD83D\uDE41\u00a0\u00a0",
        "Don’t Worry!\nWe have the solution.\uD83E\uDD17",
    )
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF0F0622))
    ) {
        // Captured before the effect so the scroll amount and the fixed column height both scale
        // with the available height.
        val height = maxHeight
        // Keyed on Unit, so it runs once per entry into composition, and areCommunityMessagesSeen
        // is read only at that moment; later changes to it do not restart the sequence.
        LaunchedEffect(Unit){
            if (!areCommunityMessagesSeen) {
                // Launched in the composition scope rather than awaited, so these five one-second
                // ticks run alongside the delays below; numberOfMessages reaches 5 at about 5 s.
                val flow = (0 until 5).asFlow()
                flow.onEach {
                    delay(1000)
                    numberOfMessages += 1
                }.launchIn(coroutineScope)
                // Reported as soon as the animation starts, not when it ends, so leaving the
                // screen partway through still counts as seen.
                coroutineScope.launch { onCommunityMessagesSeen() }
                // Timeline from start: typing stops at 9 s, the final list shows at 9.5 s, and the
                // scroll begins at 9.7 s.
                delay(6 * 1500L)
                isTyping = false
                delay(500L)
                areMessagesSeen = true
                delay(200L)
                // Asks for three times the dp value of maxHeight, for example 2400 for 800.dp; the
                // scroll state clamps this at its end, which in effect scrolls to the bottom.
                state.animateScrollBy(3 * height.value)
            } else {
                // Skips the ticks; the list switches to the final view at once, and the scroll
                // follows after 200 ms.
                numberOfMessages = 7
                areMessagesSeen = true
                delay(200L)
                isTyping = false
                state.animateScrollBy(3 * height.value)
            }
        }

        Scaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                CommunityChatHeader(
                    eventHelper,
                    onBack,
                    levelContext.isUserPremium,
                    { navigateToPayment() },
                    typography
                )
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Image(
                        painterResource(R.drawable.community_chats_wallpaper),
                        "",
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.95f)
                            .padding(paddingValues)
                            .verticalScroll(state)
                            .padding(top = 13.dp)
                            .then(if (!areMessagesSeen) Modifier.height(13.dp + height * 2f / 3) else Modifier),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        if (!areMessagesSeen) {
                            InitialAnimatedMessagesList(
                                numberOfMessages = numberOfMessages,
                                areMessagesSeen = areMessagesSeen,
                                chats = chats,
                                currentTime = currentTime
                            )
                        } else {
                            AfterAnimatedMessagesList(
                                userName = name,
                                chats = chats,
                                numberOfMessages = numberOfMessages,
                                currentTime = currentTime,
                                eventHelper = eventHelper,
                                levelContext = levelContext,
                                localContext = localContext,
                                navigateToPayment = {navigateToPayment()}
                            )
                        }

                        // The indicator shows between ticks while the count is below 5, for
                        // example at 3 s, and is hidden from about 5 s until the list switches at
                        // 9.5 s.
                        if (numberOfMessages != 5 && !areMessagesSeen && isTyping) {
                            MessageLoadingBox(typography)
                        }
                    }
                }
            }
        )
    }
}

/**
 * Animated "typing" bubble whose dots cycle on a 500 ms timer, independent of the parent's
 * timeline.
 */
@Composable
private fun MessageLoadingBox(typography: Typography) {
    var dotsCounts by remember { mutableIntStateOf(0) }
    // Starts as "." even though the count is 0, so the first half-second shows one dot before the
    // loop takes over.
    var dots by remember { mutableStateOf(".") }
    // Keyed on dotsCounts, so each update restarts the effect, which forms a loop: 0→1→2→3→0,
    // showing no dots, then ".", "..", "...", then no dots again.
    LaunchedEffect(dotsCounts) {
        delay(500)
        dotsCounts = (dotsCounts + 1) % 4
        dots = ".".repeat(dotsCounts)
    }
    Column(
        Modifier
            .padding(top = 10.dp, end = 20.dp, bottom = 10.dp)
            .widthIn(max = 250.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(COMMUNITY_MESSAGE_COLOR)
    ) {
        Text(
            text = "typing $dots",
            modifier = Modifier.padding(10.dp),
            color = contentColor,
            fontSize = 17.sp,
            style = typography.bodySmall
        )
    }
}
