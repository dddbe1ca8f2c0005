/*
 * Builds the referral cash-out screen in Jetpack Compose, where a user gives bank account or UPI
 * details to receive cashback. The code keeps almost no state of its own: values come in from
 * ReferralScreenState or parameters, and each edit, verify tap, save or toggle goes back out
 * through a caller-supplied callback. Validity comes back as a nullable Boolean, where null means
 * not yet checked. UpiTransactionScreen lays the form out inside LevelScaffold and, while
 * unprocessedPayments is positive, covers it with a processing overlay. UPIOption is a separate
 * expandable UPI card whose expand and save-securely state is owned by the caller. Both report
 * analytics through EventHelper, partly via the private logEvent helper and the event-name
 * constants near the end.
 */
package level.game.level_core.screens.referral

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.foundation.BorderStroke
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.levelGray
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.referralErrorUPIBorder
import level.game.level_core.ui.referralInvalidUPIText
import level.game.level_resources.R
import android.os.Build
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.LevelTextField
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.components.SpacerWidth8
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.completeCornerRoundedCorners
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.sendEmailToLevel
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightyellow
import unnamed.levelContext

// This part of the UPI section shows the UPIOption composable: the expandable card
// with the UPI ID field, verify button and save-securely checkbox.

@Composable
fun UPIOption(
    upiText: String,
    saveSecurely: Boolean,
    isValidUPI: Boolean?,
    typography: Typography,
    onUpiChange: (String) -> Unit,
    onVerifyUPIClicked: (onSuccess: (Boolean) -> Unit) -> Unit,
    proceedWithUPI: () -> Unit,
    isExpanded: Boolean,
    toggleUPIExpanded: (Boolean) -> Unit,
    toggleSaveSecurely: () -> Unit,
    eventHelper: EventHelper,
) {
    val textFieldSize = remember { mutableStateOf(Size.Zero) }
    val expanded = remember { mutableStateOf(false) }

    // Dot inside the save-securely box. It grows from 0dp to 10dp over 100 ms when saveSecurely
    // turns true and shrinks back when it turns false, so the checked look comes from size alone,
    // with no separate check icon.
    val circleSize by animateDpAsState(
        targetValue = if (saveSecurely) 10.dp else 0.dp,
        animationSpec = tween(durationMillis = 100),
        label = ""
    )
    // Read here, during composition, because the Proceed click handler runs outside composition,
    // where a CompositionLocal such as LocalFocusManager cannot be read.
    val focusManager = LocalFocusManager.current

    // The whole card is the tap target for expanding. Expansion is hoisted, so the tap only
    // reports the flipped value, and the arrow and body follow whatever isExpanded the caller
    // passes back. Taps on parts of the open body that have no clickable of their own, such as the
    // "Enter UPI ID" label, also reach this handler and collapse the card.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(color = activityCardBackgroundColor)
            .fillMaxWidth()
            .clickable {
                toggleUPIExpanded(!isExpanded)
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(activityCardBackgroundColor)
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The 26dp box minus 7dp of padding on each side leaves 12dp of width for the
                // rupee image.
                Image(
                    painter = painterResource(R.drawable.refer_rupee),
                    contentDescription = "",
                    modifier = Modifier
                        .size(26.dp)
                        .padding(horizontal = 7.dp, vertical = 0.dp),
                    alignment = Alignment.CenterStart
                )
                SpacerWidth10()
                // Takes 75% of the width left after the icon and spacer. The Box that follows
                // fills the remainder, which puts the arrow at the far end of the row.
                Text(
                    modifier = Modifier.fillMaxWidth(0.75f),
                    text = "UPI",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.medium))
                )

                Box(modifier = Modifier.fillMaxWidth()) {
                    // Points down while collapsed and up while expanded, mirroring isExpanded.
                    Icon(
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterEnd)
                            .padding(horizontal = 0.dp, vertical = 0.dp),
                        imageVector = if (!isExpanded) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                        tint = Color.White,
                        contentDescription = ""
                    )
                }
            }

            // The body is composed only while isExpanded is true. Inside this Column,
            // AnimatedVisibility fades and expands it in and shrinks it out rather than switching
            // it abruptly.
            AnimatedVisibility(isExpanded) {
                Column {
                    Text(
                        text = "Enter UPI ID",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, top = 20.dp)
                    )
                    Row(
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, top = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // weight(1f) lets the Proceed button keep its own width while the field
                        // takes the rest of the row. The border stays neutral while isValidUPI is
                        // null (not yet checked) or true, and switches to the error colour only
                        // when it is false.
                        OutlinedTextField(
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            shape = RoundedCornerShape(10.dp),
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .weight(1f)
                                .fillMaxWidth()
                                .onGloballyPositioned { layoutCoordinates ->
                                    textFieldSize.value = layoutCoordinates.size
                                        .toSize()
                                }
                                .clickable(
                                    onClick = remember {
                                        {
                                            expanded.value = !expanded.value
                                        }
                                    }
                                )
                                .border(
                                    1.5.dp,
                                    color = if (isValidUPI == null || isValidUPI) activityCardBorder else referralErrorUPIBorder,

                                    shape = RoundedCornerShape(10.dp)
                                ),
                            singleLine = true,
                            value = upiText,
                            onValueChange = remember(onUpiChange) {
                                { value: String -> onUpiChange(value) }
                            },
                            placeholder = {
                                Text(
                                    text = "example@bankname",
                                    color = levelGray,
                                    style = typography.bodyMedium
                                )
                            },
                            trailingIcon = {
                                if (isValidUPI != null) {
                                    // The trailing icon has three states: nothing before a check
                                    // (null), the check image after a pass, and the other image
                                    // after a failure.
                                    if (isValidUPI) Image(
                                        painter = painterResource(R.drawable.check),
                                        contentDescription = ""
                                    ) else Image(
                                        painter = painterResource(R.drawable.valid_toast),
                                        contentDescription = ""
                                    )
                                }
                            },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedTextColor = Color.White,
                                unfocusedTextColor = Color.White,
                                cursorColor = Color.White,
                            )
                        )
                        SpacerWidth10()
                        // Order on tap: log the event, clear focus so editing ends and the
                        // keyboard closes, then ask the caller to verify. The caller answers
                        // through the callback; true continues with proceedWithUPI, and false logs
                        // the same event name again with error=invalid_format, so a failed attempt
                        // produces two events. An empty upiText only greys the label; the click
                        // still runs.
                        LevelButton(
                            modifier = Modifier.height(53.dp),
                            text = "Proceed",
                            shape = RoundedCornerShape(15.dp),
                            onClick = {
                                eventHelper.logEvent(ADD_UPI_VALIDATE_LIMIT)
                                focusManager.clearFocus()
                                onVerifyUPIClicked { isUPIValid ->
                                    if (isUPIValid) {
                                        println("Proceed")
                                        proceedWithUPI()
                                    } else {
                                        // Resolves to the private four-argument logEvent below,
                                        // which sends the properties map {"error":
                                        // "invalid_format"}.
                                        logEvent(
                                            eventHelper,
                                            ADD_UPI_VALIDATE_LIMIT,
                                            "error",
                                            "invalid_format"
                                        )
                                    }
                                }
                            },
                            textColor = if (upiText == "") levelGray else purpleIconColor,
                            textStyle = typography.titleSmall,
                            border = BorderStroke(0.dp, Color.Transparent)
                        )
                    }
                    SpacerHeight15()
                    // The "Invalid UPI" line appears only when verification returned false; null
                    // and true show nothing, in line with the border and the trailing icon.
                    if (isValidUPI != null) {
                        if (!isValidUPI)
                            Text(
                                text = "Invalid UPI",
                                color = referralInvalidUPIText,
                                modifier = Modifier.padding(start = 20.dp, bottom = 20.dp),
                                style = typography.bodyMedium
                            )
                    }
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Hand-built checkbox. The analytics event is chosen from the value before
                        // the toggle: with saveSecurely false the tap is about to select, so
                        // "Selected" is logged. toggleSaveSecurely then asks the caller to flip
                        // the state.
                        Box(
                            modifier = Modifier
                                .clickable(
                                    onClick = {
                                        if (!saveSecurely) {
                                            eventHelper.logEvent(ADD_UPI_SAVE_SELECT)
                                        } else {
                                            eventHelper.logEvent(ADD_UPI_SAVE_UNSELECT)
                                        }
                                        toggleSaveSecurely()
                                    }
                                )
                                .size(20.dp)
                                .border(1.dp, lightPurple, RoundedCornerShape(6.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Sized by circleSize; at 0dp nothing is drawn inside the 20dp rounded
                            // outline.
                            Box(
                                modifier = Modifier
                                    .size(circleSize)
                                    .background(lightPurple, CircleShape)
                            )
                        }
                        // The label has no click handler, so a tap on it is not a checkbox toggle;
                        // it falls through to the card's clickable and toggles expansion instead.
                        Text(
                            text = "Securely save details for future use",
                            color = Color.White,
                            style = typography.bodyMedium
                        )
                    }
                    SpacerHeight20()
                }
            }
        }

    }
}

/**
 * Full cash-out screen. It reads everything from state and reports each edit or tap through a
 * callback, keeping only the two expand flags and the list scroll position locally. The outer Box
 * stacks its children in order: the scaffold with the form first, then the processing overlay and
 * close icon while unprocessedPayments > 0, then the loader while isLoading. Each later layer is
 * drawn over the earlier ones.
 */
@Composable
fun UpiTransactionScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    state: ReferralScreenState,
    onUpiChange: (String) -> Unit,
    onAccountNumberChange: (String) -> Unit,
    onIFSCChange: (String) -> Unit,
    onNameChange: (String) -> Unit,
    onVerifyUPIClicked: ((Boolean) -> Unit) -> Unit,
    verifyIFSC: () -> Unit,
    verifyName: () -> Unit,
    verifyAccountNumber: () -> Unit,
    savePaymentDetails: () -> Unit,
    toggleSaveSecurely: () -> Unit
){
    val levelContext = levelContext()
    val context = LocalContext.current
    // Falls back to levelCompactTypography when the context supplies none. The overlay buttons use
    // levelCompactTypography directly, whichever typography is chosen here.
    val typography =
        levelContext.typography ?: levelCompactTypography
    val coroutineScope = rememberCoroutineScope()
    // Derived from levelContext.screenHeight and used by the first spacer in the list.
    val headerHeight = levelContext.screenHeight.getHeaderHeight()
    // Flags for the two explanatory texts. Both start collapsed and are held with remember, so
    // they return to collapsed whenever this screen leaves composition and comes back.
    var isBankExpanded by remember { mutableStateOf(false) }
    var isUPIExpanded by remember { mutableStateOf(false) }
    // Read only by the support email body built in the overlay.
    val currentUser = state.currentUser
    val lazyListState = rememberLazyListState()

    // Keyed on the count, so the effect reruns each time it changes and logs a page visit only
    // while it is above zero. For example, a change from 0 to 2 logs once, 2 to 3 logs again, and
    // 3 to 0 logs nothing.
    LaunchedEffect(key1 = state.unprocessedPayments ){
        if(state.unprocessedPayments > 0) {
            eventHelper.pageVisitEvent(pageName = "Cashback Processing",sourcePage = "Bank Details" )
        }
    }


    Box(modifier = Modifier,contentAlignment = Alignment.TopStart) {
        LevelScaffold(
            backgroundColor = darkBackground,
            lazyState = lazyListState,
            title = {
                Text(
                    "Refer and Earn",
                    style = typography.titleMedium,
                    color = Color.White
                )
            },
            backButtonColor = Color.White,
            toolbarColor = darkBackground.copy(alpha = 0.9f),
            onBack = onBack,
            actions = {},
            bottomPadding = 0.dp,
            content = {

                    item {

                        // Pushes the first field down by headerHeight so the form does not start
                        // at the very top of the list.
                        Spacer(modifier = Modifier.height(headerHeight))

                        // The cashback-processing nudge appears while earlier payouts are still
                        // being processed.
                        if(state.unprocessedPayments > 0){
                            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp).padding(horizontal = 10.dp)) {
                                // With two arguments, this call resolves to the Nudge composable
                                // at the end of the file, not to the enum of the same name.
                                Nudge(Nudge.CashbackProcessing, typography)
                            }
                        }


                        // Each bank field turns a nullable validity flag into two: true sets
                        // success, false sets failure, and null sets neither, so an unchecked
                        // field shows no result. Tapping the icon asks the caller to verify that
                        // field. Only the Name field requests focus on entry.
                        LevelTextField(
                            value = state.accountUserName,
                            label = "Name",
                            placeholder = "ABC ABC",
                            iconColor = Color.Gray,
                            onIconClick = { verifyName() },
                            labelColor = Color.White,
                            backgroundColor = Color.DarkGray,
                            textColor = Color.White,
                            success = state.isValidAccountName == true,
                            failure = state.isValidAccountName == false,
                            autoFocus = true,
                            required = true,
                            onValueChange = { onNameChange(it) }
                        )

                        SpacerHeight10()

                        // Non-digits are removed before the caller sees the text. For example,
                        // typing or pasting "12 34-56" delivers "123456".
                        LevelTextField(
                            value = state.accountNumber,
                            label = "Account Number",
                            placeholder = "Account Number",
                            iconColor = Color.Gray,
                            onIconClick = { verifyAccountNumber() },
                            labelColor = Color.White,
                            backgroundColor = Color.DarkGray,
                            success = state.isValidAccountNumber == true,
                            failure = state.isValidAccountNumber == false,
                            textColor = Color.White,
                            autoFocus = false,
                            required = true,
                            onValueChange = { onAccountNumberChange(it.filter { char -> char.isDigit() }) }
                        )

                        SpacerHeight10()

                        // IFSC text goes to the caller exactly as typed, with no case change or
                        // character filtering here.
                        LevelTextField(
                            value = state.ifsc,
                            label = "IFSC",
                            placeholder = "KKDF0003",
                            iconColor = Color.Gray,
                            onIconClick = {verifyIFSC()},
                            labelColor = Color.White,
                            backgroundColor = Color.DarkGray,
                            success = state.isValidIFSC == true,
                            failure = state.isValidIFSC == false,
                            textColor = Color.White,
                            autoFocus = false,
                            required = true,
                            onValueChange = { onIFSCChange(it) }
                        )

                        SpacerHeight10()

                        // Passes no data. The caller saves whatever it already holds in state from
                        // the change callbacks above.
                        LevelButton(
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            onClick = {
                                savePaymentDetails()
                            },
                            text = "Save Payment Details",
                            containerColor = purpleIconColor
                        )

                        SpacerHeight10()

                        // Secure-save toggle. The container is fully opaque purple while
                        // state.saveSecurely is on and 30% alpha while off; the label text stays
                        // the same in both cases.
                        LevelButton(
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(4.dp),
                            onClick = {
                                toggleSaveSecurely()
                            },
                            containerColor = if (state.saveSecurely) purpleIconColor else purpleIconColor.copy(
                                alpha = 0.3f
                            ),
                            text = "Save Payment Details Securely"
                        )

                        SpacerHeight10()


                        // Tapping anywhere on the row flips isUPIExpanded, which shows or hides
                        // the instant-cashback explanation below it.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable{
                                    isUPIExpanded = !isUPIExpanded
                                }
                        ) {

                            SpacerWidth5()

                            Text(
                                text = "UPI EXPRESS",
                                modifier = Modifier,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                color = Color.White
                            )


                            SpacerWidth8()

                            // Cropped to fit and given 4dp rounded corners, with 10dp of padding
                            // before it on top of the 8dp spacer.
                            Image(
                                painter = painterResource(id = R.drawable.referral_suggestion),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .completeCornerRoundedCorners(4.dp),
                                contentScale = ContentScale.Crop
                            )

                        }


                        // Hidden at first, because isUPIExpanded starts false.
                        AnimatedVisibility(visible = isUPIExpanded,) {

                            Text(
                                text = "Get cashback instantly! We\'ll send you the cashback window within 10 seconds of achieving your referral.",
                                modifier = Modifier.padding(start = 10.dp),
                                fontSize = 12.sp,
                                color = Color.Gray,
                                fontFamily = FontFamily(Font(R.font.regular))
                            )

                        }

                        SpacerHeight10()

                        // The verify callback is handed a no-op, so the Boolean it reports is
                        // ignored here. The field instead reflects validUPI from
                        // state.
                        LevelTextField(
                            value = state.upiId,
                            label = "",
                            placeholder = "@upi",
                            iconColor = Color.Gray,
                            onIconClick = { onVerifyUPIClicked{} },
                            labelColor = Color.White,
                            backgroundColor = Color.DarkGray,
                            textColor = Color.White,
                            success = state.validUPI == true,
                            failure = state.validUPI == false,
                            autoFocus = false,
                            required = true,
                            onValueChange = { onUpiChange(it) }
                        )



                        SpacerHeight20()



                        // Same pattern as the UPI row: tapping flips isBankExpanded, which shows
                        // or hides the manual-payout explanation below.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable{
                                    isBankExpanded = !isBankExpanded
                                }
                        ) {

                            SpacerWidth5()

                            Text(
                                text = "ENTER MANUALLY",
                                modifier = Modifier,
                                fontSize = 14.sp,
                                color = Color.White,
                                fontFamily = FontFamily(
                                    Font(R.font.regular)
                                )
                            )

                        }


                        AnimatedVisibility(visible = isBankExpanded,) {

                            Text(
                                text = "Work smart not hard! We\'ll track your referral and send you the cashback after 14 days once your window joins.", modifier = Modifier.padding(horizontal = 10.dp),
                                fontSize = 12.sp,
                                color = Color.Gray,
                                fontFamily = FontFamily(Font(R.font.regular))
                            )
                        }

                        SpacerHeight10()

                    }

            }
        )
        // Overlay shown while earlier payouts are unprocessed. Its full-size dark background hides
        // the form completely, leaving only contact support, Okay and the close icon as actions.
        if (state.unprocessedPayments > 0) {

            Box(modifier = Modifier.fillMaxSize().background(darkBackground), contentAlignment = Alignment.TopStart) {

                // Background art across the top at full width, cropped rather than stretched.
                Image(
                    painter = painterResource(id = R.drawable.referral_under_process_bg),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )

                // The empty clickable, set before the top padding, consumes taps anywhere on the
                // overlay, the top strip included, so they do not fall through to the form and
                // toolbar drawn beneath it.
                Column(
                    modifier = Modifier.clickable {  }
                        .padding(top = 100.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Loaded from an asset file. The composition's value stays null until loading
                    // finishes, and LottieAnimation draws nothing until then.
                    val gitComposition =
                        rememberLottieComposition(
                            LottieCompositionSpec.Asset(
                                "referral_gift_lottie.json"
                            )
                        )

                    // An iteration count of Int.MAX_VALUE keeps the animation looping for as long
                    // as the overlay is on screen.
                    val gitAnimation =
                        animateLottieCompositionAsState(
                            gitComposition.value,
                            iterations = Int.MAX_VALUE
                        )

                    // This and the text box below both take weight(1f), so the space under the
                    // 100dp top padding is split equally between the animation and the message.
                    LottieAnimation(
                        composition = gitComposition.value,
                        progress = { gitAnimation.progress },
                        modifier = Modifier.weight(1f).fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )

                    Box(modifier = Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Your cash back is being processed",
                                color = lightyellow,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                textAlign = TextAlign.Center
                            )

                            SpacerHeight10()

                            Text(
                                text = "It will reflect in your account within 2-14\nworking days.",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                textAlign = TextAlign.Center
                            )
                        }

                        // Pinned to the bottom of the lower half and lifted above the navigation
                        // bar by a further 20dp.
                        Column(modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            LevelButton(
                                onClick = {
                                    eventHelper.buttonClickedEvent(buttonName = "Contact Support", screenName = "Cashback Processing")
                                    val body = (
                                            "Here are my details" +
                                                    " Name : ${currentUser.name}" +
                                                    " \n" +
                                                    "Email : ${currentUser.email}" +
                                                    " \n" +
                                                    "Number : " +
                                                    "${currentUser.contact_number}" +
                                                    " \n" +
                                                    "UUID : ${currentUser.uuid}" +
                                                    " \n" +
                                                    "\n Device Details: \n" +
                                                    " Manufacturer :" +
                                                    "${Build.MANUFACTURER} \n" +
                                                    "Model :" +
                                                    "${Build.MODEL} \n" +
                                                    "Version :" +
                                                    "${Build.VERSION.RELEASE} \n" +
                                                    "SdkVersion  :" +
                                                    "${Build.VERSION.SDK_INT} \n\n Issue I\'m facing: \n"
                                    )
                                    sendEmailToLevel(context, listOf("support@studio.example"), "Support", body)

                                },
                                text = "Contact Support",
                                containerColor = diaryAudioBg,
                                shape = RoundedCornerShape(20.dp),
                                verticalPadding = 8.dp,
                                textStyle = levelCompactTypography.headlineSmall,
                                border = BorderStroke(1.5.dp, purpleIconColor),
                                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp)
                            )

                            SpacerHeight10()

                            // Logs the click and leaves through onBack, the same exit used by the
                            // toolbar back button and the close icon.
                            LevelButton(
                                onClick = {
                                    eventHelper.buttonClickedEvent(buttonName = "Okay", screenName = "Cashback Processing")
                                    onBack()
                                },
                                text = "Okay",
                                containerColor = purpleIconColor,
                                shape = RoundedCornerShape(20.dp),
                                verticalPadding = 8.dp,
                                textStyle = levelCompactTypography.headlineSmall,
                                border = BorderStroke(0.dp, Color.Transparent),
                                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp)
                            )
                        }
                    }


                }
            }


            // Declared after the overlay in the same Box, so it is drawn above it at the top end.
            // A tap logs a "Cross" click and then calls onBack.
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "close",
                tint = Color.White,
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 50.dp, end = 20.dp)
                .bounceClick{
                    eventHelper.buttonClickedEvent(
                        buttonName = "Cross",
                        screenName = "Cashback Processing"
                    )
                onBack()
                }
                .size(40.dp)
            )
        }


        // Declared last, so it covers both the form and the overlay while state.isLoading is true.
        if(state.isLoading){
            ApiLoader()
        }
    }

}

// Analytics events of the cash-out form; logEvent sends one with a single property.
private fun logEvent(eventHelper: EventHelper, eventName: String, key: String, value: String) =
    eventHelper.logEvent(eventName, mapOf(key to value))

/**
 * The validate event is sent on every Proceed tap, and sent again with an error property when
 * verification fails.
 */
private const val ADD_UPI_VALIDATE_LIMIT = "Add UPI Validate Limit"
private const val ADD_UPI_SAVE_SELECT = "Add UPI Save Securely Selected"
private const val ADD_UPI_SAVE_UNSELECT = "Add UPI Save Securely Unselected"

// The notices the cash-out form can show above its fields.
enum class Nudge(val message: String) {
    /**
     * The only notice the enum defines; its message is shown by the Nudge composable below.
     */
    CashbackProcessing("Your earlier cashback is being processed. It reaches your account within 7 working days.")
}

/**
 * Shows a nudge's message as white small text on a rounded 20% yellow tint. clip comes before
 * background so the tint takes the rounded shape, and padding comes after it so the text is inset
 * by 10dp inside the tint.
 */
@Composable
fun Nudge(nudge: Nudge, typography: Typography) {
    Text(
        text = nudge.message,
        color = Color.White,
        style = typography.bodySmall,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(lightyellow.copy(alpha = 0.2f))
            .padding(10.dp)
    )
}
