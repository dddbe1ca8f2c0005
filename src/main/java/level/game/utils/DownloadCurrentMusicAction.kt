/*
 * Turns a download tap on the music player into a callback: it logs the click, then asks the music
 * view model to download the current track, passing handlers for the limit, first-download and
 * non-premium cases. Each handler opens a dialog through the shared LevelContext, and the premium
 * one can leave the player for the payment screen.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.level_resources.R

/**
 * Each dependency is captured at construction and used only when the callback fires.
 */
internal class DownloadCurrentMusicAction(
    private val eventHelper: EventHelper,
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
    private val context: Context,
    private val levelContext : LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    ): ()->Unit {
    /**
     * The click is logged even when nothing is playing, and in that case no request is sent. In
     * the non-premium branch, confirming stops the meditation service, resets audio state and pops
     * the player before navigating to payment.
     */
    override fun invoke() {
        eventHelper.buttonClickedEvent("Download",
            "Music Player")
        // The exhausted message embeds the handler's count: 5 gives "You have downloaded all 5 "
        // plus the resource text, and that dialog's link callback closes it. The first-download
        // text is set right after its dialog opens: 3 gives "3 Activities Left".
        musicState.value.currentPlayedMusic?.let { musicItem->
            musicViewModel.onEvent(MusicScreenEvents.OnDownloadMusic(music = musicItem,
                context= context,
                onLimitExhausted = {
                    levelContext.toggleDownloadExhaustedDialog(download = true,
                        event = {},
                        link = {levelContext.toggleDownloadExhaustedDialog(download = false, event = null, link = null, planType = "")},
                        planType = "You have downloaded all $it ${context.getString(
                            R.string.downloadExhausted)}"
                    ) },
                onFirstDownload = {num->
                    levelContext.toggleMonthlyUserFirstDownloadDialog(
                        isShown = true,
                        onPositive = {
                            musicViewModel.onEvent(MusicScreenEvents.StartDownloadImmediately(music = musicItem,context=context))
                        })
                    levelContext.monthlyUserFirstDownloadText.value = "$num Activities Left"
                    levelContext.monthlyUserFirstDownloadDesc.value = "${context.getString(R.string.canDownloadOnly)} ${num} ${context.getString(R.string.activitiesWithCurrPlan)}"
                },
                notAPremiumUser = {
                    levelContext.downloadDialogDescriptionText.value =
                        context.getString(R.string.upgradeForFeature2)
                    levelContext.toggleDownloadAvailableForPremiumDialog(
                        download = true,
                        onConfirm = {
                            context.stopMeditationService()
                            audioPlayerViewModel.resetStates()
                            navController.popBackStack()
                            eventHelper.pageVisitEvent(
                                "Payment",
                                "Music", "Player"
                            )
                            navController.safeNavigate(Screens.PaymentParent(imFrom = "Music"))
                        },
                        onDismiss = {levelContext.toggleDownloadAvailableForPremiumDialog(download = false)}
                    )
                }
            ))

        }
    }
}
