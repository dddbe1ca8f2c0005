/*
 * Renders the screen shown when the server fails: a top half with a looping clock animation that
 * fades into the page background, a heading, an email form for logged-in users, and a body
 * message. ServerFailureScreen gets a Hilt-provided ServerFailureViewModel, collects its
 * serverFailureState as Compose state, and passes the value and the view model's onEvent to
 * ServerFailureScreenUI, so each recomposition shows the latest state. The UI keeps no state of
 * its own. Typing emits OnEmailChange and the round arrow button emits NextButtonClicked. The
 * field shows whatever userEmailId comes back in the state.
 */
package level.game.feature_server_failure.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.feature_server_failure.events.ServerFailureEvents
import level.game.feature_server_failure.events.ServerFailureState
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.paymentPageBackgroundColor
import level.game.level_core.ui.purpleButtonBorderColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.serverFailureGradientMid
import level.game.level_core.ui.serverFailureImageBg
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateful entry point that wires the view model into the stateless UI. Because the LaunchedEffect
 * key Unit never changes, navigate runs once, when the screen first enters composition.
 */
@Composable
fun ServerFailureScreen(
    navigate: () -> Unit = {}
) {
    LaunchedEffect(Unit) {
        navigate()
    }
    // The UI falls back to levelCompactTypography when this context supplies no typography.
    val context = levelContext()
    val viewModel: ServerFailureViewModel = hiltViewModel()
    val state = viewModel.serverFailureState.collectAsState()
    ServerFailureScreenUI(
        state.value,
        viewModel::onEvent,
        typography = context.typography ?: levelCompactTypography
    )
}

/**
 * Stateless rendering of a ServerFailureState. Every parameter has a default, so the screen can be
 * composed with no arguments and no view model.
 */
@Composable
fun ServerFailureScreenUI(
    state: ServerFailureState = ServerFailureState(),
    onEvents: (ServerFailureEvents) -> Unit = {},
    typography: Typography = levelCompactTypography
) {
    // Loads the Lottie composition from the app's assets. Its value is null until loading
    // finishes, and until then LottieAnimation draws nothing.
    val clockErrorAnimation = rememberLottieComposition(LottieCompositionSpec.Asset("server_failed_clock.json"))
    // The email form is shown only to logged-in users who haven't sent their email yet
    val userIsLogin = state.isUserLoggedIn && !state.isEmailSent
    // The children of this column are spaced 20dp apart vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paymentPageBackgroundColor),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The top half of the screen. The animation box takes 85% of this half and the gradient
        // box fills what is left. For example, an 800dp-tall screen gives a 400dp half, split into
        // 340dp of animation and 60dp of gradient.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.85f)
                    .background(serverFailureImageBg),
            ) {
                // Plays 30 iterations, reversing direction on each repeat so the clock swings back
                // and forth, and then stops. FillBounds stretches the animation to the box and
                // ignores its aspect ratio.
                LottieAnimation(
                    composition = clockErrorAnimation.value,
                    modifier = Modifier.fillMaxSize(),
                    iterations = 30,
                    reverseOnRepeat = true,
                    contentScale = ContentScale.FillBounds
                )
            }
            // The gradient runs from the image background through a mid tone to the page
            // background, so the animation area blends into the rest of the page.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                serverFailureImageBg,
                                serverFailureGradientMid,
                                paymentPageBackgroundColor
                            )
                        )
                    )
            )
        }
        Text(
            text = stringResource(id = R.string.serverFailureHead),
            style = typography.titleSmall,
            modifier = Modifier.padding(horizontal = 30.dp)
        )
        // The form appears only while userIsLogin is true. Once isEmailSent becomes true, the row
        // disappears and the body text switches to the not-logged-in string as well.
        if(userIsLogin){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ){
                // One shape is shared by the border, the clip and the field outline, so all three
                // corners line up.
                val fieldShape = RoundedCornerShape(50.dp)
                // A controlled field: it displays state.userEmailId and only sends each keystroke
                // as OnEmailChange, so typed text appears once the view model writes it back into
                // state. Pressing the Go IME action emits no event here; NextButtonClicked comes
                // only from the arrow button.
                OutlinedTextField(
                    value = state.userEmailId,
                    onValueChange = {
                        onEvents(ServerFailureEvents.OnEmailChange(it))
                    },
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .border(1.dp, purpleButtonBorderColor, shape = fieldShape)
                        .clip(fieldShape),
                    textStyle = typography.bodyMedium,
                    placeholder = {
                        Text(
                            "enter email here",
                            color = Color.Gray.copy(alpha = 0.8f),
                            style = typography.bodyMedium
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Go
                    ),
                    shape = fieldShape,
                    colors = TextFieldDefaults.colors(
                        disabledTextColor = contentColor,
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        disabledContainerColor = Color.White,
                        cursorColor = contentColor,
                        focusedIndicatorColor = contentColor
                    )
                )
                // Clipping before the background makes the purple fill circular. bounceClick emits
                // NextButtonClicked on tap.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically)
                        .background(purpleIconColor)
                        .bounceClick { onEvents(ServerFailureEvents.NextButtonClicked) }
                ) {
                    // The toolbar back-arrow drawable, rotated 180 degrees, serves as a forward
                    // arrow. Padding of 10dp around the 40dp icon makes a 60dp circle.
                    Icon(
                        painter = painterResource(id = R.drawable.back_btn_toolbar),
                        contentDescription = "Arrow Right",
                        modifier = Modifier
                            .padding(10.dp)
                            .rotate(180f)
                            .size(40.dp),
                        tint = Color.White
                    )
                }
            }
        }
        // The body text is chosen by the same userIsLogin flag that controls the form.
        Text(
            text = stringResource(id = if(userIsLogin) R.string.serverFailureBodyLoggedIn else R.string.serverFailureBodyNotLoggedIn),
            style = typography.bodyMedium,
            modifier = Modifier.padding(horizontal = 30.dp)
        )
    }
}
