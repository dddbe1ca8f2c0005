/*
 * Records the selected stoppage time's name as currentTimer, and a null selection resets it.
 */
package level.game.feature_sleep.presentation

internal fun SleepViewModel.applyTimerSet(event: SleepEvents.OnTimerSet){
    when(event.audioStoppageTime == null){
        true -> currentTimer = ""
        else -> currentTimer = event.audioStoppageTime!!.name
    }
}
