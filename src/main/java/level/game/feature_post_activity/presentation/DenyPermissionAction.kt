/*
 * Handles the deny button of the same permission sheet, choosing the branch from the first true
 * visibility flag in the order notification, widget, reminder, referral. Each branch logs a click
 * event, calls the matching denial callback, moves to the next screen and sets that flag to false
 * so the prompt is no longer shown. With no flag set it does nothing.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

private class DenyPermissionAction(
    private val eventHelper: EventHelper,
    private val navigateToNextScreen: () -> Unit,
    private val onNotificationPermissionDenied: () -> Unit,
    private val levelContext: LevelContext,
    private val onWidgetPermissionDenied: () -> Unit,
    private val onReminderPermissionDenied: () -> Unit,
    private val onReferralPermissionDenied: () -> Unit,
    private val isNotificationDialogBoxVisible: MutableState<Boolean>,
    private val isWidgetDialogVisible: MutableState<Boolean>,
    private val isReminderDialogVisible: MutableState<Boolean>,
    private val isReferrlDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flags are read into locals first, so a flag changed by a callback inside a branch
        // cannot select a second branch in the same call.
        val isNotificationDialogOpened = isNotificationDialogBoxVisible.value
        val isWidgetDialogOpened = isWidgetDialogVisible.value
        val isReminderDialogOpened = isReminderDialogVisible.value
        val isReferralDialogOpened = isReferrlDialogVisible.value
        when {
            isNotificationDialogOpened -> {
                eventHelper.buttonClickedEvent(
                    "Deny Notification Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )
                // Here navigation runs before the denial callback, while the widget, reminder and
                // referral branches call their callback first.
                navigateToNextScreen()
                onNotificationPermissionDenied()
                isNotificationDialogBoxVisible.value = false
                // Only the notification denial also updates the coach notification data in
                // LevelContext, passing true as the second argument.
                levelContext.updateCoachNotificationData("", true)
            }

            isWidgetDialogOpened -> {
                eventHelper.buttonClickedEvent(
                    "Deny Widget Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )
                onWidgetPermissionDenied()
                navigateToNextScreen()
                isWidgetDialogVisible.value = false // Reset the flag
            }

            isReminderDialogOpened -> {
                eventHelper.buttonClickedEvent(
                    "Deny Reminder Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )
                // Handle denial for reminders
                onReminderPermissionDenied()

                navigateToNextScreen()
                isReminderDialogVisible.value = false
            }

            isReferralDialogOpened -> {
                eventHelper.buttonClickedEvent(
                    "Deny Referral Permission",
                    "Coach Notification Sheet",
                    "Post Activity",
                )
                onReferralPermissionDenied()
                navigateToNextScreen()
                isReferrlDialogVisible.value = false
            }
        }
    }
}
