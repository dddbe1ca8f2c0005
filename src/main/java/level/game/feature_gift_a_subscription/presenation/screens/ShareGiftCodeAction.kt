/*
 * Builds the text that goes with a shared gift code and sends it to onEvent as an OnGiftCardShared
 * event, together with the picture and context. The message joins the state's customized message,
 * the code and a redeem line.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.content.Context
import android.graphics.Picture

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ShareGiftCodeAction(
    private val scope: CoroutineScope,
    private val screenState: GiftASubscriptionState,
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val picture: Picture,
    private val context: Context
) : (String) -> Unit {

    override fun invoke(code: String) {
        shareGiftCode(code)
    }

    private fun shareGiftCode(code: String) {

        val textToShare =
            buildAnnotatedString {
                // For message "Enjoy" and code ABC, the text is "Enjoy \n\nCopy code :
                // ABC\n\nRedeem code for premium subscription on Level SuperMind here".
                append(screenState.customizedMessage + " \n\nCopy code : ")
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(
                        code
                    )
                }
                append("\n\nRedeem code for premium subscription on Level SuperMind here")
            }

        // The event is sent from a coroutine on scope, so nothing is sent if scope is already
        // cancelled.
        scope.launch {
            onEvent(
                GiftSubscriptionEvents.OnGiftCardShared(
                    picture,
                    context,
                    textToShare.text,
                )
            )
        }
    }
}
