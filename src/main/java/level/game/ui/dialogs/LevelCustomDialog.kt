/*
 * Builds the app's modal dialogs in Compose. Each one is a rounded card centered in a full-window
 * box, with an optional circular badge that overlaps the card's top edge. The first CustomDialog
 * holds the layout, and the named-parameter overloads map their callers' names onto it. It hands
 * the title, texts, buttons and callbacks to CustomDialogColumnContent inside the card.
 * GoogleFitPermissionDialog, SkipWorkoutDialog and AllowPermissionDialog repeat the card-and-badge
 * layering with their own content, badge and dismissal rules. The only state held directly here is
 * the Lottie composition and progress in AllowPermissionDialog.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelDialogBg
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Lays out the shared dialog: the centered inner box draws the card first and the badge second, so
 * the badge paints over the card's top edge. dismissRequest gates only back-press and outside-tap
 * dismissal; closeDialog is still handed to the column content. extraContent passes through
 * unchanged. The default texts describe leaving a journal unsaved, so callers that rely on the
 * defaults get that wording.
 */
@Composable
fun CustomDialog(
    modifier: Modifier = Modifier,
    dismissRequest: Boolean = true,
    topImage: DialogEmoji = DialogEmoji.SHOCKED,
    closeDialog: () -> Unit = {},
    onConfirmPressed: () -> Unit = {},
    titleText: String = "Exit without \nsaving?",
    descriptionText: String = "Oops! It seems like you haven't \nsaved your journal.",
    confirmButtonText: String = "Save",
    canCancel: Boolean = true,
    cancelButtonText: String = "Exit",
    typography: Typography = levelCompactTypography,
    extraContent: (@Composable () -> Unit)? = null
) {
    // With dismissRequest false this lambda does nothing, so back press and outside taps leave the
    // dialog open; closing then depends on a callback passed into the content.
    Dialog(onDismissRequest = { if (dismissRequest) closeDialog() }) {
        // One radius feeds the clip, the background shape and the border shape, so all three
        // outlines match; changing only one would let the fill or border show past the others.
        val cornerRadius = 20.dp
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The inner box wraps the card, and the badges align to its top center, so their
            // position follows the card's size.
            Box(modifier = modifier.align(Alignment.Center)) {
                // The clip comes before the background and border, so the fill is drawn within the
                // rounded shape; containerColor also uses levelDialogBg, so the card's own surface
                // matches the fill.
                Card(
                    modifier = modifier
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(
                            color = levelDialogBg,
                            shape = RoundedCornerShape(cornerRadius)
                        )
                        .border(
                            border = BorderStroke(
                                width = 1.5.dp,
                                color = darkBorder
                            ),
                            shape = RoundedCornerShape(cornerRadius)
                        ),
                    colors = CardDefaults.cardColors(
                        containerColor = levelDialogBg,
                    )
                ) {
                    // CustomDialogColumnContent returns a function that is invoked here with this,
                    // the card's ColumnScope, so its output lays out as the card's column; every
                    // argument is positional, so the order must follow its parameter list.
                    CustomDialogColumnContent(
                        modifier,
                        extraContent,
                        titleText,
                        typography,
                        descriptionText,
                        onConfirmPressed,
                        confirmButtonText,
                        canCancel,
                        cancelButtonText,
                        closeDialog
                    )(this)
                }
                // Size 100dp with offset -67dp puts the badge's top 67dp above the inner box and
                // its bottom 33dp below that edge, overlapping the card. HAPPY and PREMIUM draw no
                // badge at all.
                when (topImage) {
                    DialogEmoji.HAPPY -> {}
                    // The diaryIconBgColor circle is filled and then padded 10dp, leaving an 80dp
                    // area for the shocked drawable.
                    DialogEmoji.SHOCKED -> {
                        Image(
                            modifier = Modifier
                                .size(100.dp)
                                .align(Alignment.TopCenter)
                                .offset(y = -67.dp)
                                .clip(CircleShape)
                                .background(
                                    color = diaryIconBgColor, shape = CircleShape
                                )
                                .padding(10.dp),
                            painter = painterResource(R.drawable.dialog_shocked),
                            contentDescription = "Shocked emoji dialog"
                        )
                    }
                    DialogEmoji.PREMIUM -> {}
                    // Both coin badges draw only their drawable clipped to a circle, with no
                    // background fill or padding, so the image uses the full 100dp.
                    DialogEmoji.CLAIM_COIN -> {
                        Image(
                            modifier = Modifier
                                .size(100.dp)
                                .align(Alignment.TopCenter)
                                .offset(y = -67.dp)
                                .clip(CircleShape),
                            painter = painterResource(R.drawable.referral_claimed_coin),
                            contentDescription = "Claim Coin"
                        )
                    }
                    DialogEmoji.WITHDRAW_COIN -> {
                        Image(
                            modifier = Modifier
                                .size(100.dp)
                                .align(Alignment.TopCenter)
                                .offset(y = -67.dp)
                                .clip(CircleShape),
                            painter = painterResource(R.drawable.referral_withdraw_coin),
                            contentDescription = "Withdraw Coin"
                        )
                    }
                }
            }
        }
    }
}

/** CustomDialog as the logout, download and community dialogs call it: canGoBack shows the cancel button. */
@Composable
fun CustomDialog(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    content: String,
    confirmText: String,
    canGoBack: Boolean,
    cancelText: String,
    levelTypography: Typography,
) = CustomDialog(
    closeDialog = onCancel, onConfirmPressed = onConfirm, titleText = title, descriptionText = content,
    confirmButtonText = confirmText, canCancel = canGoBack, cancelButtonText = cancelText, typography = levelTypography,
)

/**
 * CustomDialog as the diary, journey, subscription and reminder dialogs call it. Without an emoji no
 * badge is drawn; every caller passes confirmButtonInError = true, which draws as the usual confirm button.
 */
@Composable
fun CustomDialog(
    emoji: DialogEmoji = DialogEmoji.HAPPY,
    absoluteIconSelection: Boolean = true,
    dismissButtonClickAction: () -> Unit,
    confirmButtonClickAction: () -> Unit,
    titleText: String,
    description: String,
    confirmButtonText: String,
    confirmButtonInError: Boolean,
    dismissButtonText: String,
    typography: Typography,
) = CustomDialog(
    topImage = emoji, closeDialog = dismissButtonClickAction, onConfirmPressed = confirmButtonClickAction,
    titleText = titleText, descriptionText = description, confirmButtonText = confirmButtonText,
    cancelButtonText = dismissButtonText, typography = typography,
)

/** CustomDialog as the skip and retry dialogs call it: cancellable shows the cancel button. */
@Composable
fun CustomDialog(
    dismissAction: () -> Unit,
    confirmAction: () -> Unit,
    headerText: String,
    bodyText: String,
    confirmText: String,
    cancellable: Boolean,
    cancelText: String? = null,
    typography: Typography,
) = CustomDialog(
    closeDialog = dismissAction, onConfirmPressed = confirmAction, titleText = headerText,
    descriptionText = bodyText, confirmButtonText = confirmText, canCancel = cancellable,
    cancelButtonText = cancelText ?: "Cancel", typography = typography,
)

/**
 * CustomDialog as the permission, update, referral and DFAD dialogs call it: confirmText is the title,
 * firstButtonText the confirm button, and secondButtonText the cancel button, shown when
 * shouldShowFirstButton is true. content is drawn above the buttons.
 */
@Composable
fun CustomDialog(
    cancelable: Boolean = true,
    emoji: DialogEmoji = DialogEmoji.HAPPY,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String,
    text: String,
    firstButtonText: String,
    shouldShowFirstButton: Boolean,
    secondButtonText: String,
    typography: Typography,
    content: (@Composable () -> Unit)? = null,
) = CustomDialog(
    dismissRequest = cancelable, topImage = emoji, closeDialog = onCancel, onConfirmPressed = onConfirm,
    titleText = confirmText, descriptionText = text, confirmButtonText = firstButtonText,
    canCancel = shouldShowFirstButton, cancelButtonText = secondButtonText, typography = typography,
    extraContent = content,
)

/**
 * CustomDialog as DialogsLayout calls it: the cancel button always shows; without showConfirm it is the
 * only button, drawn in the confirm slot and still dismissing.
 */
@Composable
fun CustomDialog(
    showCheckbox: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    description: String,
    cancelText: String,
    showConfirm: Boolean,
    confirmText: String,
    typography: Typography,
) = CustomDialog(
    closeDialog = onDismiss, onConfirmPressed = if (showConfirm) onConfirm else onDismiss, titleText = title,
    descriptionText = description, confirmButtonText = if (showConfirm) confirmText else cancelText,
    canCancel = showConfirm, cancelButtonText = cancelText, typography = typography,
)

/**
 * Shows a fixed permission prompt in the same card frame as CustomDialog. Its body comes from
 * GoogleFitPermissionDialogContent, and a white circular badge holds the google_fit drawable.
 */
@Composable
fun GoogleFitPermissionDialog(
    modifier: Modifier = Modifier,
    closeDialog: () -> Unit = {},
) {
    // levelContext().typography may be null; in that case levelCompactTypography is used, the same
    // as CustomDialog's default.
    val typography = levelContext().typography ?: levelCompactTypography
    // The empty lambda ignores back press and outside taps, so closing depends on the content
    // calling closeDialog.
    Dialog(onDismissRequest = { }) {
        val cornerRadius = 20.dp
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Box(modifier = modifier.align(Alignment.Center)) {
                // Uses the same radius, clip-background-border order and colors as CustomDialog's
                // card, so both frames look alike.
                Card(
                    modifier = modifier
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(
                            color = levelDialogBg,
                            shape = RoundedCornerShape(cornerRadius)
                        )
                        .border(
                            border = BorderStroke(
                                width = 1.5.dp,
                                color = darkBorder
                            ),
                            shape = RoundedCornerShape(cornerRadius)
                        ),
                    colors = CardDefaults.cardColors(
                        containerColor = levelDialogBg,
                    )
                ) {
                    // Receives the caller's modifier and the resolved typography, plus closeDialog
                    // as the only way out of the dialog.
                    GoogleFitPermissionDialogContent(
                        modifier,
                        typography,
                        closeDialog
                    )
                }
                // The badge box is 80dp with 5dp padding, so its child gets at most 70dp. The
                // offset of -50dp places 50dp of the badge above the inner box and 30dp over the
                // card.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .align(Alignment.TopCenter)
                        .offset(y = -50.dp)
                        .clip(CircleShape)
                        .background(color = Color.White, shape = CircleShape)
                        .padding(5.dp),
                ) {
                    // size(90.dp) is clamped to the 70dp the padded box allows, and the image's
                    // own 5dp padding leaves 60dp; ContentScale.Fit scales the drawable to fit
                    // that area without cropping.
                    Image(
                        modifier = Modifier
                            .size(90.dp)
                            .align(Alignment.Center)
                            .clip(shape = CircleShape)
                            .padding(5.dp),
                        painter = painterResource(R.drawable.google_fit),
                        contentDescription = "Shocked emoji dialog",
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * A skip-workout variant with CustomDialog's parameters minus extraContent. The outer box has a
 * fixed size, and only the SHOCKED badge draws. The defaults repeat CustomDialog's journal
 * wording.
 */
@Composable
fun SkipWorkoutDialog(
    modifier: Modifier = Modifier,
    dismissRequest: Boolean = true,
    topImage: DialogEmoji = DialogEmoji.SHOCKED,
    closeDialog: () -> Unit = {},
    onConfirmPressed: () -> Unit = {},
    titleText: String = "Exit without \nsaving?",
    descriptionText: String = "Oops! It seems like you haven't \nsaved your journal.",
    confirmButtonText: String = "Save",
    canCancel: Boolean = true,
    cancelButtonText: String = "Exit",
    typography: Typography = levelCompactTypography,
) {
    // Read once per composition; its screenHeight sets the box width below.
    val context = levelContext()
    // Same dismiss gating as CustomDialog: with dismissRequest false, back press and outside taps
    // do nothing.
    Dialog(onDismissRequest = { if (dismissRequest) closeDialog() }) {
        val cornerRadius = 20.dp
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The width is 0.8 times context.screenHeight and the height is fixed at 300dp,
            // whatever the content. The card is centered inside, so a shorter card leaves empty
            // space above and below it.
            Box(
                modifier = modifier
                    .align(Alignment.Center)
                    .width(context.screenHeight * 0.8f)
                    .height(300.dp)
            ) {
                // Starts from a fresh Modifier instead of the caller's, so the caller's modifier
                // shapes only the outer box.
                Card(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(
                            color = levelDialogBg,
                            shape = RoundedCornerShape(cornerRadius)
                        )
                        .border(
                            border = BorderStroke(
                                width = 1.5.dp,
                                color = darkBorder
                            ),
                            shape = RoundedCornerShape(cornerRadius)
                        ),
                    colors = CardDefaults.cardColors(
                        containerColor = levelDialogBg,
                    )
                ) {
                    // A fresh Modifier and a null extraContent are passed, so the column gets
                    // neither the caller's modifier nor any extra content.
                    CustomDialogColumnContent(
                        Modifier,
                        null,
                        titleText,
                        typography,
                        descriptionText,
                        onConfirmPressed,
                        confirmButtonText,
                        canCancel,
                        cancelButtonText,
                        closeDialog
                    )(this)
                }
                // The -50dp offset is measured from the 300dp box's top, not the card's. For
                // example, a 200dp card centered in the box starts 50dp down, so the 100dp badge's
                // bottom edge, 50dp down, just meets the card's top edge.
                when (topImage) {
                    DialogEmoji.HAPPY -> {}
                    DialogEmoji.SHOCKED -> {
                        Image(
                            modifier = Modifier
                                .size(100.dp)
                                .align(Alignment.TopCenter)
                                .offset(y = (-50).dp)
                                .clip(CircleShape)
                                .background(
                                    color = diaryIconBgColor, shape = CircleShape
                                )
                                .padding(10.dp),
                            painter = painterResource(R.drawable.dialog_shocked),
                            contentDescription = "Shocked emoji dialog"
                        )
                    }
                    // PREMIUM and both coin values draw nothing in this variant, whereas
                    // CustomDialog draws the coin badges.
                    DialogEmoji.PREMIUM -> {}
                    DialogEmoji.CLAIM_COIN -> {}
                    DialogEmoji.WITHDRAW_COIN -> {}
                }
            }
        }
    }
}

/**
 * A permission prompt with a looping Lottie face over a white card. PermissionDialogContent
 * supplies the texts and the two actions.
 */
@Composable
fun AllowPermissionDialog(
    permissionDenied: () -> Unit,
    requestPermissions: () -> Unit,
    titleText: String,
    descriptionText: String
) {
    // Falls back to levelCompactTypography when levelContext() has no typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // Dismissing counts as a denial: back press or an outside tap runs permissionDenied.
    Dialog(onDismissRequest = { permissionDenied() }) {
        // Loads quit_face.json from the app assets and remembers it across recompositions;
        // composition stays null until loading finishes, and until then the animation shows
        // nothing.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.Asset("quit_face.json")
        )
        // IterateForever restarts the animation each time it ends, for as long as the dialog is
        // composed.
        val progress = animateLottieCompositionAsState(
            composition = composition,
            iterations = LottieConstants.IterateForever
        )
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Uses a fresh Modifier, since this function takes no modifier parameter.
            Box(modifier = Modifier.align(Alignment.Center)) {
                // Unlike the other cards, there is no clip, border or theme colour: both fills are
                // white, and the 8dp rounded shape applies only to the background modifier.
                Card(
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        ),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White,
                    )
                ) {

                    // with makes the new PermissionDialogContent the receiver, so Content() is
                    // called on it inside the card's column; the object is constructed again
                    // whenever this block recomposes.
                    with(PermissionDialogContent(
                        typography,
                        titleText,
                        descriptionText,
                        permissionDenied,
                        requestPermissions
                    )) { Content() }
                }
                // Drawn after the card, so it paints over it. At 95dp with a -67dp offset, 28dp of
                // the face overlaps the card's top. progress is passed as a lambda, so its value
                // is read when LottieAnimation asks for it, not in this composable's body.
                LottieAnimation(
                    composition = composition,
                    progress = { progress.value },
                    modifier = Modifier
                        .size(95.dp)
                        .align(Alignment.TopCenter)
                        .offset(y = (-67).dp)
                )
            }
        }
    }
}
