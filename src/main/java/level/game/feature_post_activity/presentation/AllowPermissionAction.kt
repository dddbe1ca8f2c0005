/*
 * Handles the allow button of a permission prompt sheet. It reads four MutableState visibility
 * flags and acts on the first one that is true, in the order notification, widget, reminder,
 * referral. Each branch logs a button-click event, then requests the notification permission,
 * navigates, or starts adding a widget. When no flag is set, nothing happens.
 */
package level.game.feature_post_activity.presentation

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper
import level.game.level_core.extensions.addWidget

private class AllowPermissionAction(
    private val eventHelper: EventHelper,
    private val notificationPermissionRequester: RuntimePermissionHelper,
    private val navigateToWidget: () -> Unit,
    private val context: Context,
    private val navigateToReminder: () -> Unit,
    private val navigateToReferral: () -> Unit,
    private val isNotificationDialogBoxVisible: MutableState<Boolean>,
    private val isWidgetDialogVisible: MutableState<Boolean>,
    private val numberOfWidgets: MutableIntState,
    private val isWidgetAdded: MutableState<Boolean>,
    private val addWidgetClicked: MutableState<Boolean>,
    private val isReminderDialogVisible: MutableState<Boolean>,
    private val isReferrlDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flags are read once, before the when, so it checks one snapshot. If several flags
        // are true, only the earliest branch in order runs.
        val isNotificationDialogOpened = isNotificationDialogBoxVisible.value
        val isWidgetDialogOpened = isWidgetDialogVisible.value
        val isReminderDialogOpened = isReminderDialogVisible.value
        val isReferralDialogOpened = isReferrlDialogVisible.value
        when {
            isNotificationDialogOpened -> {
                eventHelper.buttonClickedEvent(
                    "Allow Notification Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )
                notificationPermissionRequester.requestPermissions()
            }

            isWidgetDialogOpened -> {
                eventHelper.buttonClickedEvent(
                    "Allow Widget Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )

                navigateToWidget()
                // A widget add starts only when the count is zero and no widget has been detected,
                // for example numberOfWidgets 0 with isWidgetAdded false. With a count of 1 the
                // add is skipped, but navigateToWidget has already run.
                if (numberOfWidgets.intValue == 0 && !isWidgetAdded.value) {
                    // Marks that this click started the add flow, and is set before
                    // context.addWidget() is called.
                    addWidgetClicked.value = true
                    context.addWidget()
                }
            }

            isReminderDialogOpened -> {
                eventHelper.buttonClickedEvent(
                    "Allow Reminder Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )

                navigateToReminder()
            }

            isReferralDialogOpened -> {
                // Only this branch clears its own flag here, and it does so before logging. The
                // other allow branches leave their flags unchanged.
                isReferrlDialogVisible.value = false
                eventHelper.buttonClickedEvent(
                    "Allow Referral Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )
                navigateToReferral()
            }
        }
    }
}
