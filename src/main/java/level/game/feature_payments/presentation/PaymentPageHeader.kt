/*
 * Renders the payment screen header by stacking three layers in one Box: a full-width gradient
 * image, a centered column of status content, and a back icon. A countdown string is read from the
 * shared context and split on ":" into the minute and second parts of an offer timer. The user's
 * premium status picks the plan message, which either counts the days until validTill or reformats
 * that date from yyyy/MM/dd. Whether any product card has an offerDiscount above zero controls
 * both the column's vertical offset and whether the timer can appear.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.ui.darkBackground
import level.game.level_dynamic_rendering.data.RenderType
import level.game.level_resources.R
import unnamed.levelContext

// Draws the payment page header: the background image with the offer timer and the
// user's plan information, plus the back button.
@Composable
internal fun PaymentPageHeader(
    headerImageHeight: Dp,
    typography: Typography,
    onBack: () -> Unit,
    validTill: String,
    state: PaymentPageState,
) {
    // The same context supplies the countdown flow read here and the premium status that is
    // checked further down.
    val context = levelContext()
    // collectAsState makes this header recompose every time the countdown string emits a new
    // value.
    val startTime = context.countDown.collectAsState()
    // Keyed on the countdown value, so the text before the first ":" is recomputed on each tick;
    // for "04:37" this holds "04", and an empty countdown gives "", which later hides the timer.
    val timerDataList = remember(startTime.value) {
        mutableStateOf(if (startTime.value.isNotEmpty()) startTime.value.split(":")[0] else "")
    }
    // Takes the element after the first ":", so "04:37" gives "37"; an empty countdown gives "".
    val timerDataListSec = remember(startTime.value) {
        mutableStateOf(if (startTime.value.isNotEmpty()) startTime.value.split(":")[1] else "")
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {

        // Drawn first in the Box, so the column and the back icon paint over the image.
        HeaderWithGradient(
            image = R.drawable.payment_page_header,
            gradientColor = darkBackground,
            height = headerImageHeight,
            contentScale = ContentScale.FillBounds
        )
        // The column is pushed down 25.dp when any product has a discount, which is also when the
        // timer row can appear, and 10.dp otherwise; it is then centered in the Box.
        Column(
            modifier = Modifier
                .then(
                    if (state.productCardDetails.any { it.offerDiscount > 0 }) {
                        Modifier.offset(y = 25.dp)
                    } else {
                        Modifier.offset(y = 10.dp)
                    },
                )
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SpacerHeight20()
            // The first entry whose render matches the payment page animation decides what is
            // shown: indexId 1 shows AnimatingText, 2 shows AnimatingImage, and any other index
            // shows nothing. If no entry matches, the elvis falls back to AnimatingImage. An empty
            // list shows no animation at all.
            if (state.dynamicUiList.isNotEmpty()) {
                state.dynamicUiList.firstOrNull {
                    it.render == RenderType.PAYMENT_PAGE_ANIMATION.value
                }?.let {
                    when (it.indexId) {
                        1 -> AnimatingText()
                        2 -> AnimatingImage()
                    }
                } ?: AnimatingImage()
            }
            SpacerHeight20()
            // Remembered with no key, so the date stays fixed for as long as this composition
            // lives, even past midnight; it uses the same yyyy/MM/dd pattern that validTill is
            // parsed with below.
            val todayDate = remember {
                mutableStateOf(
                    getTodaysDate("yyyy/MM/dd")
                )
            }
            when (context.userPremiumStatus.value) {
                LevelUserType.TRIAL -> {
                    // Recomputed only when validTill changes; the result is the day gap from the
                    // remembered today to validTill, both read as yyyy/MM/dd.
                    val diff = remember(validTill) {
                        mutableIntStateOf(
                            getDifferenceBetweenDates(
                                startDate = todayDate.value,
                                endDate = validTill,
                            ),
                        )
                    }
                    FreemiumUserData(
                        daysRemaining = diff.intValue,
                        typography = typography
                    )
                }

                LevelUserType.PREMIUM -> {
                    // Reorders validTill from year-first to day-first text for display, and only
                    // when validTill changes.
                    val validTillUpdated = remember(validTill) {
                        mutableStateOf(
                            getDateAsYouWant(
                                currentDate = validTill,
                                fromFormat = "yyyy/MM/dd",
                                toFormat = "dd/MM/yyyy",
                            ),
                        )
                    }
                    // If the conversion returns null, PremiumUserData is skipped and this branch
                    // renders nothing.
                    validTillUpdated.value?.let {
                        PremiumUserData(
                            validTill = it,
                            typography = typography
                        )
                    }
                }

                else -> {
                    // Every status other than TRIAL and PREMIUM reaches this branch; it converts
                    // the date the same way as the premium branch but shows FreeUserData instead.
                    val validTillUpdated = remember(validTill) {
                        mutableStateOf(
                            getDateAsYouWant(
                                currentDate = validTill,
                                fromFormat = "yyyy/MM/dd",
                                toFormat = "dd/MM/yyyy",
                            ),
                        )
                    }
                    // As in the premium branch, a null conversion leaves this branch empty.
                    validTillUpdated.value?.let {
                        FreeUserData(
                            validTill = it,
                            typography = typography,
                        )
                    }
                }
            }

            if (state.productCardDetails.any { it.offerDiscount > 0 }) {
                // The timer needs all three conditions: the recommended plan is hidden, and both
                // the minute and second parts are non-empty. This means it disappears whenever the
                // countdown string is empty.
                if (state.isRecommendedPlanVisible.not() && timerDataList.value.isNotEmpty() && timerDataListSec.value.isNotEmpty()) {
                    SpacerHeight5()
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier.align(Alignment.Center),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TimerComponent(
                                timerValue = timerDataList.value,
                                timerLabel = "min",
                                typography = typography
                            )

                            SpacerWidth5()

                            // The colon is shifted up 7.dp relative to the two TimerComponent
                            // blocks that sit beside it.
                            Text(
                                text = ":",
                                modifier = Modifier.offset(0.dp, (-7).dp),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.bold)
                                )
                            )

                            SpacerWidth5()

                            TimerComponent(
                                timerValue = timerDataListSec.value,
                                timerLabel = "sec",
                                typography = typography
                            )
                        }
                    }
                }
            }
        }

        // Placed last so it draws above the image and column; statusBarsPadding keeps it below the
        // system status bar, and bounceClick forwards taps to onBack.
        Icon(
            painter = painterResource(R.drawable.back_btn_toolbar),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(start = 20.dp, top = 15.dp)
                .size(18.dp)
                .bounceClick { onBack.invoke() },
            tint = Color.White
        )
    }
}
