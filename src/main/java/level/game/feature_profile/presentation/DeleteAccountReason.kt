/*
 * Shows the account-deletion screen: the user picks one of four reasons, then confirms with a
 * button pinned to the bottom. DeleteAccountReason reads ProfileState and renders a scaffold
 * holding a lazy list of a header and the reason section. Each reason row sends OnReasonSelected,
 * and the selected reason comes back through state.selectedReason. On confirm, the button sends
 * DeleteAccount if auto-renewal is off; otherwise it opens the subscription-cancel dialog, whose
 * cancel action opens the Play Store subscriptions page. Two effects react to the state: one
 * navigates to onboarding once loggedOut is true, the other shows and then clears errorMsg.
 */
package level.game.feature_profile.presentation

import androidx.compose.ui.res.stringResource
import android.net.Uri
import android.content.Intent
import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.constants.Screens
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun DeleteAccountReason(
    onBack:  () ->  Unit,
    onEvent: (ProfileEvents) -> Unit,
    state: ProfileState,
    onNavigate: (Any)-> Unit

) {

    val context = levelContext()
    // If the level context gives no typography, the compact typography is used, so every text
    // style below always resolves.
    val typography = context.typography ?: levelCompactTypography

    // The Android Context is needed for Toasts, string lookups, intents and the DeleteAccount
    // event, which the level context does not supply here.
    val context2 = LocalContext.current

    // The effect is keyed on loggedOut, so it reruns only when that flag changes; it navigates
    // only when the flag is true.
    LaunchedEffect(state.loggedOut) {
        if(state.loggedOut) {
            onNavigate(Screens.OnboardingParent)
        }
    }

    // The message is cleared after it is shown. That change to an empty string restarts this
    // effect, which then does nothing, and a later non-empty message is shown again.
    LaunchedEffect(state.errorMsg) {
        if(state.errorMsg.isNotEmpty()){
            Toast.makeText(context2, state.errorMsg, Toast.LENGTH_SHORT).show()
            state.errorMsg = ""
        }
    }

    // The outer Box lets the button overlap the scaffold and be aligned to the bottom edge.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {


        LevelScaffoldWithoutFade(
            backgroundColor = darkBackground,
            title = {
                Text("Delete Account", color = Color.White, style = typography.titleMedium)
            },
            titleColor = Color.White,
            toolbarColor = darkBackground,
            onBack = onBack,
            content = {
                state.userDetails?.let {
                    // A missing name becomes an empty string; the content appears only once
                    // userDetails is non-null.
                    val userName = it.userData?.name ?: ""
                    DeleteAccountScreenUI(
                        typography,
                        state.selectedReason,
                        userName, onEvent
                    )
                }
            }
        )

        // The button sits over the list at the bottom. navigationBarsPadding lifts it above the
        // system navigation bar, on top of the 20dp padding.
        LevelButton(Modifier
        .fillMaxWidth()
        .padding(20.dp)
        .align(Alignment.BottomCenter)
        .navigationBarsPadding(),
            text = "Delete Account",
            textStyle = typography.labelSmall,
            onClick = {
                if(state.selectedReason.isNotEmpty()) {
                    // With a reason chosen, deletion is sent directly only when auto-renewal is
                    // off. For example, with auto-renewal on, tapping shows the dialog and sends
                    // no DeleteAccount event.
                    if (!context.isAutoRenewal.value) {
                        onEvent(ProfileEvents.DeleteAccount(context2))
                    } else {
                        // The dialog gets the two actions defined at the end of this screen: open
                        // the store subscriptions page, or do nothing.
                        context.displaySubscriptionCancelDialog(
                            true,
                            { cancelSubscriptionAction(context2) },
                            { dismissSubscriptionAction() }
                        )
                    }
                } else {
                    // An empty selectedReason means nothing has been picked yet, so deletion is
                    // blocked and this hint is shown.
                    Toast.makeText(context2, context2.getString(R.string.pleaseSelectAReason), Toast.LENGTH_SHORT).show()
                }
            },
            backgroundColor = purpleIconColor,
            textColor = Color.White,
            borderStroke = BorderStroke(0.dp, Color.Transparent)
        )
    }
}


/**
 * The header and the reason list are two separate lazy items, so both scroll together under the
 * scaffold's toolbar.
 */
@Composable
private fun DeleteAccountScreenUI(
    typography: Typography,
    selectedReason: String,
    userName: String,
    onEvent: (ProfileEvents) -> Unit) {
    LazyColumn () {
        item {
            DeleteAccountHeader(typography)
        }

        item {
            DeleteAccountReasonList(selectedReason, typography, onEvent)
        }

    }

}

/**
 * The defaults let this section be called with no arguments. In that case it shows only the
 * heading, with no rows and a no-op click.
 */
@Composable
fun SelectReasonSection(reasons: List<String> = emptyList(),
                        selectedReason: String = "",
                        typography: Typography = levelCompactTypography,
                        onEvent: (ProfileEvents) -> Unit = {}) {
    Column (
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        Column (
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Select a reason",
                color = Color.White,
                style = typography.titleSmall
            )

            SpacerHeight10()

            // Selection is by string equality, so if two reasons had identical text, both rows
            // would show as selected.
            reasons.forEach { reason ->
                SubCancelReasonItem(
                    reason = reason,
                    isSelected = selectedReason == reason,
                    typography = typography,
                    onEvent = onEvent
                )
            }
        }
    }
}

@Composable
private fun SubCancelReasonItem(reason: String,
                                isSelected: Boolean,
                                typography: Typography,
                                onEvent: (ProfileEvents) -> Unit
) {

    // The interaction source is remembered so it persists across recompositions. With indication
    // set to null below, taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The selector size animates toward 13dp when selected and back to 0dp when deselected.
    val selectorSize by animateDpAsState(
        targetValue = if (isSelected) 13.dp else 0.dp,
        label = "animate the selectors size"
    )

    // clickable comes first, so the whole 70dp row is tappable. clip comes before background, so
    // the fill follows the rounded corners. The final padding insets only the row's content.
    val clickableModifier = Modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            // The event carries the displayed reason text itself, and this is what selectedReason
            // is later compared against.
            onEvent(ProfileEvents.OnReasonSelected(reason))
        }
        .height(70.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(15.dp))
        .background(activityCardBackgroundColor)
        .border(
            width = 1.5.dp,
            color = darkBorder,
            shape = RoundedCornerShape(15.dp)
        )
        .padding(17.dp)

    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the 20dp square frame of the selector.
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(Color.Black)
                .border(
                    width = 1.dp,
                    color = Color(0xFF362E48)
                )
        ) {
            // Inside the 20dp frame, 5dp padding on each side leaves 10dp. The incoming
            // constraints therefore cap the animated 13dp target at 10dp.
            Box(
                modifier = Modifier
                    .align(Alignment.Center) // Align to center of the larger box
                    .padding(5.dp)
                    .size(selectorSize)
                    .clip(CircleShape)
                    .background(purpleIconColor, CircleShape)
            )
        }

        SpacerWidth10()

        Text(
            reason,
            color = Color.White,
            fontSize = 20.sp,
            style = typography.bodySmall
        )
    }
}

/**
 * The heading of the reason page, above the list of reasons.
 */
@Composable
private fun DeleteAccountHeader(typography: Typography) {
    // The header has no bottom padding; the reason section below adds its own 20dp padding.
    Text(
        "Why do you want to delete your account?",
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
        color = Color.White,
        style = typography.titleMedium
    )
}

/**
 * The reasons a user can pick for deleting the account; the picked one is marked.
 */
@Composable
private fun DeleteAccountReasonList(selectedReason: String, typography: Typography, onEvent: (ProfileEvents) -> Unit) {
    // The reasons are read from string resources on each composition. The selection is therefore
    // stored as the text in the current language.
    SelectReasonSection(
        reasons = listOf(
            stringResource(R.string.delete_reason_1),
            stringResource(R.string.delete_reason_2),
            stringResource(R.string.delete_reason_3),
            stringResource(R.string.delete_reason_4)
        ),
        selectedReason = selectedReason,
        typography = typography,
        onEvent = onEvent
    )
}

/**
 * "Cancel Subscription" in the dialog: opens the Play Store page where the user cancels the
 * subscription.
 */
private fun cancelSubscriptionAction(context: Context) {
    // The view intent targets the Play Store account subscriptions page on the web.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
    // The activity is started only if something resolves the intent. Otherwise the tap does
    // nothing, with no error and no message.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

/**
 * "Back" in the dialog: the account is kept and nothing else happens; the dialog closes itself.
 */
private fun dismissSubscriptionAction() {}
