/*
 * Renders a subscription-cancellation survey: a scrolling list with a greeting, five selectable
 * reasons and a free-text feedback box, plus a bottom bar with a keep-plan button and a
 * continue-to-cancel button. None of these composables holds the chosen reason or the feedback
 * text; both arrive as parameters, and every edit goes back out through onReasonSelected and
 * onFeedbackChanged, so the caller must pass the new values back in before the screen changes.
 * SubscriptionCancelReasonScreen builds the scaffold and bottom bar, SubscriptionCancelScreenUI
 * fills the list, SelectReasonSection and SubCancelReasonItem draw the choices, and
 * continueToCancelClick checks the current values before onCancelSubscription runs.
 */
package level.game.feature_my_subscription.presentation

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.domain.User
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Top-level screen that only wires caller-owned values into the layout. keepMyPlan is handed to
 * its button as is, while onCancelSubscription runs only when continueToCancelClick accepts the
 * current reason and feedback. A user whose name is null is greeted with an empty name.
 */
@Composable
fun SubscriptionCancelReasonScreen(
    user: User = User(),
    selectedReason: String,
    writtenFeedback: String,
    onFeedbackChanged:(String)->Unit,
    onReasonSelected:(String)->Unit,
    onBack:()->Unit,
    onCancelSubscription:()->Unit,
    keepMyPlan:() -> Unit){

    // Handed to LevelScaffold as lazyState; the content lambda adds LazyListScope items, so this
    // state tracks that list's scroll position.
    val lazyListState = rememberLazyListState()
    // Uses the typography from levelContext() when it is non-null and levelCompactTypography
    // otherwise; this one instance is passed to every child, so all text on the screen draws from
    // the same style set.
    val typography = levelContext().typography ?: levelCompactTypography

    Box(){
        LevelScaffold(
            toolbarColor = darkBackground,
            title = {
                Text(
                    text = "Cancel Subscription",
                    style = typography.titleMedium,
                    color = Color.White
                )
            },
            modifier = Modifier.imePadding(),
            backButtonColor = Color.White,
            backgroundColor = darkBackground,
            onBack = onBack,
            lazyState = lazyListState,
            bottomPadding = 0.dp,
            content = { innerPadding ->
                SubscriptionCancelScreenUI(
                    topPadding = innerPadding.calculateTopPadding(),
                    typography = typography,
                    selectedReason = selectedReason,
                    onReasonSelected = onReasonSelected,
                    writtenFeedback = writtenFeedback,
                    onFeedbackChanged = onFeedbackChanged,
                    userName = user.name ?: ""
                )
            },
            extraContent = { bottomBarModifier ->
                val context = LocalContext.current
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = bottomBarModifier.navigationBarsPadding()
                        .padding(
                            bottom = 20.dp
                        )
                ){
                    // Filled primary button; its click goes straight to keepMyPlan with no
                    // validation.
                    LevelButton(
                        modifier = Modifier.fillMaxWidth().padding(
                            horizontal = 20.dp
                        ),
                        backgroundColor = purpleIconColor ,
                        onClick = keepMyPlan,
                        textColor = Color.White,
                        text = "Keep my plan",
                        textStyle = typography.labelSmall,
                        border = BorderStroke(2.dp, Color.Transparent)
                    )

                    // Outlined button for the cancel path. The click lambda is rebuilt on each
                    // recomposition, so it checks the selectedReason and writtenFeedback values
                    // this call received. The context comes from LocalContext because
                    // continueToCancelClick needs it both to read the reason string and to show a
                    // Toast.
                    LevelButton(
                        modifier = Modifier.fillMaxWidth().padding(
                            horizontal = 20.dp
                        ),
                        backgroundColor = darkBackground ,
                        onClick = {
                            continueToCancelClick(
                                selectedCancelReason = selectedReason,
                                writtenFeedback = writtenFeedback,
                                continueToFeedBack = onCancelSubscription ,
                                context = context
                            )
                        },
                        textColor = Color.White,
                        text = "Continue to cancel membership",
                        textStyle = typography.labelSmall,
                        border = BorderStroke(2.dp, purpleIconColor)
                    )


                }

            }
        )
    }
}

/**
 * Adds the list's items in order: top spacer, heading, reason list, spacer, feedback field and a
 * bottom spacer. It is a LazyListScope extension rather than a composable, so stringResource,
 * remember and the composition locals are read inside the item blocks, which are composable. The
 * opt-in covers the BringIntoViewRequester API.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun LazyListScope.SubscriptionCancelScreenUI(
    topPadding:Dp,
    typography: Typography,
    selectedReason: String,
    onReasonSelected: (String) -> Unit,
    writtenFeedback:String,
    onFeedbackChanged:(String)->Unit,
    userName: String
){
    item {
        // Height is the scaffold's top inset plus 50 dp. For example, a 64 dp inset gives a 114 dp
        // spacer, so the heading starts 50 dp below the toolbar area.
        Spacer(
            modifier = Modifier.height(
                topPadding + 50.dp
            )
        )
    }
    item {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.padding(
                start = 15.dp
            )
        ) {
            Text(
                text = "Help us improve",
                style = typography.headlineSmall,
                color = Color.White
            )
            // substringBefore(" ") keeps only the first word of the name: "Ana Lee" becomes "Ana".
            // A name with no space is used whole, and an empty name leaves the line starting with
            // ", ".
            Text(
                text = "${userName.substringBefore(" ")}, let us know the  reason for cancellation",
                style = typography.titleSmall,
                color = Color.White
            )
        }
    }
    item {
        // The fifth label is the one continueToCancelClick treats as needing written feedback, so
        // the order of these resource IDs must stay in step with that check. Selection is matched
        // by text, so selectedReason must hold the exact resolved string.
        SelectReasonSection(
            reasons = listOf(
                stringResource(R.string.sub_cancel_reason1),
                stringResource(R.string.sub_cancel_reason2),
                stringResource(R.string.sub_cancel_reason3),
                stringResource(R.string.sub_cancel_reason4),
                stringResource(R.string.sub_cancel_reason5),
                ),
            selectedReason = selectedReason,
            typography = typography,
            onReasonSelected = onReasonSelected
        )
    }
    item {
        SpacerHeight20()
    }
    item {
        // The controller can be null, which is why the Done action calls hide() through a safe
        // call.
        val keyboardController = LocalSoftwareKeyboardController.current
        val coroutineScope = rememberCoroutineScope()
        // Kept across recompositions with remember, so the requester attached to the modifier is
        // the same one the focus callback asks to scroll.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // Shows writtenFeedback and sends each edit to onFeedbackChanged without trimming or a
        // length limit. Padding comes before clip, so the rounded 20 dp corners apply to the box
        // inset by 15 dp on each side.
        TextField(
            value = writtenFeedback,
            onValueChange = onFeedbackChanged,
            modifier = Modifier.clearFocusOnKeyboardDismiss()
                .imePadding()
                .height(150.dp)
                .fillMaxWidth().padding(
                    horizontal = 15.dp
                )
                .clip(RoundedCornerShape(20.dp))
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged {
                    // Only gaining focus triggers a scroll; losing focus does nothing. Each gain
                    // launches a new coroutine that waits 200 ms and then scrolls, so the scroll
                    // runs after the keyboard and imePadding have had time to shrink the visible
                    // area.
                    if (it.isFocused) {
                        coroutineScope.launch {
                            delay(200)
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                },
            textStyle = typography.headlineSmall,
            placeholder = {
                Text(
                    text = "Write your feedback",
                    style = typography.headlineSmall,
                    color = Color.White.copy(
                        alpha = 0.5f
                    )
                )
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = activityCardBackgroundColor,
                unfocusedContainerColor = activityCardBackgroundColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                cursorColor = Color.White
            )
        )
    }
    item {
        SpacerHeight20()
    }
}

/**
 * Draws a heading and one row per reason. A row is checked only when its text equals
 * selectedReason exactly, so with the default empty selection no real reason is checked, and two
 * identical labels would both show as checked.
 */
@Composable
private fun SelectReasonSection(
    reasons:List<String> = listOf(),
    selectedReason: String = "",
    onReasonSelected:(String)->Unit = {},
    typography: Typography = levelCompactTypography
) {

    Column(
        modifier = Modifier.padding(horizontal = 15.dp)
    ){

        SpacerHeight40()
        Column(){
            Text(
                text = "Select a reason",
                color = Color.White,
                style = typography.titleSmall
            )
            SpacerHeight20()
            // Rows are emitted in list order without keys; each row adds its own 10 dp top gap
            // through SubCancelReasonItem.
            reasons.forEach { reason ->
                SubCancelReasonItem(
                    reason = reason,
                    onReasonSelected = onReasonSelected,
                    isSelected = selectedReason == reason,
                    typography = typography
                )
            }
        }


    }
}

/**
 * Both the row and the checkbox report the same reason. Tapping an already checked item sends the
 * same reason again rather than clearing it, so once a reason is chosen the user can switch to
 * another one but cannot deselect.
 */
@Composable
private fun SubCancelReasonItem(
    reason: String,
    onReasonSelected: (String) -> Unit,
    isSelected: Boolean,
    typography: Typography
) {
    // The row and the checkbox share this source, so presses anywhere on the row drive the
    // checkbox's pressed state. The row itself has indication = null and shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Emitted before the Row, so it becomes a sibling in the calling Column and spaces consecutive
    // items 10 dp apart.
    SpacerHeight10()
    // clickable comes first, so the touch area covers the whole 70 dp row, including its 17 dp
    // inner padding. clip, background and border use the same 20 dp corner radius so their edges
    // line up.
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource ,
            indication = null,
            onClick = {
                onReasonSelected(reason)
            }
        ).height(70.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(activityCardBackgroundColor)
            .border(
                width = 1.5.dp,
                color = darkBorder,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(17.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        Checkbox(
            checked = isSelected,
            onCheckedChange = {
                onReasonSelected(reason)
            },
            interactionSource = interactionSource,
            colors = CheckboxDefaults.colors(checkedColor = Color.Black, checkmarkColor = Color.White),
            modifier = Modifier.size(15.dp)
        )
        SpacerWidth10()
        Text(
            text = reason,
            color = Color.White,
            style = typography.bodySmall,
            fontSize = 16.sp
        )
    }
}

/** Continues to the last cancel step once a reason is chosen; "Other reason" also needs the written feedback. */
private fun continueToCancelClick(selectedCancelReason: String, writtenFeedback: String, continueToFeedBack: () -> Unit, context: Context) {
    // The fifth reason is resolved through the same context, so it matches the label the list
    // shows as long as both use the same resources and configuration.
    val isOther = selectedCancelReason == context.getString(R.string.sub_cancel_reason5)
    // Blocks in two cases: a blank reason, or the fifth reason with blank feedback. For example,
    // "" shows the toast, the fifth reason with "  " also shows it because isBlank treats
    // whitespace as blank, and the second reason with "" goes ahead.
    if (selectedCancelReason.isBlank() || (isOther && writtenFeedback.isBlank())) {
        Toast.makeText(context, "Please tell us the reason for cancelling", Toast.LENGTH_SHORT).show()
    } else {
        // continueToFeedBack is the screen's onCancelSubscription, so it is reached only through
        // this check.
        continueToFeedBack()
    }
}
