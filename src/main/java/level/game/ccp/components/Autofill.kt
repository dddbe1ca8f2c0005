/*
 * Provides a modifier that registers a field in Compose's autofill tree and asks the system to
 * fill it. It requests focus on first composition, and each later focus change either requests or
 * cancels autofill for the node. Layout callbacks keep the node's window bounds current, and
 * filled values come back through onFill.
 */
package level.game.ccp.components

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

/**
 * Request node to autofill, using the AutoFill APIs.
 *
 * @param autofillTypes the autofill types.
 * @param onFill lambda is invoked when the system sends back the autofill value by calling
 * [onFill]
 *
 * @see AutofillType
 * @see LocalAutofill
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofill(
    autofillTypes: List<AutofillType>,
    onFill: ((String) -> Unit),
    focusRequester: FocusRequester
) = this.then(composed(
    factory = {
        val autofill = LocalAutofill.current
        val autofillNode = AutofillNode(
            onFill = onFill,
            autofillTypes = autofillTypes
        )
        LocalAutofillTree.current += autofillNode
        LaunchedEffect(Unit) {
            // Focusing once on entry runs the focused branch below, so autofill is offered without
            // a tap.
            focusRequester.requestFocus()
        }
        this
            .onGloballyPositioned {
                // The autofill service uses these window bounds to place its suggestions, and they
                // are refreshed on each placement.
                autofillNode.boundingBox = it.boundsInWindow()
            }
            .onFocusChanged { focusState ->
                autofill?.run {
                    // Losing focus cancels the request for this node, and a null LocalAutofill
                    // skips both calls.
                    if (focusState.isFocused) {
                        requestAutofillForNode(autofillNode)
                    } else {
                        cancelAutofillForNode(autofillNode)
                    }
                }
            }
    }
))
