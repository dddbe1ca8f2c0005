/*
 * Renders the gift-card redemption screen as a card that flips between a coupon-entry front and a
 * result back face. GiftRedeemScreen reads couponRedemptionState from the passed state and stores
 * whether it is Idle in a remembered isRotated flag. It hands that flag to RedeemBox, which drives
 * a Y-axis rotation and two alpha values through updateTransitionData. Typing, redeeming, retrying
 * and closing are all reported upward through onEvent, so every change of content depends on the
 * caller passing back a new state. The back face is RedeemSuccessfulBox or RedeemUnSuccessfulBox,
 * picked by that same state.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Fill of the card in RedeemBox; both faces are drawn inside this one rounded box, so they share
 * it.
 */
val redeemBoxColor = Color(0xFF282234)
/**
 * Used for both lines of the failure message in RedeemUnSuccessfulBox.
 */
val errortextColor = Color(0xFF970A55)

/**
 * Stacks layers inside BoxWithConstraints, where later children draw over earlier ones: two
 * background images, then the column holding the card, the success text and the bottom button,
 * then the close icon and the title. Each layer's visibility follows couponRedemptionState. The
 * success text shows only on Successful, the bottom button on every state but UnSuccessful, and
 * the close icon and title on every state but Successful. After a success, Start Now is therefore
 * the only control left.
 */
@Composable
fun GiftRedeemScreen(
    state: GiftASubscriptionState,
    onEvent: (GiftSubscriptionEvents) -> Unit,
    onBack: () -> Unit,
    goToToday: () -> Unit
) {
    // Falls back to levelCompactTypography when levelContext() gives no typography; the chosen
    // value is passed down to every child composable here.
    val typography = levelContext().typography ?: levelCompactTypography
    // Remembered so the flip target survives recomposition; only the effect below changes it.
    val isRotated = remember {
        mutableStateOf(false)
    }

    // The card is flipped for every state except Idle
    LaunchedEffect(key1 = state.couponRedemptionState) {
        // Keyed on the state, so it reruns on each change. The effect runs after composition, so
        // the first frame with a new state still carries the old flag, and the flip target changes
        // a frame later.
        isRotated.value = (state.couponRedemptionState != GiftRedeemScreenStates.Idle)
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // Both decorative images take 40% of the available height and sit in opposite corners
        // behind all other content.
        Image(
            painter = painterResource(R.drawable.redeem_background1),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxHeight(fraction = 0.4f)
                .align(Alignment.TopEnd)
        )
        Image(
            painter = painterResource(R.drawable.redeem_background2),
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight(fraction = 0.4f)
                .align(Alignment.BottomStart)
        )
        val screenHeight = this.maxHeight
        // Read here because OnCouponCodeRedeemClicked needs a Context, and the click lambdas run
        // outside composition, where LocalContext cannot be read.
        val context = LocalContext.current
        Column(modifier = Modifier.statusBarsPadding()) {
            Box(modifier = Modifier.fillMaxSize()) {
                //Middle Box
// --------------------------- Flipping Box --------------------------------- //
                RedeemBox(
                    rotate = isRotated.value,
                    onRotate = {
                        onEvent.invoke(GiftSubscriptionEvents.OnCouponCodeRedeemClicked(context))
                    },
                    modifier = Modifier.align(Alignment.Center),
                    state = state,
                    onEvent = onEvent,
                    typography = typography
                )
// --------------------------- Congratulations Text ------------------------- //
                if (state.couponRedemptionState == GiftRedeemScreenStates.Successful) {
                    // Anchored 150dp above the bottom so it sits above the bottom button column.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 150.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(10.dp))
                        Icon(
                            painter = painterResource(id = R.drawable.star),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = levelYellow
                        )
                        Text(
                            text = "Begin your Mindfulness\n " +
                                    "Journey Today!",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = typography.titleMedium
                        )
                    }
                }
// --------------------------- Horizontal Lines and Buttons ----------------- //
                if (state.couponRedemptionState != GiftRedeemScreenStates.UnSuccessful) {
                    // Painted with the screen background so it covers whatever lies underneath
                    // along the bottom edge.
                    Column(
                        modifier = Modifier
                            .background(backgroundColor)
                            .navigationBarsPadding()
                            .padding(bottom = 20.dp)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    ) {
                        HorizontalDivider(
                            modifier = Modifier.fillMaxWidth(),
                            thickness = 1.dp,
                            color = Color.Gray.copy(alpha = 0.5f)
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // The onClick handles Idle and Successful only. UnSuccessful never reaches
                        // it because this column is hidden then, and the card's Retry button takes
                        // its place. Example: in Idle the label reads Redeem and a tap sends
                        // OnCouponCodeRedeemClicked; in Successful it reads Start Now and a tap
                        // calls goToToday.
                        level.game.level_core.components.LevelButton(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                            RoundedCornerShape(20.dp),
                            onClick = {
                                if (state.couponRedemptionState == GiftRedeemScreenStates.Idle) {
                                    onEvent.invoke(
                                        GiftSubscriptionEvents.OnCouponCodeRedeemClicked(context)
                                    )
                                } else if (state.couponRedemptionState == GiftRedeemScreenStates.Successful)
                                    goToToday()
                            },
                            backgroundColor = purpleIconColor,
                            8.dp,
                            text = if (state.couponRedemptionState == GiftRedeemScreenStates.Idle)
                                "Redeem"
                            else
                                "Start Now",
                            style = typography.headlineSmall,
                            border = BorderStroke(0.dp, Color.Transparent))
                    }
                }
            }
        }
// --------------------------- Top Redeem Gift Card and Close Icon ----------
        if (state.couponRedemptionState != GiftRedeemScreenStates.Successful) {
            // Full-size box used only to pin the close icon to the top-right corner.
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "",
                    modifier = Modifier
                        .statusBarsPadding()
                        .align(Alignment.TopEnd)
                        .padding(top = 20.dp, end = 20.dp)
                        .size(30.dp)
                        .bounceClick {
                            // onBack runs first and ResetState is sent after it, on every close.
                            onBack()
                            onEvent.invoke(GiftSubscriptionEvents.ResetState)
                        },
                    tint = Color.White
                )
            }

            // The fixed 230dp top padding places the title above the card; it is not derived from
            // the measured screen height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 230.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "Redeem your Gift Card",
                    color = Color.White,
                    style = typography.titleMedium
                )
            }
        }
    }
}


/**
 * Rotates a full-size box around its Y axis by transition.rotation and draws the card inside it.
 * The coupon-entry front is composed only in Idle. Otherwise the back face is composed and
 * pre-rotated by 180 degrees, so once the outer box reaches 180 the two rotations add to 360 and
 * the text reads normally. Any rotate=true maps to the Successful target, whose rotation and alpha
 * values equal those of UnSuccessful, so failure and success flip the same way.
 */
@Composable
private fun RedeemBox(
    rotate: Boolean = false,
    onRotate: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
    state: GiftASubscriptionState = GiftASubscriptionState(),
    onEvent: (GiftSubscriptionEvents) -> Unit = {},
    typography: Typography
) {
    val transition = updateTransitionData(
        if (rotate) GiftRedeemScreenStates.Successful
        else GiftRedeemScreenStates.Idle
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                rotationY = transition.rotation
                // Scales the camera distance with screen density so the perspective of the flip
                // looks alike on every density.
                cameraDistance = 8 * density
            }
    ) {
        // Takes the caller's modifier, which centers the card. The 40% height and the horizontal
        // padding set its size, and the border and fill share the 20dp corner shape.
        Box(
            modifier = modifier
                .align(Alignment.Center)
                .fillMaxHeight(0.4f)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .border(2.dp, Color(0xFF362E48), RoundedCornerShape(20.dp))
                .background(redeemBoxColor, RoundedCornerShape(20.dp))
        ) {
            // The face is chosen from the state itself, not from the animation, so the swap is
            // immediate and the alpha values only fade the new face in. Example: going from Idle
            // to Successful, the back face appears with animateBack still at 0. It then rises to 1
            // while the rotation runs from 0 to 180.
            if (state.couponRedemptionState == GiftRedeemScreenStates.Idle) {
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .alpha(transition.animateFront)
                ) {

                    Row(
                        modifier = Modifier.height(50.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.gift_image),
                            contentDescription = "",
                            modifier = Modifier.size(40.dp),
                            tint = Color.White
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.level_logo),
                            contentDescription = "",
                            modifier = Modifier.height(30.dp),
                            tint = Color.White
                        )
                    }
                    Box(modifier = Modifier.fillMaxHeight()) {
                        Column(
                            modifier = Modifier.align(Alignment.Center),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "Enter Coupon Code",
                                color = Color.White,
                                style = typography.bodyMedium
                            )


                            // Controlled field: it shows state.writtenCouponCode, and each
                            // keystroke only sends OnCouponCodeChanged. The text on screen changes
                            // only when the caller updates that value.
                            TextField(
                                value = state.writtenCouponCode,
                                onValueChange = {
                                    onEvent.invoke(
                                        GiftSubscriptionEvents.OnCouponCodeChanged(
                                            it
                                        )
                                    )
                                },
                                modifier = Modifier
                                    .clearFocusOnKeyboardDismiss()
                                    .fillMaxWidth(),
                                placeholder = {
                                    Text(
                                        text = "#####",
                                        color = Color.LightGray,
                                        style = typography.bodyMedium
                                    )
                                },
                                keyboardOptions = KeyboardOptions(
                                    imeAction = ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions.Default,
                                shape = RoundedCornerShape(30.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = Color.White,
                                    unfocusedContainerColor = Color.White,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent
                                )
                            )
                        }
                    }
                }
            } else {
                if (state.couponRedemptionState == GiftRedeemScreenStates.Successful) {
                    // The 180 degree counter-rotation cancels the outer flip, so this face is not
                    // drawn mirrored.
                    RedeemSuccessfulBox(
                        modifier = Modifier
                            .graphicsLayer { rotationY = 180f }
                            .alpha(transition.animateBack)
                            .align(Alignment.Center),
                        state = state,
                        typography = typography
                    )

                } else {
                    // Every state other than Idle and Successful lands here, which leaves only
                    // UnSuccessful.
                    RedeemUnSuccessfulBox(
                        modifier = Modifier
                            .graphicsLayer { rotationY = 180f }
                            .alpha(transition.animateBack)
                            .align(Alignment.Center),
                        onEvent = onEvent,
                        typography = typography
                    )
                }

            }
        }
    }
}

/**
 * Back face for a success: the logo, the congratulation lines, and state.premiumMembershipTill
 * inserted as-is into the validity line.
 */
@Composable
private fun RedeemSuccessfulBox(
    modifier: Modifier,
    state: GiftASubscriptionState,
    typography: Typography
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.background(purpleIconColor)) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "logo",
                modifier = Modifier
                    .padding(10.dp)
                    .size(50.dp),
                contentScale = ContentScale.FillBounds
            )
        }

        Text(
            text = "Congratulations",
            color = Color(0xFF51B7B3),
            style = typography.titleLarge
        )
        Text(
            text = "You are now a level premium user",
            color = Color.White,
            style = typography.titleMedium
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "Membership Valid till ${state.premiumMembershipTill}",
            color = Color.White,
            style = typography.titleMedium
        )
    }
}

/**
 * Back face for a failure; its Retry button stands in for the bottom button, which is hidden in
 * this state.
 */
@Composable
private fun RedeemUnSuccessfulBox(
    modifier: Modifier,
    onEvent: (GiftSubscriptionEvents) -> Unit,
    typography: Typography
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.oops_emoji),
            contentDescription = "logo",
            modifier = Modifier
                .size(80.dp),
            contentScale = ContentScale.FillBounds
        )

        Text(
            text = "Oops",
            color = errortextColor,
            style = typography.titleMedium
        )
        Text(
            text = "Code Invalid or Redeemed",
            color = errortextColor,
            style = typography.titleMedium
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Retry only sends IdleCouponState. The card turns back to the coupon form once the caller
        // reports Idle, which reruns the effect in GiftRedeemScreen and sets isRotated to false.
        level.game.level_core.components.LevelButton(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
            RoundedCornerShape(20.dp),
            onClick = {
                onEvent.invoke(GiftSubscriptionEvents.IdleCouponState)
            },
            backgroundColor = purpleIconColor,
            8.dp,
            text = "Retry"
            ,style= typography.headlineSmall,
            border = BorderStroke(0.dp, Color.Transparent)
        )
    }
}


/**
 * Builds one Transition on the target state and animates three floats on it with the default
 * tween, each picking its target by state. Idle gives rotation 0, front alpha 1 and back alpha 0;
 * both other states give 180, 0 and 1. Because all three share the transition, they start and
 * finish together. remember(transition) keeps a single TransitionData for the life of that
 * transition instead of building a new one on every recomposition.
 */
@Composable
private fun updateTransitionData(states: GiftRedeemScreenStates): TransitionData {
    val transition = updateTransition(
        states, label =
        "animate the rotation and alpha values as the state changes"
    )

    // 0 shows the coupon side and 180 either result side; at 90, halfway through, the card is
    // edge-on.
    val rotation = transition.animateFloat(
        transitionSpec = { tween() }, label = ""
    ) { state ->
        when (state) {
            GiftRedeemScreenStates.Idle -> 0f
            GiftRedeemScreenStates.UnSuccessful -> 180f
            GiftRedeemScreenStates.Successful -> 180f
        }
    }
    // At rest this is always 1 minus animateBack, so the front is fully visible only in Idle.
    val animateFront = transition.animateFloat(
        transitionSpec = { tween() }, label = ""
    ) { state ->
        when (state) {
            GiftRedeemScreenStates.Idle -> 1f
            GiftRedeemScreenStates.UnSuccessful -> 0f
            GiftRedeemScreenStates.Successful -> 0f
        }
    }
    // Starts at 0 in Idle, so a back face composed before the flip target changes stays invisible
    // until it turns.
    val animateBack = transition.animateFloat(
        transitionSpec = { tween() }, label = ""
    ) { state ->
        when (state) {
            GiftRedeemScreenStates.Idle -> 0f
            GiftRedeemScreenStates.UnSuccessful -> 1f
            GiftRedeemScreenStates.Successful -> 1f
        }
    }

    return remember(transition) { TransitionData(rotation, animateFront, animateBack) }
}
