/*
 * Binds each dialog name that DialogsLayout uses to the behaviour behind it. Most pairs wrap a
 * reusable action object or a composable body, and each factory builds that object with the
 * LevelContext it is given. Buttons reach back into LevelContext for the confirm and cancel
 * actions stored when the dialog was toggled on. Those actions are called with ?., so a dialog
 * opened without them just closes.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.SkipWorkoutDialog

// The dismiss and content slots DialogsLayout hands to each of its dialogs: the actions and dialog bodies of
// this package under the names DialogsLayout calls them by. A dismiss hides its dialog; a confirm or cancel
// runs the action the dialog's toggle stored, then hides it.

internal fun autoDndDismiss(context: LevelContext): () -> Unit = { context.toggleAutoDndPermissionDialog(false) }

/**
 * The "Allow" button runs the stored confirm action and "Not now" runs the stored cancel one.
 * autoDndDismiss, by contrast, hides the dialog without running either.
 */
@Composable
internal fun autoDndContent(typography: Typography, eventHelper: EventHelper, context: LevelContext) = CustomDialog(
    onCancel = { context.currentDialogCancelAction?.invoke(); context.toggleAutoDndPermissionDialog(false) },
    onConfirm = { context.currentDialogConfirmAction?.invoke(); context.toggleAutoDndPermissionDialog(false) },
    title = "Turn on Do Not Disturb?", content = "Silence notifications while you do your activity.",
    confirmText = "Allow", canGoBack = true, cancelText = "Not now", levelTypography = typography,
)

/**
 * Like several slots below, the dismiss is the shared NoOpAction rather than a toggle call.
 */
internal fun skippingMeditationDismiss(): () -> Unit = NoOpAction
/**
 * The dialog object is built inside the lambda and invoked there, so each call of the slot makes a
 * fresh instance with the current typography and context.
 */
internal fun skippingMeditationContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { MeditationSkipDialog(typography, context)() }

internal fun journeyChangeDismiss(): () -> Unit = NoOpAction
/**
 * JourneyChangeDialog is called directly, with no trailing invoke, and takes context before
 * typography.
 */
internal fun journeyChangeContent(context: LevelContext, typography: Typography): @Composable () -> Unit =
    { JourneyChangeDialog(context, typography) }

internal fun referralClaimDismiss(): () -> Unit = NoOpAction
/**
 * Unlike the lambda-returning slots, this is a composable function that invokes
 * ReferralRewardDialog at once, so it must be called during composition with the caller's Lottie
 * state and composition result.
 */
@Composable
internal fun referralClaimContent(
    context: LevelContext, typography: Typography, progress: LottieAnimationState, composition: LottieCompositionResult,
) = ReferralRewardDialog(context, typography, progress, composition)()

internal fun skippingDfadDismiss(): () -> Unit = NoOpAction
internal fun skippingDfadContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { SkipDfadDialog(typography, context)() }

internal fun forceUpdateDismiss(): () -> Unit = NoOpAction
internal fun forceUpdateContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { ForceUpdateDialog(typography, context)() }

/**
 * The Google Fit info dialog gets only a dismiss slot here.
 */
internal fun googleFitDismiss(context: LevelContext): () -> Unit = GoogleFitInfoDismissAction(context)
/**
 * Delete-all and reminder-delete each take separate cancel and confirm action objects, all built
 * around the same context.
 */
internal fun deleteAllActivitiesDismiss(context: LevelContext): () -> Unit = DeleteAllDialogCancelAction(context)
internal fun deleteAllActivitiesConfirm(context: LevelContext): () -> Unit = DeleteAllDialogConfirmAction(context)
internal fun reminderDeleteDismiss(context: LevelContext): () -> Unit = DeleteReminderCancelAction(context)
internal fun reminderDeleteConfirm(context: LevelContext): () -> Unit = DeleteReminderConfirmAction(context)

/**
 * Unlike skippingWorkoutDismiss, this dismiss runs the stored cancel action before hiding the
 * dialog.
 */
internal fun dfadSkipDismiss(context: LevelContext): () -> Unit =
    { context.currentDialogCancelAction?.invoke(); context.toggleDfadSkippkingDialog(false) }
internal fun dfadSkipConfirm(context: LevelContext): () -> Unit =
    { context.currentDialogConfirmAction?.invoke(); context.toggleDfadSkippkingDialog(false) }

/**
 * This only hides the dialog; neither stored action runs.
 */
internal fun skippingWorkoutDismiss(context: LevelContext): () -> Unit =
    { context.toggleSkippingWorkoutDialog(isVisible = false) }
/**
 * "Continue" is the confirm button and "Skip" is the cancel one, so Skip runs the stored cancel
 * action and Continue runs the confirm action.
 */
internal fun skippingWorkoutContent(typography: Typography, context: LevelContext): @Composable () -> Unit = {
    SkipWorkoutDialog(
        closeDialog = { context.currentDialogCancelAction?.invoke(); context.toggleSkippingWorkoutDialog(isVisible = false) },
        onConfirmPressed = { context.currentDialogConfirmAction?.invoke(); context.toggleSkippingWorkoutDialog(isVisible = false) },
        titleText = "Sure you want to leave?", descriptionText = "Your workout is not finished yet.",
        confirmButtonText = "Continue", cancelButtonText = "Skip", typography = typography,
    )
}

// toggleInternetAvailabilityDialog stores onDismissBtnClick as the confirm action and onCtaClick as the cancel one.
internal fun notInternetDismiss(context: LevelContext): () -> Unit = {
    context.currentDialogCancelAction?.invoke()
    context.toggleInternetAvailabilityDialog(false, null, null, context.canGoToDownloadsFromNoInternetDialog.value)
}
/**
 * The stored action is invoked before the hide call. That call passes null in both action slots
 * and hands back the current canGoToDownloadsFromNoInternetDialog value.
 */
internal fun notInternetConfirm(context: LevelContext): () -> Unit = {
    context.currentDialogConfirmAction?.invoke()
    context.toggleInternetAvailabilityDialog(false, null, null, context.canGoToDownloadsFromNoInternetDialog.value)
}

/**
 * A new UpgradeDialogCancelAction is made on each call of this factory.
 */
internal fun downloadAvailablePremiumDismiss(context: LevelContext): () -> Unit = UpgradeDialogCancelAction(context)
/**
 * This body and the four like it go through composable() as objects, rather than being wrapped in
 * a lambda and invoked.
 */
internal fun downloadAvailablePremiumContent(typography: Typography, context: LevelContext) =
    composable(UpgradeDialogContent(typography, context))
internal fun monthlyFirstDismiss(context: LevelContext): () -> Unit = MonthlyDownloadDismissAction(context)
internal fun monthlyFirstContent(context: LevelContext, typography: Typography) =
    composable(MonthlyDownloadDialogContent(context, typography))
internal fun activityDeleteDismiss(context: LevelContext): () -> Unit = ActivityDeleteDismissAction(context)
internal fun activityDeleteContent(typography: Typography, context: LevelContext) =
    composable(ActivityDeleteDialogContent(typography, context))
/**
 * Each of these dismisses is an action object bound to the given context.
 */
internal fun dndPermissionDismiss(context: LevelContext): () -> Unit = DndPermissionDismissAction(context)
internal fun dndPermissionContent(typography: Typography, context: LevelContext) =
    composable(DndPermissionDialogContent(typography, context))
internal fun sameJourneyDismiss(context: LevelContext): () -> Unit = SameJourneyDismissAction(context)
internal fun sameJourneyContent(typography: Typography, context: LevelContext) =
    composable(SameJourneyDialogContent(typography, context))

/** These bodies are written in the Compose compiler's form (a Function2 of composer and change flags). */
@Suppress("UNCHECKED_CAST")
private fun composable(body: Any): @Composable () -> Unit = body as @Composable () -> Unit

internal fun affirmationErrorDismiss(context: LevelContext): () -> Unit = AffirmationErrorDismissAction(context)
/**
 * The remaining content slots build their dialog object inside the lambda and invoke it, except
 * for the diary, subscription and reminder-permission bodies, which are called directly.
 */
internal fun affirmationErrorContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { SomethingWentWrongDialog(typography, context)() }
internal fun skippingSleepDismiss(context: LevelContext): () -> Unit = SleepDialogCloseAction(context)
internal fun skippingSleepContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { SleepJourneyDialog(typography, context)() }
internal fun affirmationAudioDismiss(context: LevelContext): () -> Unit = AudioPermissionCloseAction(context)
internal fun affirmationAudioContent(context: LevelContext): @Composable () -> Unit = { AudioPermissionDialog(context)() }
internal fun affirmationAudioVideoDismiss(context: LevelContext): () -> Unit = AudioVideoPermissionCloseAction(context)
internal fun affirmationAudioVideoContent(context: LevelContext): @Composable () -> Unit =
    { AudioVideoPermissionDialog(context)() }
internal fun stepsPermissionDismiss(context: LevelContext): () -> Unit = StepsPermissionCloseAction(context)
internal fun stepsPermissionContent(typography: Typography, eventHelper: EventHelper, context: LevelContext):
    @Composable () -> Unit = { StepsPermissionDialogContent(typography, eventHelper, context)() }
/**
 * The steps-target dialog's dismiss is a ResetStepsTargetAction, not a plain hide.
 */
internal fun stepsTargetDismiss(context: LevelContext): () -> Unit = ResetStepsTargetAction(context)
internal fun stepsTargetContent(context: LevelContext, typography: Typography): @Composable () -> Unit =
    { StepsTargetDialogContent(context, typography)() }
internal fun logoutDismiss(context: LevelContext): () -> Unit = HideLogoutDialogAction(context)
internal fun logoutContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { LogoutDialogContent(typography, context)() }
internal fun premiumCommunityDismiss(context: LevelContext): () -> Unit = HidePremiumCommunityDialogAction(context)
internal fun premiumCommunityContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { PremiumCommunityDialogContent(typography, context)() }
internal fun downloadExhaustedDismiss(context: LevelContext): () -> Unit = HideDownloadExhaustedAction(context)
internal fun downloadExhaustedContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { DownloadExhaustedDialogContent(typography, context)() }
internal fun diaryBackDismiss(context: LevelContext): () -> Unit = HideDiaryIncompleteAction(context)
/**
 * DiaryIncompleteDialog is called as a composable with no invoke, as are the next three bodies.
 */
internal fun diaryBackContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { DiaryIncompleteDialog(typography, context) }
/**
 * The dismiss slots here and in the two pairs below are the Open…Action objects, bound to the
 * context.
 */
internal fun subscriptionCancelDismiss(context: LevelContext): () -> Unit = OpenSubscriptionCancelDialogAction(context)
internal fun subscriptionCancelContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { SubscriptionCancelDialog(typography, context) }
internal fun diaryDeleteDismiss(context: LevelContext): () -> Unit = OpenDiaryDeleteDialogAction(context)
internal fun diaryDeleteContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { DiaryDeleteDialog(typography, context) }
internal fun notificationPermissionDismiss(context: LevelContext): () -> Unit = OpenReminderPermissionDialogAction(context)
internal fun notificationPermissionContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { ReminderPermissionDialog(typography, context) }
/**
 * This hides the dialog through a named false argument and runs no stored action.
 */
internal fun cannotAccessDismiss(context: LevelContext): () -> Unit =
    { context.toggleCannotAccessContentDialog(showDialogValue = false) }
internal fun cannotAccessContent(typography: Typography, context: LevelContext): @Composable () -> Unit =
    { AllowPermissionDialog(typography, context)() }
