/*
 * Draws the app-wide modal dialogs as a stack of AnimatedVisibility blocks in one full-screen Box,
 * each shown while a boolean flag on the shared levelContext object is true. Every dialog gets its
 * dismiss handler and content builder from a helper function, mostly called with the context, so
 * whatever closes a dialog goes through that shared object. Typography is resolved once and passed
 * to each dialog. The flags are independent, so nothing here stops two dialogs from showing at
 * once.
 */
package level.game.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import level.game.level_core.data.EventHelper
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.GoogleFitPermissionDialog

import unnamed.levelContext

/**
 * Reads the context once per composition and turns each visibility flag into a dialog. It returns
 * no value, and opening or closing a dialog means changing that flag on the context.
 */
@Composable
fun DialogsLayout(eventHelper: EventHelper) {
    val context = levelContext()
    // A null typography on the context falls back to the compact set, so every dialog below gets a
    // non-null typography.
    val typography = context.typography ?: levelCompactTypography
    // The Box only hosts the visibility blocks; each Dialog opens its own window rather than being
    // placed inside the Box.
    Box(modifier = Modifier.fillMaxSize()) {

        // When the flag turns false, AnimatedVisibility keeps the content composed until its exit
        // transition finishes. This dialog uses default properties, so a back press or a tap
        // outside calls the dismiss handler.
        AnimatedVisibility(visible = context.isAutoDndDialogVisible.value) {

            // The helper call runs during composition, and its return value is the callback, so
            // autoDndDismiss must return a function. The content is wrapped in a lambda here,
            // while most blocks below pass the helper's return value directly as the content.
            Dialog(
                onDismissRequest = autoDndDismiss(context),
                content = { autoDndContent(typography, eventHelper, context) }
            )
        }

        AnimatedVisibility(visible = context.skippingMeditationDialog.value) {
            // With both dismiss options off, neither back press nor an outside tap calls
            // onDismissRequest, so closing this dialog has to come from its content.
            Dialog(
                onDismissRequest = skippingMeditationDismiss(),
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                content = skippingMeditationContent(typography,context)
            )
        }

        AnimatedVisibility(visible = context.journeyChangeDialog.value) {
            // Same blocking setup as the meditation skip dialog: the user cannot leave it with a
            // gesture.
            Dialog(
                onDismissRequest = journeyChangeDismiss(),
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                content = journeyChangeContent(context,typography)
            )
        }

        AnimatedVisibility(visible = context.referralClaimDialog.value) {
            // The composition is remembered inside the visibility scope, so the asset is loaded
            // each time the dialog appears and dropped after it leaves. Until loading finishes,
            // the result's value is null and the animated progress stays at its start.
            val composition1 = rememberLottieComposition(LottieCompositionSpec.Asset("journey_rating_success.json"))
            // IterateForever loops the animation for as long as the dialog is composed. Progress
            // and composition are passed as state objects, so the content reads the current frame
            // itself.
            val progress = animateLottieCompositionAsState(composition1.value, iterations = LottieConstants.IterateForever)
            Dialog(
                onDismissRequest = referralClaimDismiss(),
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                content = { referralClaimContent(context, typography,progress,composition1 ) }
            )
        }

        AnimatedVisibility(visible = context.skippingDfadDialog.value) {
            // Non-dismissible by gestures, like the other skip dialogs.
            Dialog(
                onDismissRequest = skippingDfadDismiss(),
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                content = skippingDfadContent(typography,context)
            )
        }

        AnimatedVisibility(visible = context.forceUpdate.value) {
            // The forced-update dialog also ignores back press and outside taps, so while the flag
            // stays true the dialog stays up.
            Dialog(
                onDismissRequest = forceUpdateDismiss(),
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                content = forceUpdateContent(typography, context)
            )
        }

        AnimatedVisibility(visible = context.isGoogleFitInfoDialogVisible.value) {
            // This dialog receives only a close callback; its text and layout come from
            // GoogleFitPermissionDialog itself.
            GoogleFitPermissionDialog(
                closeDialog = googleFitDismiss(context)
            )
        }

        AnimatedVisibility(visible = context.isDeleteAllActivitiesDialogVisible.value) {
            // Title, description and button texts are hard-coded strings here, unlike the skip
            // dialog further down, which reads string resources.
            CustomDialog(
                onDismiss = deleteAllActivitiesDismiss(context),
                onConfirm = deleteAllActivitiesConfirm(context),
                title = "Are you sure?",
                description = "When selected items are deleted from downloads, you won’t be able to access them in offline mode.",
                cancelText = "Cancel",
                showConfirm = true,
                confirmText = "Delete",
                typography = typography
            )
        }

        AnimatedVisibility(visible = context.isReminderDeleteDialogVisible.value) {
            // Uses the same confirm and cancel layout as the delete-all dialog, with its own pair
            // of handlers.
            CustomDialog(
                onDismiss = reminderDeleteDismiss(context),
                onConfirm = reminderDeleteConfirm(context),
                title = "Are you sure?",
                description = "This will stop reminders for daily activity.",
                cancelText = "Back",
                showConfirm = true,
                confirmText = "Delete",
                typography = typography
            )
        }

        AnimatedVisibility(visible = context.isDfadSkippingDialogVisible.value) {
            // stringResource resolves during composition, so these texts follow the current locale
            // configuration.
            CustomDialog(
                onDismiss = dfadSkipDismiss(context),
                onConfirm = dfadSkipConfirm(context),
                title = stringResource(R.string.dfadSkipDialogTitle),
                description = stringResource(R.string.dfadSkipDialogDesc),
                cancelText = stringResource(R.string.startnNow),
                showConfirm = true,
                confirmText = stringResource(R.string.iWillRisk),
                typography = typography
            )
        }

        AnimatedVisibility(visible = context.skippingWorkoutDialog.value) {
            val dialogWidth = context.screenWidth - 100.dp
            // Only back press is disabled here, so a tap outside still calls
            // skippingWorkoutDismiss.
            Dialog(
                onDismissRequest = skippingWorkoutDismiss(context),
                properties = DialogProperties( dismissOnBackPress = false),
                content = skippingWorkoutContent(typography,context)
            )
        }

        AnimatedVisibility(visible = context.isNotInternetAvailableDialogVisible.value) {

            // Both the cancel label and showConfirm depend on
            // canGoToDownloadsFromNoInternetDialog. When it is true, two buttons show, "My
            // Downloads" and "Cancel". When it is false, only an "Exit" button shows, because the
            // confirm button is hidden.
            CustomDialog(
                showCheckbox = false,
                onDismiss = notInternetDismiss(context),
                onConfirm = notInternetConfirm(context),
                title = "You’re not connected \nto the internet.",
                description = "Go to \"My Downloads\" to access your activities offline.",
                cancelText = if (context.canGoToDownloadsFromNoInternetDialog.value) " My Downloads"else  "Exit",
                showConfirm =context.canGoToDownloadsFromNoInternetDialog.value ,
                confirmText = "Cancel",
                typography = typography
            )

        }

        // From here to the end, every Dialog uses default properties, so back press and outside
        // taps both call the dismiss handler.
        AnimatedVisibility(
            visible = context.isDownloadAvailableForPremiumDialogVisible.value
        ) {
            Dialog(
                onDismissRequest = downloadAvailablePremiumDismiss(context),
                content = downloadAvailablePremiumContent(typography, context)
            )
        }

        AnimatedVisibility(visible = context.monthlyUserFirstDownload.value) {
            Dialog(
                onDismissRequest = monthlyFirstDismiss(context),
                content = monthlyFirstContent(context, typography)
            )
        }

        AnimatedVisibility(visible = context.isActivityDeleteDialogVisible.value) {
            Dialog(
                onDismissRequest = activityDeleteDismiss(context),
                content = activityDeleteContent(typography, context)
            )
        }

        // The DND permission dialog passes the context to both its handler and its content
        // builder, like the blocks around it.
        AnimatedVisibility(visible = context.isDndPermissionDialogVisible.value) {
            Dialog(
                onDismissRequest = dndPermissionDismiss(context),
                content = dndPermissionContent(typography, context)
            )
        }

        AnimatedVisibility(visible = context.isSameJourney.value) {
            Dialog(
                onDismissRequest = sameJourneyDismiss(context),
                content = sameJourneyContent(typography, context)
            )

        }

        // The affirmation error dialog also takes typography, unlike the two affirmation
        // permission dialogs that follow.
        AnimatedVisibility(visible = context.isAffirmationErrorDialogShown.value) {
            Dialog(
                onDismissRequest = affirmationErrorDismiss(context),
                content = affirmationErrorContent(typography, context)
            )
        }

        AnimatedVisibility(visible = context.skippingSleepDialog.value) {
            Dialog(
                onDismissRequest = skippingSleepDismiss(context),
                content = skippingSleepContent(typography, context),
            )
        }
        // This content builder and the next one take only the context and no typography.
        AnimatedVisibility(visible = context.isAffirmationAudioPermissionDialogShown.value) {
            Dialog(
                onDismissRequest = affirmationAudioDismiss(context),
                content = affirmationAudioContent(context),
            )
        }
        AnimatedVisibility(visible = context.isAffirmationAudioVideoPermissionDialogShown.value) {
            Dialog(
                onDismissRequest = affirmationAudioVideoDismiss(context),
                content = affirmationAudioVideoContent(context),
            )
        }


        // Apart from the auto-DND dialog, this is the only block that hands eventHelper to its
        // content builder.
        AnimatedVisibility(visible = context.isStepsPermissionDialogShown.value) {
            Dialog(
                onDismissRequest = stepsPermissionDismiss(context),
                content = stepsPermissionContent(typography, eventHelper, context),
            )
        }
        AnimatedVisibility(visible = context.isStepsTargetDialogShown.value) {
            Dialog(
                onDismissRequest = stepsTargetDismiss(context),
                content = stepsTargetContent(context, typography),
            )
        }
        // The logout confirmation follows the same default-dismiss pattern as the steps dialogs
        // above it.
        AnimatedVisibility(visible = context.isLogoutDialogVisible.value) {
            Dialog(
                onDismissRequest = logoutDismiss(context),
                content = logoutContent(typography, context),
            )
        }

        AnimatedVisibility(visible = context.premiumRequiredForCommunityDialogVisible.value) {
            Dialog(
                onDismissRequest = premiumCommunityDismiss(context),
                content = premiumCommunityContent(typography, context),
            )

        }

        // The download-exhausted notice can be dismissed by gesture, unlike the forced-update
        // dialog.
        AnimatedVisibility(visible = context.isDownloadExhaustedDialogVisible.value) {
            Dialog(
                onDismissRequest = downloadExhaustedDismiss(context),
                content = downloadExhaustedContent(typography, context),
            )
        }

        AnimatedVisibility(
            visible = context.diaryBackWarning.value
        ) {
            // Because dismissal is allowed here, leaving the diary warning by back press goes
            // through diaryBackDismiss, not through the warning's own buttons.
            Dialog(
                onDismissRequest = diaryBackDismiss(context),
                content = diaryBackContent(typography, context),
            )
        }

        AnimatedVisibility(
            visible = context.subscriptionCancelWarning.value
        ) {
            Dialog(
                onDismissRequest = subscriptionCancelDismiss(context),
                content = subscriptionCancelContent(typography, context),
            )
        }

        AnimatedVisibility(
            visible = context.diaryDeleteWarning.value
        ) {
            Dialog(
                onDismissRequest = diaryDeleteDismiss(context),
                content = diaryDeleteContent(typography, context),
            )
        }

        AnimatedVisibility(
            visible = context.isNotificationPermissionDialogForRemindersVisible.value
        ) {
            // The reminders notification-permission prompt is driven by its own flag, separate
            // from the steps and affirmation permission flags.
            Dialog(
                onDismissRequest = notificationPermissionDismiss(context),
                content = notificationPermissionContent(typography, context),
            )
        }
        // This is the last block in the Box, and like the others it depends only on its own flag.
        AnimatedVisibility(
            visible = context.isCannotAccessContentDialogVisible.value
        ) {
            Dialog(
                onDismissRequest = cannotAccessDismiss(context),
                content = cannotAccessContent(typography, context),
            )
        }
    }

}
