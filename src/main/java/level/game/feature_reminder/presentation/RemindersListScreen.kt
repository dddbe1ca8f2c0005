/*
 * Renders the reminder list as a Compose screen: a scaffold with a header image, one card per
 * reminder or an empty-state message, and a bottom button. The state comes in as
 * SetReminderScreenState, and every user action goes back out through onEvents as a
 * SetReminderEvents value, apart from navigation, which uses the passed lambdas. The
 * isDeleteStateActive flag switches the whole screen between normal mode and selection mode: the
 * bottom button, the row checkboxes and card taps all change together. Each card also checks the
 * notification permission before a reminder can be switched on, and reports permission outcomes
 * through EventHelper.
 */
package level.game.feature_reminder.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryHistoryItemCardBg
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Reads the screen size and typography from levelContext once and passes the derived sizes down,
 * so the lazy content and every card share the same header and card heights.
 */
@Composable
fun ReminderListScreen(
    state: SetReminderScreenState,
    navigateToSetAReminderScreen: () -> Unit,
    onEvents: (SetReminderEvents) -> Unit,
    navigateToEdit: () -> Unit,
    onBack: () -> Unit,
    eventHelper: EventHelper
) {
    // Keyed on the map itself, so the log line runs again each time a new alarmIdToRepeatDays
    // value arrives in state, not on every recomposition.
    LaunchedEffect(state.alarmIdToRepeatDays) {
        Log.d(
            "ReminderListScreen",
            "AlarmIdToRepeatDays: ${state.alarmIdToRepeatDays}"
        )
    }
    val levelContext = levelContext()
    // The header height is derived from the screen height, so the header image scales with the
    // device rather than using a fixed dp value.
    val headerHeight = getHeaderHeight(screenHeight = levelContext.screenHeight)
    // Falls back to levelCompactTypography when levelContext carries no typography, so every text
    // style below is always non-null.
    val typography = levelContext.typography ?: levelCompactTypography
    val screenHeight = levelContext.screenHeight
    // Each reminder card is 15% of the screen height; for example, an 800.dp screen gives 120.dp
    // cards.
    val cardHeight = screenHeight * .15f

    // The same list state is handed to LevelScaffold, which hosts the lazy content, so scroll
    // position survives recomposition of this screen.
    val listState = rememberLazyListState()
    LevelScaffold(
        title = { Text(text = "Reminder", style = typography.titleMedium, color = Color.White) },
        toolbarColor = darkBackground,
        backButtonColor = Color.White,
        backgroundColor = darkBackground,
        bottomPadding = 60.dp,
        extraContent = { modifier ->
            val context = LocalContext.current
            Box(
                modifier = modifier
                    .background(darkBackground)
            ) {
                // Shared by both bottom buttons, so switching modes swaps only the label, action
                // and enabled state while the position and insets stay the same.
                val buttonModifier = Modifier
                    .navigationBarsPadding()
                    .padding(bottom = 20.dp)
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp)

                // In normal mode the bottom button only navigates to the create screen and sends
                // no event.
                if (!state.isDeleteStateActive) {
                    LevelButton(
                        modifier = buttonModifier,
                        text = "Add a new reminder",
                        textStyle = typography.headlineSmall,
                        backgroundColor = purpleIconColor,
                        border = BorderStroke(2.dp, Color.Transparent),
                        onClick = {
                            navigateToSetAReminderScreen.invoke()
                        }
                    )
                } else {
                    // Disabled while remindersToDelete is empty, so DeleteSelectedReminders is
                    // only dispatched when at least one card has been selected.
                    LevelButton(
                        modifier = buttonModifier,
                        text = "Delete selected reminders",
                        textStyle = typography.headlineSmall,
                        backgroundColor = purpleIconColor,
                        border = BorderStroke(2.dp, Color.Transparent),
                        enabled = state.remindersToDelete.isNotEmpty(),
                        onClick = {
                            onEvents.invoke(
                                SetReminderEvents.DeleteSelectedReminders
                            )
                        }
                    )
                }
            }

        },
        onBack = { onBack() },
        lazyState = listState,
        content = { _ ->
            reminderScreenContent(
                onBack = onBack,
                state = state,
                navigateToSetAReminderScreen = navigateToSetAReminderScreen,
                onEvents = onEvents,
                typography = typography,
                headerHeight = headerHeight,
                cardHeight = cardHeight,
                navigateToEdit = navigateToEdit,
                eventHelper = eventHelper
            )

        }
    )
}

/**
 * Appends the list rows in a fixed order: header, the description (only when reminders exist), a
 * spacer, then either one row per reminder or the empty-state block, and finally a trailing
 * spacer.
 */
fun LazyListScope.reminderScreenContent(
    onBack: () -> Unit = {},
    state: SetReminderScreenState,
    navigateToSetAReminderScreen: () -> Unit,
    onEvents: (SetReminderEvents) -> Unit,
    typography: Typography,
    headerHeight: Dp,
    cardHeight: Dp,
    navigateToEdit: () -> Unit,
    eventHelper: EventHelper
) {
    // Wrapped in its own item so the header scrolls away with the list instead of staying pinned.
    item {
        Box {
            HeaderWithGradient(
                image = R.drawable.reminder_header,
                gradientColor = darkBackground,
                height = headerHeight
            )
        }
    }
    // The description sits above the cards, so it is skipped when there are none; the empty-state
    // block has its own text.
    if (state.reminders.isNotEmpty()) {
        item {
            Text(
                text = stringResource(R.string.reminder_desc),
                color = diaryWriteButtonBg,
                modifier = Modifier
                    .fillMaxWidth(fraction = .8f)
                    .padding(start = 20.dp),
                style = typography.bodyMedium,
                lineHeight = 20.sp
            )
        }
    }
    item {
        SpacerHeight10()
    }
    if (state.reminders.isNotEmpty()) {
        // The key is derived from alarmId, so Compose keeps each row's remembered values, such as
        // the spacing animation and permission helper, attached to the same reminder when the list
        // changes order or items are removed.
        items(
            items = state.reminders,
            key = { reminder -> reminder.alarmId.hashCode() }
        ) { reminder ->
            val iconSpacingValue =
                animateDpAsState(
                    targetValue = if (state.remindersToDelete.contains(reminder)) 20.dp else 0.dp,
                    label = "delete selected icon"
                )
            // The spacing animation above targets 20.dp when this reminder is in remindersToDelete
            // and 0.dp otherwise, and drives both the checkbox inset and its checked look.
            Column {
                // Selection checkbox on the left, reminder card beside it
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Checkbox (Left aligned)
                    AnimatedVisibility(
                        visible = state.isDeleteStateActive
                    ) {
                        // The checked value comes from the animated spacing, not straight from
                        // remindersToDelete: the box shows as checked as soon as the inset starts
                        // growing and clears only once it has shrunk back to exactly 0.dp. Tapping
                        // it sends the same add-or-remove event as tapping the card.
                        Checkbox(
                            modifier = Modifier.padding(start = iconSpacingValue.value),
                            checked = iconSpacingValue.value > 0.dp,
                            onCheckedChange = {
                                onEvents.invoke(
                                    SetReminderEvents.AddOrRemoveReminderFromDeleteList(
                                        reminder = reminder
                                    )
                                )
                            },
                            colors = CheckboxDefaults.colors(
                                checkedColor = Color(0xFFB992FF)
                            )
                        )
                    }
                    // Reminders with no entry in the map get an empty list, so the card shows no
                    // day labels instead of failing on a missing key.
                    val repeatDays = state.alarmIdToRepeatDays[reminder.alarmId] ?: emptyList()

                    // Both the checkbox and the card tap send AddOrRemoveReminderFromDeleteList
                    // for this reminder, so either control toggles the same selection.
                    ReminderItem(
                        isInDeleteState = state.isDeleteStateActive,
                        onAddToDeleteItems = {
                            onEvents.invoke(
                                SetReminderEvents.AddOrRemoveReminderFromDeleteList(
                                    reminder = reminder
                                )
                            )
                        },
                        reminderAlarm = reminder,
                        typography = typography,
                        repeatDays = repeatDays,
                        cardHeight = cardHeight,
                        onEvents = onEvents,
                        navigateToEditScreen = {
                            navigateToEdit()
                        },
                        eventHelper = eventHelper
                    )
                }
                SpacerHeight10()
            }

        }
    } else {
        // Shown only when reminders is empty, in place of all card rows.
        item {
            val levelContext = levelContext()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Oops! It looks like you haven't\nset a reminder yet.",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 30.dp),
                    style = typography.bodyMedium,
                    lineHeight = 20.sp
                )
                SpacerHeight30()
                // The illustration is a third of the screen height, cropped to fit; for example,
                // an 800.dp screen gives a 266.67.dp image.
                Image(
                    painter = painterResource(id = R.drawable.no_reminders_icon),
                    contentDescription = "No Reminders Icon",
                    modifier = Modifier.height(levelContext.screenHeight.div(3)),
                    contentScale = ContentScale.Crop
                )
                SpacerHeight30()
                Text(
                    text = "Set a reminder to be more disciplined and complete your activities daily.",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 30.dp),
                    style = typography.bodyMedium,
                    lineHeight = 20.sp
                )
            }
        }
    }
    // Trailing spacer that is added in both the filled and the empty case.
    item {
        SpacerHeight10()
    }
}

/**
 * Draws one reminder card showing its label, time, repeat days, an edit button and an on/off
 * switch. The card also owns the notification-permission flow: turning the switch on is blocked
 * until the permission is granted, and each outcome is logged through eventHelper. In delete mode
 * the whole card becomes a tap target that toggles this reminder's selection.
 */
@Composable
private fun ReminderItem(
    isInDeleteState: Boolean,
    onAddToDeleteItems: () -> Unit,
    reminderAlarm: ReminderAlarm,
    typography: Typography,
    repeatDays: List<String>,
    cardHeight: Dp,
    onEvents: (SetReminderEvents) -> Unit,
    navigateToEditScreen: () -> Unit,
    eventHelper: EventHelper
) {
    val context = levelContext()
    // Remembered per reminderAlarm, so the string is rebuilt only when the item changes. Hour 0 is
    // shown as "12", single digits get a leading zero and other values are printed as they are;
    // for example 0 gives "12", 7 gives "07" and 11 gives "11".
    val formattedHours = remember(reminderAlarm) {
        derivedStateOf {
            when {
                reminderAlarm.alarmHours == 0 -> "12"
                reminderAlarm.alarmHours < 10 -> "0${reminderAlarm.alarmHours}"
                else -> reminderAlarm.alarmHours.toString()
            }
        }
    }
    // Set to true by the denied and rationale callbacks and back to false by the granted callback.
    val isPermissionDenied: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Minutes are always padded to two digits; for example 5 gives "05" and 30 gives "30".
    val formattedMinutes = remember(reminderAlarm) {
        derivedStateOf {
            when {
                reminderAlarm.alarmMinute < 10 -> "0${reminderAlarm.alarmMinute}"
                else -> reminderAlarm.alarmMinute.toString()
            }
        }
    }
    // POST_NOTIFICATIONS is a runtime permission only on API 33 and above, so on older versions
    // the list is empty and no permission is requested.
    val permissionsToRequest = remember {
        mutableStateOf(
            if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.POST_NOTIFICATIONS)
            else emptyList()
        )
    }
    val androidContext = LocalContext.current
    // Passed to the permission helper as its granted callback. It logs an Allow event for each
    // listed permission that checkSelfPermission currently reports as granted, then clears
    // isPermissionDenied.
    val checkGranted = {
        permissionsToRequest.value.forEach {
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                    androidContext,
                    it
                )
            ) {
                eventHelper.permissionEvent(
                    "Reminder",
                    "Notification",
                    EventHelper.PermissionStatus.Allow
                )
            }
        }
        isPermissionDenied.value = false
    }
    // The denied callback mirrors checkGranted: it logs a Deny event for each listed permission
    // still reported as denied, then sets isPermissionDenied.
    val checkDenied = {
        permissionsToRequest.value.forEach {
            if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(
                    androidContext,
                    it
                )
            ) {
                eventHelper.permissionEvent(
                    "Reminder",
                    "Notification",
                    EventHelper.PermissionStatus.Deny
                )
            }
        }
        isPermissionDenied.value = true
    }
    // The rationale case is only recorded in isPermissionDenied; it logs no event.
    val onPermissionDenied = { isPermissionDenied.value = true }
    // Remembered per card and used below both to check the permission and to launch the request
    // when the dialog is confirmed.
    val permissionManager = rememberPermissionHelper(
        permissions = permissionsToRequest.value,
        onPermissionsGranted = checkGranted,
        onPermissionsDenied = checkDenied,
        onPermissionRationale = onPermissionDenied
    )
    // Modifier order matters here: padding comes before clickable, so the 20.dp side margins are
    // not tappable, and clickable is added only in delete mode, so the card ignores taps
    // otherwise.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .then(
                if (isInDeleteState) Modifier.clickable {
                    onAddToDeleteItems.invoke()
                } else Modifier
            )
            .fillMaxWidth()
            .background(
                color = diaryHistoryItemCardBg,
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
            .height(cardHeight)
            .border(
                width = 2.dp,
                color = purpleIconColor,
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        // SpaceBetween pushes the text column to the left edge and the edit/switch column to the
        // right edge of the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = reminderAlarm.alarmLabel,
                    color = Color.White,
                    style = typography.titleSmall
                )
                SpacerHeight10()
                // The time is shown as hours, colon, minutes, then amOrPm as stored; for example
                // hour 0, minute 5 and "AM" give "12:05 AM".
                Text(
                    "${formattedHours.value}:${formattedMinutes.value} ${reminderAlarm.amOrPm}",
                    color = Color.White,
                    style = typography.titleLarge
                )
                SpacerHeight10()
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Exactly seven entries collapse into a single "Everyday" label; any other
                    // count lists each day on its own.
                    if (repeatDays.size == 7) {
                        Text(
                            text = "Everyday",
                            color = Color.White,
                            style = typography.titleSmall
                        )
                    } else {
                        // Each day is shortened to its first character, except a day containing
                        // "Thu", which becomes "Th"; for example, a day starting with "Tu" gives
                        // "T" while one containing "Thu" gives "Th".
                        repeatDays
                            .forEach { repeatDay ->
                                Text(
                                    text = when {
                                        repeatDay.contains("Thu") -> {
                                            "Th"
                                        }

                                        else -> repeatDay.take(1)
                                    },
                                    color = Color.White,
                                    style = typography.titleSmall
                                )
                            }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The edit button is aligned to the end of a full-width box inside an
                    // IntrinsicSize.Max column, so it lines up with the right edge of the switch
                    // below it.
                    Box(
                        modifier = Modifier
                            .clickable {
                                // The reminder id is dispatched before navigating, so
                                // OnReminderEditClicked reaches onEvents ahead of the screen
                                // change.
                                onEvents.invoke(
                                    SetReminderEvents.OnReminderEditClicked(
                                        reminderId = reminderAlarm.alarmId
                                    )
                                )
                                navigateToEditScreen.invoke()
                            }
                            .align(Alignment.CenterEnd)
                            .clip(RoundedCornerShape(7.dp))
                            .background(
                                color = hallOfFameFadeCard1Background,
                                shape = RoundedCornerShape(7.dp)
                            )
                    ) {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = "edit_icon",
                            modifier = Modifier
                                .padding(7.dp)
                                .size(20.dp),
                            tint = Color(0xFF9D77EE)
                        )
                    }
                }
                // Only the checked thumb, checked track and unchecked track are overridden; the
                // other switch colors keep the SwitchDefaults values.
                val colors: SwitchColors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = purpleIconColor,
                    uncheckedTrackColor = Color.Gray.copy(alpha = .7f)
                )
                // The checked state is read from the stored isAlarmActive value, where only 1
                // counts as on. Toggling does not flip it locally: the switch changes only when
                // new state arrives after OnReminderStatusToggled.
                Switch(
                    checked = reminderAlarm.isAlarmActive == 1,
                    onCheckedChange = { checked ->
                        if (checked) {
                            // Turning a reminder on without the notification permission shows the
                            // dialog instead of sending the toggle, so the switch stays off until
                            // the user grants access and toggles it again.
                            if (!permissionManager.arePermissionsGranted(androidContext)) {
                                // Confirming logs an Allow event and then starts the system
                                // permission request through permissionManager. Dismissing only
                                // logs a Deny event, and neither choice toggles the reminder.
                                context.toggleNotificationPermissionDialogForReminders(
                                    show = true,
                                    onDialogConfirmed = {
                                        eventHelper.permissionEvent(
                                            "Reminder",
                                            "Notification",
                                            EventHelper.PermissionStatus.Allow
                                        )
                                        permissionManager.requestPermissions()
                                    },
                                    onDialogDismissed = {
                                        eventHelper.permissionEvent(
                                            "Reminder",
                                            "Notification",
                                            EventHelper.PermissionStatus.Deny
                                        )
                                    }
                                )
                            } else {
                                // The permission is already granted, so the reminder is activated
                                // straight away.
                                onEvents.invoke(
                                    SetReminderEvents.OnReminderStatusToggled(
                                        isActive = checked,
                                        reminderId = reminderAlarm.alarmId
                                    )
                                )
                            }
                        } else {
                            // Turning a reminder off never needs a permission, so the event is
                            // always sent.
                            onEvents.invoke(
                                SetReminderEvents.OnReminderStatusToggled(
                                    isActive = checked,
                                    reminderId = reminderAlarm.alarmId
                                )
                            )
                        }
                    },
                    colors = colors
                )
            }
        }
    }
}
