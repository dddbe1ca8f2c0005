/*
 * Draws one lazy-list item where the user picks how to receive referral cash rewards: a header
 * image, two headings, then a bank-transfer form and a UPI form. Field values and validity flags
 * are read from ReferralScreenState, and every edit, verify and proceed action is passed up
 * through the injected callbacks. Both forms proceed through the same savePaymentDetails callback.
 * The two shared MutableState flags decide which form is open, so at most one of them is shown
 * expanded. The coroutine scope and list state let the bank form scroll the enclosing list to its
 * end.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/**
 * Holds every value and callback the item needs, so Content can be a plain extension on
 * LazyItemScope. The expansion flags are owned by the caller and shared across recompositions.
 */
private class UpiTransactionScreenItemContent(
    private val headerHeight: Dp,
    private val state: ReferralScreenState,
    private val onNameChange: (String) -> Unit,
    private val verifyName: () -> Unit,
    private val onAccountNumberChange: (String) -> Unit,
    private val verifyAccountNumber: () -> Unit,
    private val onIFSCChange: (String) -> Unit,
    private val verifyIFSC: () -> Unit,
    private val typography: Typography,
    private val savePaymentDetails: () -> Unit,
    private val toggleSaveSecurely: () -> Unit,
    private val eventHelper: EventHelper,
    private val onUpiChange: (String) -> Unit,
    private val onVerifyUPIClicked: ((Boolean) -> Unit) -> Unit,
    private val isBankExpanded: MutableState<Boolean>,
    private val isUPIExpanded: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val lazyList: LazyListState
) {
    /**
     * Declared on LazyItemScope, so it can only be called from inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        // imePadding shrinks the box while the keyboard is open, so the input fields stay above
        // it.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(darkBackground)
                    .imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // darkBackground is used both as the gradient colour and as the box background, so
                // the header fades into the screen.
                HeaderWithGradient(
                    image = R.drawable.referral_header,
                    gradientColor = darkBackground,
                    height = headerHeight
                )

                Text(
                    text = "Select transfer method:",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.semi_bold))
                )

                SpacerHeight5()
                Text(
                    text = "Select how you’d like to receive cash rewards.",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.light))
                )

                SpacerHeight20()
                // run makes the ReferralScreenState fields (saveSecurely, accountNumber, upiId and
                // so on) usable as bare names in both option calls.
                state.run {
                    // The isExpanded check also needs the UPI flag to be false. If both flags were
                    // true, neither form would open. The toggle flips the bank flag and clears the
                    // UPI flag, e.g. bank=false and UPI=true becomes bank=true and UPI=false.
                    NetBankingOption(
                        saveSecurely = saveSecurely,
                        nameInBank = accountUserName,
                        onNameChange = onNameChange,
                        verifyName = verifyName,
                        accountNumber = accountNumber,
                        onAccountNumberChange = onAccountNumberChange,
                        verifyAccountNumber = verifyAccountNumber,
                        ifsc = ifsc,
                        onIFSCChange = onIFSCChange,
                        verifyIFSC = verifyIFSC,
                        typography = typography,
                        isValidAccountNumber = isValidAccountNumber,
                        isValidName = isValidAccountName,
                        isValidIFSC = isValidIFSC,
                        proceedWithBank = savePaymentDetails,
                        isExpanded = isBankExpanded.value && !isUPIExpanded.value,
                        toggleBankExpanded = {
                            isBankExpanded.value = !isBankExpanded.value
                            isUPIExpanded.value = false
                        },
                        toggleSaveSecurely = toggleSaveSecurely,
                        scrollToBottom = {
                            scope.launch {
                                // Scrolls to the last index of the whole list, e.g. index 2 when
                                // the list holds 3 items. totalItemsCount is read when the
                                // coroutine runs, not when the lambda is created.
                                lazyList.animateScrollToItem(lazyList.layoutInfo.totalItemsCount - 1)
                            }
                        },
                        eventHelper = eventHelper
                    )

                    SpacerHeight20()
                    // Works like the bank toggle in reverse: flipping the UPI flag clears the bank
                    // flag. Opening one form therefore closes the other.
                    UPIOption(
                        upiText = upiId,
                        saveSecurely = saveSecurely,
                        isValidUPI = validUPI,
                        typography = typography,
                        onUpiChange = onUpiChange,
                        onVerifyUPIClicked = onVerifyUPIClicked,
                        proceedWithUPI = savePaymentDetails,
                        isExpanded = !isBankExpanded.value && isUPIExpanded.value,
                        toggleUPIExpanded = {
                            isUPIExpanded.value = !isUPIExpanded.value
                            isBankExpanded.value = false
                        },
                        toggleSaveSecurely = toggleSaveSecurely,
                        eventHelper = eventHelper
                    )

                    // Extra bottom space below the UPI form so its last controls are not flush
                    // with the bottom edge.
                    SpacerHeight60()
                }
            }
        }
    }
}
