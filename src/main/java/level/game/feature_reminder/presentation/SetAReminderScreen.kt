/*
 * Builds the Compose screen for creating or editing a reminder, with a time picker, repeat days,
 * an activity label, a description and the save and delete buttons. The entry composable also runs
 * the notification-permission flow: it builds the permission list, passes the granted, denied and
 * rationale callbacks to rememberPermissionHelper, and on first composition asks through a dialog
 * if the permission is missing. A remembered denied flag switches both the scrolling content and
 * the bottom buttons between the form and a link to app settings. Form values are read from the
 * SetReminderScreenState passed in, and every edit leaves as a SetReminderEvents through onEvent.
 * Data flows down SetAReminderScreen, reminderScreenContent, SetReminderScreenUI and then the
 * section composables.
 */
package level.game.feature_reminder.presentation

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat

import kotlinx.coroutines.launch

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.HighlightedLevelTimePicker
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelCustomMultilineTextField
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.openAppSettings
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelDialogBg
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Entry composable. forEdit controls whether the delete button is shown and is passed to the save
 * action. weekdaysToNumberMap supplies both the day labels and their display order. onBack takes a
 * Boolean, but every call in this screen passes false.
 */
@Composable
fun SetAReminderScreen(
    forEdit: Boolean,
    eventHelper: EventHelper,
    weekdaysToNumberMap: Map<String, Int>,
    onEvent: (SetReminderEvents) -> Unit,
    state: SetReminderScreenState,
    onBack: (Boolean) -> Unit,
) {

// region ........................... Permissions logic

    val isPermissionDenied = remember { mutableStateOf(false) }

    // The list state is shared with LevelScaffold, and the whole form sits in the single lazy item
    // added by reminderScreenContent.
    val listState = rememberLazyListState()
    val context = levelContext()
    // The picker gets a fifth of the screen width. For example, a screenWidth of 360.dp gives a
    // timerWidth of 72.dp.
    val timerWidth = context.screenWidth * .2f
    // When levelContext supplies no typography, the screen uses levelCompactTypography.
    val typography = context.typography ?: levelCompactTypography
    val dayItemWidth = 40.dp
    val headerHeight = getHeaderHeight(context.screenHeight)

    // The list is rebuilt on each recomposition. It holds POST_NOTIFICATIONS only on API 33
    // (TIRAMISU) and above, so on older devices it is empty and the forEach loops in both
    // callbacks do nothing.
    val permissionList = mutableListOf<String>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissionList.add(Manifest.permission.POST_NOTIFICATIONS)
    }

    // System back sends ResetData before leaving. The scaffold's toolbar back below calls only
    // onBack(false), without the reset.
    BackHandler(
        onBack = {
            onEvent(SetReminderEvents.ResetData)
            onBack(false)
        },
    )

    // This is the raw Android Context, kept apart from the levelContext() value named context
    // above. It is used for permission checks and is handed to the actions.
    val activity = LocalContext.current

    // Granted callback. It logs an Allow event for each permission the system now reports as
    // granted, then clears the denied flag so the form and the buttons reappear.
    val onPermissionGranted = {
        permissionList.forEach { per ->
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    per,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                eventHelper.permissionEvent(
                    "Reminder",
                    "Notification",
                    status = EventHelper.PermissionStatus.Allow,
                )
                // The notification channel is created only after a permission has been confirmed
                // as granted.
                eventHelper.createClevertapNotificationChannel()
            }
        }
        isPermissionDenied.value = false
    }
    // Denied callback. It logs a Deny event for each permission still reported as denied, then
    // sets the flag that replaces the form with the settings link.
    val onPermissionDenied = {
        permissionList.forEach { per ->
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    per,
                ) == PackageManager.PERMISSION_DENIED
            ) {
                eventHelper.permissionEvent(
                    "Reminder",
                    "Notification",
                    status =
                    EventHelper.PermissionStatus.Deny,
                )
            }
        }
        isPermissionDenied.value = true
    }
    // Wrapped in remember so the same lambda instance is kept across recompositions. A rationale
    // request is treated the same way as a denial: it sets the denied flag.
    val onPermissionRationale = remember {
        {
            isPermissionDenied.value = true
        }
    }

    // The helper receives the three callbacks above, and the same helper instance is later passed
    // to the allow action, the save action and the screen body.
    val notificationPermissionHelper =
        rememberPermissionHelper(
            permissions = permissionList,
            onPermissionsGranted = onPermissionGranted,
            onPermissionsDenied = onPermissionDenied,
            onPermissionRationale = onPermissionRationale,
        )

    // Keyed on Unit, this runs once when the screen enters composition, not on each recomposition.
    LaunchedEffect(key1 = Unit) {
        if (!notificationPermissionHelper.arePermissionsGranted(activity)) {
            // If the permission is missing, the dialog is shown. Confirming it builds and invokes
            // the allow action with the helper; dismissing it builds and invokes the deny action
            // with onBack.
            context.toggleNotificationPermissionDialogForReminders(
                show = true,
                onDialogConfirmed = {
                    AllowPermissionAction(eventHelper, notificationPermissionHelper)()
                },
                onDialogDismissed = {
                    DenyPermissionAction(eventHelper, onBack)()
                },
            )
        }
    }

// endregion ........................... Permissions logic

// region ........................... Layout

    LevelScaffold(
        onBack = { onBack(false) },
        lazyState = listState,
        title = {
            Text(
                "Set a Reminder",
                color = Color.White,
                style = typography.titleMedium,
            )
        },
        backButtonColor = Color.White,
        bottomPadding = 0.dp,
        backgroundColor = darkBackground,
        toolbarColor = darkBackground,
        content = {
            reminderScreenContent(
                headerHeight = headerHeight,
                dayItemWidth = dayItemWidth,
                state = state,
                timePickerWidth = timerWidth,
                currentReminderTime = state.selectedTime,
                typography = typography,
                onEvents = onEvent,
                daysToNumberMap = weekdaysToNumberMap,
                onBack = onBack,
                isPermissionDenied = isPermissionDenied.value,
                permissionHelper = notificationPermissionHelper,
            )
        },
        extraContent = {
            if (!isPermissionDenied.value) {
                // The `it` here is the Modifier that LevelScaffold hands to extraContent. This
                // column is composed only while the permission is not marked denied, so both
                // buttons disappear together with the form.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = it.navigationBarsPadding(),
                ) {
                    // The delete button appears only when editing. Its action receives both
                    // context objects, the state and onBack, and is invoked at once through ().
                    if (forEdit) {
                        LevelButton(
                            text = stringResource(id = R.string.delete_reminder),
                            onClick = {
                                DeleteDialogAction(
                                    levelContext = context,
                                    onEvent = onEvent,
                                    eventHelper = eventHelper,
                                    state = state,
                                    context = activity,
                                    onBack = onBack,
                                )()
                            },
                            containerColor = levelDialogBg,
                            textColor = levelPinkColor,
                            textStyle = typography.labelMedium,
                            border = BorderStroke(1.dp, purpleIconColor),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                        )
                    }
                    SpacerHeight10()
                    // The save action is built on each click from the current state, forEdit and
                    // the permission helper, then invoked immediately through ().
                    LevelButton(
                        text = "Save new reminder",
                        onClick = {
                            SaveReminderAction(
                                notificationPermissionHelper = notificationPermissionHelper,
                                context = activity,
                                forEdit = forEdit,
                                onEvent = onEvent,
                                state = state,
                                onBack = onBack,
                            )()
                        },
                        containerColor = purpleIconColor,
                        textColor = Color.White,
                        textStyle = typography.titleSmall,
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(width = 0.dp, color = Color.Transparent),
                        modifier =
                            it
                                .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                                .fillMaxWidth()
                                .navigationBarsPadding(),
                    )
                }
            }
        },
    )
}

/**
 * Adds the whole form as one item to the scaffold's lazy list, so it scrolls as a single block
 * under listState. Every parameter is passed through unchanged.
 */
private fun LazyListScope.reminderScreenContent(
    headerHeight: Dp,
    dayItemWidth: Dp,
    state: SetReminderScreenState,
    timePickerWidth: Dp,
    currentReminderTime: String,
    typography: Typography,
    onEvents: (SetReminderEvents) -> Unit,
    daysToNumberMap: Map<String, Int>,
    onBack: (Boolean) -> Unit,
    isPermissionDenied: Boolean,
    permissionHelper: RuntimePermissionHelper,
) {
    item {
        SetReminderScreenUI(
            headerHeight = headerHeight,
            dayItemWidth = dayItemWidth,
            state = state,
            timePickerWidth = timePickerWidth,
            currentReminderTime = currentReminderTime,
            typography = typography,
            onEvents = onEvents,
            daysToNumberMap = daysToNumberMap,
            onBack = onBack,
            isPermissionDenied = isPermissionDenied,
            permissionHelper = permissionHelper,
        )
    }
}

/**
 * The gradient header is always drawn. Below it, the form is shown while isPermissionDenied is
 * false; otherwise a message links to the app settings.
 */
@Composable
private fun SetReminderScreenUI(
    headerHeight: Dp,
    dayItemWidth: Dp,
    state: SetReminderScreenState,
    timePickerWidth: Dp,
    currentReminderTime: String,
    typography: Typography,
    onEvents: (SetReminderEvents) -> Unit,
    daysToNumberMap: Map<String, Int>,
    onBack: (Boolean) -> Unit,
    isPermissionDenied: Boolean,
    permissionHelper: RuntimePermissionHelper,
) {
    val context = LocalContext.current
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(darkBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier,
        ) {
            HeaderWithGradient(
                image = R.drawable.reminder_header,
                gradientColor = darkBackground,
                height = headerHeight,
            )
        }
        // The form branch. The time picker, the Repeat section, the Activity Label section and the
        // description are stacked with 20.dp spacing plus the explicit spacers.
        if (!isPermissionDenied) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // region ............................ Time Picker

                Log.d("CurrentReminderTime", currentReminderTime)

                // The hour is parsed from the text before the colon. Because remember is keyed on
                // currentReminderTime, a new time string re-seeds the value. For example, "07:30
                // PM" gives 7, and an empty string gives 0.
                val currentHand =
                    remember(currentReminderTime) {
                        mutableIntStateOf(
                            if (currentReminderTime.isNotEmpty()) {
                                currentReminderTime.split(":")[0].toInt()
                            } else {
                                0
                            },
                        )
                    }

                // The minute is read from the text after the first colon, keeping only its digits.
                // For example, "07:30 PM" yields "30 PM", which is filtered to "30" and parsed as
                // 30.
                val currentMin =
                    remember(currentReminderTime) {
                        mutableIntStateOf(
                            if (currentReminderTime.isNotEmpty()) {
                                currentReminderTime.split(":")[1].filter { it.isDigit() }.toInt()
                            } else {
                                0
                            },
                        )
                    }

                // The picker is composed only once a time string exists, so the empty-string
                // fallbacks of 0 above never reach it.
                if (currentReminderTime.isNotEmpty()) {
                    // An hour of 0 is shown as 12 so that it lands in the 1 to 12 hour list.
                    // knockoutHalf is the text after the first space, for example "PM" from "07:30
                    // PM". The chosen time string is forwarded as OnReminderTimeSelected.
                    HighlightedLevelTimePicker(
                        width = timePickerWidth,
                        height = 50.dp,
                        knockoutHand = if (currentHand.intValue == 0) 12 else currentHand.intValue,
                        knockoutMin = currentMin.intValue,
                        knockoutHalf = currentReminderTime.substringAfter(" "),
                        hours = (1..12).toList(),
                        minutes = (0..59).toList(),
                        options = listOf("AM", "PM"),
                        typography = typography,
                        onTimeSelected = {
                            Log.d("ReminderTime", it)
                            onEvents(SetReminderEvents.OnReminderTimeSelected(it))
                        },
                    )
                }

                // endregion ............................. Time Picker

                SpacerHeight20()

                RepeatOnDaysSection(
                    dayItemWidth = dayItemWidth,
                    state = state,
                    typography = typography,
                    daysToNumberMap = daysToNumberMap,
                    onEvents = onEvents,
                )

                SpacerHeight20()

                SelectAHabitSection(
                    state = state,
                    onEvents = onEvents,
                    typography = typography,
                )

                // The Box fills the remaining space and pins the description card to its bottom
                // edge. It passes the card a freshly remembered ScrollState.
                Box(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    DescriptionSection(
                        scrollState = rememberScrollState(),
                        state = state,
                        onEvents = onEvents,
                        typography = typography,
                    )
                }
            }
        } else {
            // Denied branch. The first sentence is plain white text, and the second is styled as a
            // link.
            val annotatedString =
                buildAnnotatedString {
                    withStyle(style = typography.bodyMedium.toSpanStyle().copy(Color.White)) {
                        append("It seems that you declined notification permission.\n")
                    }
                    // The annotation is pushed after the first sentence and never popped, so it
                    // covers only the appended link sentence. Offsets inside the first sentence
                    // therefore carry no "settings" annotation.
                    pushStringAnnotation(tag = "settings", annotation = "")
                    withStyle(
                        style =
                            SpanStyle(
                                color = purpleIconColor,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.medium)),
                                textDecoration = TextDecoration.Underline,
                            ),
                    ) {
                        append("You can go to the app settings to grant it")
                    }
                }
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(darkBackground),
                contentAlignment = Alignment.TopStart,
            ) {
                // Clicks are mapped to a character offset. Only an offset inside the annotated
                // link sentence returns a non-empty list and leads to the settings call.
                ClickableText(
                    text = annotatedString,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .align(Alignment.Center),
                ) { offset ->
                    annotatedString
                        .getStringAnnotations("settings", offset, offset)
                        .let { std ->
                            if (std.isNotEmpty()) {
                                // The LocalContext value is cast to Activity before
                                // openAppSettings is called.
                                openAppSettings(context as Activity)
                            }
                        }
                }
            }
        }
    }
}
// endregion ........................... Layout

// region  ........................... UI components

@Composable
private fun RepeatOnDaysSection(
    dayItemWidth: Dp,
    state: SetReminderScreenState,
    typography: Typography,
    daysToNumberMap: Map<String, Int>,
    onEvents: (SetReminderEvents) -> Unit,
) {
    // Local, remembered expand state for the day row. It is toggled by tapping the summary.
    var expanded by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .padding(start = 20.dp, end = 10.dp)
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Repeat",
                style = typography.titleMedium,
                color = Color.White,
            )
            SpacerHeight10()
            Row(
                modifier =
                    Modifier
                        .bounceClick {
                            expanded = !expanded
                        },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Summary label: no selected days gives "Never", exactly 7 gives "Everyday", and
                // any other count (1 to 6) gives "Custom Days".
                if (state.selectedAlarmRepeatDays.isEmpty()) {
                    Text(text = "Never", color = Color.White, style = typography.titleSmall)
                } else if (state.selectedAlarmRepeatDays.size == 7) {
                    Text(text = "Everyday", color = Color.White, style = typography.titleSmall)
                } else {
                    Text(text = "Custom Days", color = Color.White, style = typography.titleSmall)
                }
                SpacerWidth5()
                Icon(
                    imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = "info_icon",
                    modifier = Modifier.size(23.dp),
                    tint = performanceTabSelectedBg,
                )
            }
        }

        SpacerHeight20()

        AnimatedVisibility(
            visible = expanded,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                SpacerWidth10()
                // Days are ordered by their number in the map, so a map of Mon to 2 and Sun to 1
                // shows Sun before Mon. sortedBy is stable, so days with equal numbers keep the
                // map's key order.
                daysToNumberMap.keys.sortedBy {
                    daysToNumberMap[it]
                }.forEach {
                    // Selection is a membership test on state.selectedAlarmRepeatDays. A tap sends
                    // the day as OnAlarmRepeatDaySelected, leaving it to the event handler to add
                    // or remove it.
                    DayItem(
                        dayItemWidth = dayItemWidth,
                        day = it,
                        typography = typography,
                        isSelected = state.selectedAlarmRepeatDays.contains(it),
                        onSelected = { onEvents(SetReminderEvents.OnAlarmRepeatDaySelected(it)) },
                    )
                }
            }
        }
    }
}

/**
 * A day pill 35.dp tall and dayItemWidth wide. It is clipped to CircleShape, and the background
 * and text colours swap when the day is selected.
 */
@Composable
private fun DayItem(
    dayItemWidth: Dp,
    day: String,
    typography: Typography,
    isSelected: Boolean,
    onSelected: (String) -> Unit,
) {
    // clip comes before background and bounceClick, so both the fill and the click area follow the
    // rounded shape.
    Box(
        modifier =
            Modifier
                .height(35.dp)
                .width(dayItemWidth)
                .clip(CircleShape)
                .background(if (isSelected) performanceTabSelectedBg else Color.White)
                .bounceClick { onSelected(day) },
    ) {
        Text(
            text = day,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .padding(10.dp),
            color = if (isSelected) Color.White else contentColor,
            style = typography.titleSmall,
        )
    }
}

/**
 * Draws the Activity Label chips from habits, which defaults to five labels. At most one chip is
 * highlighted: the one equal to state.selectedHabit.
 */
@Composable
private fun SelectAHabitSection(
    state: SetReminderScreenState,
    onEvents: (SetReminderEvents) -> Unit,
    typography: Typography,
    habits: List<String> = listOf("Meditation", "Sleep", "Workout", "Diary", "Affirmations"),
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Activity Label",
            color = Color.White,
            style = typography.titleMedium,
            modifier = Modifier.padding(start = 20.dp),
        )

        SpacerHeight20()

        // The row scrolls horizontally on its own state, so long labels or added habits never
        // wrap. The 10.dp spacers at each end add to the 10.dp arranged spacing.
        Row(
            modifier =
                Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            SpacerWidth10()
            // Each chip sends its label as OnHabitSelected. A chip is highlighted when
            // state.selectedHabit equals the label; otherwise it gets the fixed dark fill.
            habits.forEach {
                Box(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(30.dp))
                            .bounceClick {
                                onEvents(SetReminderEvents.OnHabitSelected(it))
                            }
                            .background(
                                if (state.selectedHabit == it) performanceTabSelectedBg else Color(0xFF282829),
                            )
                            .border(
                                width = 1.5.dp,
                                color = darkBorder,
                                shape = RoundedCornerShape(30.dp),
                            ),
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                        text = it,
                        color = Color.White,
                        style = typography.labelSmall,
                    )
                }
            }
            SpacerWidth10()
        }
    }
}

/**
 * A white description card with a yellow border. When the text field is clicked, the given
 * scrollState is animated towards where the card was last positioned.
 */
@Composable
private fun DescriptionSection(
    scrollState: ScrollState,
    state: SetReminderScreenState,
    onEvents: (SetReminderEvents) -> Unit,
    typography: Typography,
) {
    val coroutineScope = rememberCoroutineScope()
    // A plain local rather than Compose state, so writing it causes no recomposition. Each
    // recomposition resets it to 0f until the next positioning callback runs. For example, a
    // scroll value of 0 and a card top at y = 600 px store 600f.
    var scrollToPosition = 0f
    Box(
        modifier =
            Modifier
                .onGloballyPositioned {
                    // Remember where this section sits inside the scrolled content
                    scrollToPosition = scrollState.value + it.positionInRoot().y
                }
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .border(2.dp, levelYellow, RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(end = 10.dp),
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
        ) {
            // Dark text on the section's white card, as on the unselected day pills.
            Text(
                text = "Description",
                style = typography.titleSmall,
                color = contentColor,
            )
            SpacerHeight10()
            // The field shows state.reminderDescription and sends each change as
            // OnReminderDescriptionChange, so the text shown is whatever the state holds after the
            // event.
            LevelCustomMultilineTextField(
                textColor = contentColor,
                onClick = {
                    coroutineScope.launch {
                        // The stored position is truncated to Int, because animateScrollTo takes
                        // whole pixels.
                        scrollState.animateScrollTo(scrollToPosition.toInt())
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                value = state.reminderDescription,
                onValueChange = { onEvents(SetReminderEvents.OnReminderDescriptionChange(it)) },
                typography = typography,
                placeholder = stringResource(R.string.eg_it_s_time_to_meditate_and_supercharge_your_mind),
            )
        }
    }
}

// endregion ........................... UI components
