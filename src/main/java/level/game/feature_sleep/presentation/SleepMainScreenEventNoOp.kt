/*
 * Event handler for SleepEvents that discards every event it receives unhandled.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenEventNoOp : (SleepEvents) -> Unit {
    override fun invoke(event: SleepEvents) {}
}
