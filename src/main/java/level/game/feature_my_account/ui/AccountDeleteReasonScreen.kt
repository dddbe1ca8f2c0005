/*
 * Builds the screen where a user picks a reason for deleting their account.
 * AccountDeleteReasonScreen gets the view model, collects its details state, and passes that state
 * and the view model's onEvent handler to AccountDeleteScreenUI. Each tap on a reason sends that
 * reason's localized string as an OnSelectedDeleteReasonChanged event. The state that comes back
 * then sets which reason is highlighted, whether the bottom button is enabled, and whether the
 * free-text field or the privacy-policy text is shown. The selection is held only as a string, and
 * an empty string means nothing is chosen yet.
 */
package level.game.feature_my_account.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import level.game.feature_my_account.ui.events.MyAccDetailsState
import level.game.feature_my_account.ui.events.MyAccountDetailEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelOutLinedTextField
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.ui.ContentColor
import level.game.level_core.ui.LevelYellow
import level.game.level_core.ui.PaymentPageBackgroundColor
import level.game.level_core.ui.PurpleIconColor
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Draws the whole form in the scaffold's bottom bar and leaves the content slot empty, so the
 * reason list and the button share one Box, with the button aligned to its bottom edge.
 */
@Composable
fun AccountDeleteReasonScreen(
    onBack : () -> Unit
) {
    // Hilt supplies the view model, so this screen and anything else sharing the same owner read
    // the same state instead of a fresh copy.
    val myAccountViewModel : MyAccountViewModel = hiltViewModel()
    // A function reference is passed down, so the inner UI only sends events and never touches the
    // view model directly.
    val events = myAccountViewModel::onEvent
    // Collecting as Compose state makes every new details state recompose this screen and the
    // reason list below it.
    val state by myAccountViewModel.myAccountDetailsState.collectAsState()
    // Falls back to the compact typography when the context gives no typography of its own.
    val levelTypography = levelContext().typography ?: LevelCompactTypography



    LevelScaffoldWithoutFade(
        title = {
            Text(text = "Delete Account",style = levelTypography.titleMedium)
        },
        toolbarColor = ContentColor,
        backgroundColor = PaymentPageBackgroundColor,
        onBack = onBack,
        bottomBar = {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                AccountDeleteScreenUI(
                    state = state,
                    textStyle = levelTypography,
                    onEvent = events
                )
                // The label and enabled flag both read the same emptiness check. With no reason
                // picked, the button says "Confirm" and is disabled; once any reason is chosen, it
                // says "Delete Account" and can be pressed.
                LevelButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                            vertical = 0.dp
                        )
                        .navigationBarsPadding(),
                    text = if (state.selectedReasonToDelete.isEmpty()) "Confirm" else "Delete Account",
                    shape = RoundedCornerShape(10.dp),
                    onClick = {

                    },
                    textStyle = levelTypography.titleSmall,
                    border = BorderStroke(width = 1.dp, color = Color.White),
                    backgroundColor = PurpleIconColor,
                    elevation = 8.dp,
                    enabled = state.selectedReasonToDelete.isNotEmpty()
                )
            }

        },
        content = {},
    )
}

/**
 * Stateless: every highlight and visibility decision comes from comparing
 * state.selectedReasonToDelete with the four reason strings, and every change goes out through
 * onEvent.
 */
@Composable
private fun AccountDeleteScreenUI(
    state : MyAccDetailsState,
    textStyle: Typography,
    onEvent : (MyAccountDetailEvents) -> Unit
) {
    // The text is built once per composition so the click handler below can look up the annotation
    // on the same AnnotatedString that is displayed.
    val annotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = PurpleIconColor)) {
            append("We understand your concern. Click here to read the ")
        }

        // Everything appended between this push and the matching pop is tagged "policy" with the
        // URL as its item. With the 51-character lead-in above, that tag covers offsets 51 through
        // 64, the words Privacy Policy.
        pushStringAnnotation(
            tag = "policy",
            annotation = "https://www.app.example/privacy-policy?source=app"
        )
        withStyle(
            style = SpanStyle(
                color = PurpleIconColor,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append("Privacy Policy")
        }
        // Closes the annotation. Without it, the trailing sentence would also carry the tag and
        // open the link when tapped.
        pop()

        withStyle(style = SpanStyle(color = PurpleIconColor)) {
            append(" at Example Mind.")
        }
    }
    // The context is used both to resolve reason strings for comparison and events and to start
    // the link's activity.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(PaymentPageBackgroundColor)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.sad_to_see_you_go),
            style = textStyle.titleLarge
        )
        Text(
            text = stringResource(R.string.tell_us_the_reason),
            style = textStyle.headlineSmall
        )

        SpacerHeight20()

        // Modifier order matters here: clickable comes before clip, so the touch area is the
        // unclipped rectangle, and background comes after clip, so only the fill gets rounded
        // corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The event carries the displayed text itself, not an index, so the highlight
                    // check below works only while the stored string equals the current getString
                    // result.
                    onEvent(
                        MyAccountDetailEvents.OnSelectedDeleteReasonChanged(
                            context.getString(
                                R.string.delete_reason_1
                            )
                        )
                    )
                }
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (state.selectedReasonToDelete == context.getString(R.string.delete_reason_1)) LevelYellow else Color.White
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.delete_reason_1),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                style = textStyle.titleMedium,
                textAlign = TextAlign.Center
            )
        }

        SpacerHeight20()

        // Here padding is applied before clickable, so the 10dp vertical band lies outside the
        // tappable and highlighted area, unlike the first reason.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 10.dp
                )
                .clickable {
                    onEvent(
                        MyAccountDetailEvents.OnSelectedDeleteReasonChanged(
                            context.getString(
                                R.string.delete_reason_2
                            )
                        )
                    )
                }
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (state.selectedReasonToDelete == context.getString(R.string.delete_reason_2)) LevelYellow else Color.White
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.delete_reason_2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                style = textStyle.titleMedium,
                textAlign = TextAlign.Center
            )
        }

        SpacerHeight20()

        // Selecting this reason also reveals the privacy-policy text at the bottom of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 10.dp
                )
                .clickable {
                    onEvent(
                        MyAccountDetailEvents.OnSelectedDeleteReasonChanged(
                            context.getString(
                                R.string.delete_reason_3
                            )
                        )
                    )
                }
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (state.selectedReasonToDelete == context.getString(R.string.delete_reason_3)) LevelYellow else Color.White
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.delete_reason_3),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                style = textStyle.titleMedium,
                textAlign = TextAlign.Center
            )
        }

        SpacerHeight20()

        // The text field and the fourth reason button share this Box, so they are stacked in the
        // same spot rather than laid out in sequence.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Free-text reason, shown while the last option is selected
            androidx.compose.animation.AnimatedVisibility(visible = state.selectedReasonToDelete == context.getString(R.string.delete_reason_4)) {
                // The field is controlled: it shows state.writtenReasonToDelete and changes only
                // after OnWrittenReasonChanged updates the state. The 50dp offset moves where it
                // is drawn without giving it any layout space, so it can overlap the content
                // below.
                LevelOutLinedTextField(
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = 50.dp),
                    value = state.writtenReasonToDelete,
                    onValueChange = {
                        onEvent(MyAccountDetailEvents.OnWrittenReasonChanged(it))
                    },
                    label = {
                        Text(
                            text = "What makes you leave?",
                            style = textStyle.bodyMedium
                        )
                    }
                )
            }

            // Drawn after the field in the same Box, so this button sits on top of any part of the
            // field it covers.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 10.dp
                    )
                    .clickable {
                        onEvent(
                            MyAccountDetailEvents.OnSelectedDeleteReasonChanged(
                                context.getString(
                                    R.string.delete_reason_4
                                )
                            )
                        )
                    }
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (state.selectedReasonToDelete == context.getString(R.string.delete_reason_4)) LevelYellow else Color.White
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(R.string.delete_reason_4),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 10.dp),
                    style = textStyle.titleMedium,
                    textAlign = TextAlign.Center
                )
            }
        }


        SpacerHeight40()

        // Shown only while the third reason is selected, which hides it again as soon as another
        // reason is tapped.
        AnimatedVisibility(visible = state.selectedReasonToDelete == context.getString(R.string.delete_reason_3)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The callback gets the character offset that was tapped. Only offsets inside the
                // "policy" range return an annotation, so taps on the surrounding sentence do
                // nothing.
                ClickableText(
                    text = annotatedText,
                    modifier = Modifier.padding(horizontal = 50.dp),
                    style = textStyle.bodyMedium
                ) { offset ->
                    annotatedText.getStringAnnotations(
                        tag = "policy",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let { annotation ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item))
                        // Resolving first means the view intent is started only when some activity
                        // can handle it. If none can, the tap does nothing instead of throwing.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                }
            }

        }

    }
}
