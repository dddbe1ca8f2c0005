/*
 * Shows a user's activity history for one selected date: a header with that date and a calendar
 * button, then a scrollable list of activity cards or an empty-state message. HistoryScreen works
 * out card size and typography from the level context and passes them, with the state and
 * callbacks, to UI inside a scaffold. UI holds just one piece of local state, whether the calendar
 * overlay is open. Month changes and day picks go upward through callbacks, and the new date,
 * calendar month and items come back in the next HistoryScreenState. A picked day listed in
 * freezeDates is ignored and leaves the overlay open.
 */
package level.game.feature_history.presentation

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import level.game.level_core.components.LevelContext
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.CalenderDateSpanner
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun HistoryScreen(
    eventHelper: EventHelper,
    onBack:()->Unit,
    uiState: HistoryScreenState,
    onMonthToggled:(month:Int, year:Int, selectedDates:Set<LocalDate>)->Unit,
    onDaySelected: (date: LocalDate) -> Unit,
    onActivityClicked:(ActivityResponse)->Unit
){
  val context = levelContext()

    // Card size is computed once here for the RECTANGLE_CARD type and passed down, so every card
    // in the list gets the same width and height.
    val cardWidth =
        getWidthFor(context.screenWidth, ActivityCardType.RECTANGLE_CARD)
    val cardHeight =
        getHeightFor(context.screenHeight, ActivityCardType.RECTANGLE_CARD)
    // The context's typography may be null, and then the compact typography is used so the title
    // and list still have text styles.
    val typography = context.typography ?: levelCompactTypography



    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = {
            Text(
                "Activity History",
                color = Color.White,
                style = typography.titleMedium
            )
        },
        toolbarColor = darkBackground,
        onBack =  onBack,
        content = {
            UI(eventHelper,uiState, typography,onMonthToggled, cardWidth,cardHeight,onDaySelected, onActivityClicked )
        })

}
/**
 * A full-screen overlay that dims the screen at 70 percent alpha and centres the calendar. A tap
 * on the dimmed backdrop calls dismissDialog, which closes the overlay.
 */
@Composable
private fun CalendarDialog(dismissDialog:()->Unit,
                           screenWidth: Dp,
                           selectedDates: Set<LocalDate>,
                           month: YearMonth,
                           onMonthToggled:(month:Int, year:Int, selectedDates:Set<LocalDate>)->Unit, onDaySelected:(data:LocalDate)->Unit, freezeDates: List<String>){
  Box(
      modifier = Modifier
          .background(darkBackground.copy(alpha = 0.70f))
          .clickable { dismissDialog.invoke() }
          .fillMaxSize()
          .padding(20.dp)
          ,
      contentAlignment = Alignment.TopStart
      ){
      // The calendar gets a fixed 400dp height and is told its width is the screen width minus
      // 20dp. Its month callback splits the YearMonth into a month number and a year, so March
      // becomes monthValue 3 plus that YearMonth's year, with the selected dates passed through
      // unchanged.
      CalenderDateSpanner(freezeDates,modifier = Modifier
          .clip(RoundedCornerShape(20.dp))
          .align(Alignment.Center)
          .fillMaxWidth()
          .height(400.dp), calendarWidth = (screenWidth)-(20.dp), currentMonth = month, selectedDates = selectedDates, { month, selectedDate ->
          onMonthToggled.invoke(month.monthValue, month.year, selectedDate)
      }, onDaySelected)
  }

}


/**
 * Lays out the date header, the activity list and the calendar overlay. The displayed date and
 * items come only from uiState, so a pick in the calendar changes the list only after the caller
 * sends a new state.
 */
@Composable
private fun UI(eventHelper: EventHelper,
    uiState: HistoryScreenState,
    typography: Typography,onMonthToggled:(month:Int, year:Int, selectedDates:Set<LocalDate>)->Unit,cardWidth:Dp, cardHeight:Dp, onDaySelected: (date: LocalDate) -> Unit, onActivityClicked: (ActivityResponse) -> Unit
    ){
    // Overlay visibility lives only in this composable, not in uiState. Because it uses remember
    // and not rememberSaveable, it resets to closed when the composition is recreated.
    var isCalendarVisible by remember { mutableStateOf(false) }
    val context = levelContext()
    // Keyed on selectedDate, so the formatter runs again only when the date changes. The pattern
    // gives a two-digit day, a short month name in the default locale and a four-digit year.
    val parsedDate = remember(uiState.selectedDate){
        derivedStateOf { uiState.selectedDate.format(
            DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()))
        }
    }

      Box(
          modifier = Modifier
              .background(darkBackground),
          contentAlignment = Alignment.TopStart
      ){
        Column(
            modifier  = Modifier
                .fillMaxSize()
                .background(darkBackground)
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
            ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = parsedDate.value,
                    color = Color.White,
                    style = typography.headlineSmall
                )
                Box(
                    modifier = Modifier
                        .background(activityCardBackgroundColor, shape = CircleShape)
                        .clip(CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        painter = painterResource(R.drawable.activity_history_calendar),
                        contentDescription = "calendar",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .bounceClick {
                                // The button toggles the overlay. The analytics event fires only
                                // on the tap that opens it, not on the tap that closes it.
                                isCalendarVisible = !isCalendarVisible
                                if (isCalendarVisible)   eventHelper.buttonClickedEvent("Calendar", "My History")
                            }
                            .padding(12.dp)
                            .size(24.dp),

                        tint = purpleIconColor
                    )
                }
            }
            SpacerHeight20()
            // The list fills the remaining height and scrolls on its own, so the date header above
            // it stays fixed while cards scroll.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                ,
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // An empty list shows the empty-history message instead of cards.
                if (uiState.currentDisplayedItems.isNotEmpty()){
                    uiState.currentDisplayedItems.forEach {
                       // Items with a null category are skipped. A non-empty list where every item
                       // lacks a category therefore shows neither cards nor the empty-state
                       // message.
                       it.category?.let { _ ->
                           RectangleActivityCard(
                               cardWidth = cardWidth,
                               cardHeight = cardHeight,
                               activity = it,
                               onActivityClicked = onActivityClicked,
                               typography = typography,
                               category = it.getFormattedCategoryStringForThisActivity()
                           )
                       }
                    }
                }
                else{
                  Box(
                      modifier = Modifier.fillMaxSize() ,
                      contentAlignment = Alignment.Center
                  ){
                      Column(
                          modifier = Modifier
                              .align(Alignment.Center),
                          verticalArrangement = Arrangement.Top,
                          horizontalAlignment = Alignment.Start){
                          SpacerHeight60()
                          EmptyHistoryComposable(modifier = Modifier, typography = typography)

                      }
                  }

                }
            }
        }
        // The interaction source is remembered so it stays the same across recompositions. The
        // click handler below has no indication and an empty body, and closing on a backdrop tap
        // is done by CalendarDialog's own clickable.
        val source = remember { MutableInteractionSource() }
          AnimatedVisibility(
              visible = isCalendarVisible,
              modifier = Modifier.clickable(interactionSource = source, indication = null){

              },
              enter = fadeIn(),
              exit = fadeOut(),
          )
          {
              // Dismissing only clears the local flag and sends nothing upward. Changing the month
              // calls onMonthToggled and keeps the overlay open.
              CalendarDialog({isCalendarVisible = false}, context.screenWidth, uiState.calendarSelectedDates,
                  uiState.selectedCalendarMonth, onMonthToggled,
                  {
                      Log.d("CalendarDialog", "onDaySelected: $it")
                      // Frozen dates are matched against LocalDate.toString(), which gives the ISO
                      // year-month-day form, so an entry in freezeDates blocks a day only when
                      // written that way. A blocked pick does nothing and the overlay stays open.
                      if (!uiState.freezeDates.contains(it.toString())) {
                          onDaySelected(it)
                          // The overlay closes only after onDaySelected has been called. The
                          // header date then updates when the caller supplies a state with the new
                          // selectedDate.
                          isCalendarVisible = false
                      } }, freezeDates = uiState.freezeDates)
          }

      }

}
