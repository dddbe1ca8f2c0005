/*
 * Wraps HomeViewModel.onOldUserOnboardingEvents as a one-argument function reference bound to a
 * receiver, so it can be passed as an event callback.
 */
package level.game

import kotlin.jvm.internal.FunctionReferenceImpl

import level.game.event.HomeScreenEvents
import level.game.ui.HomeViewModel

class OldUserOnboardingReference(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    HomeViewModel::class.java,
    "onOldUserOnboardingEvents",
    "onOldUserOnboardingEvents(Llevel/game/event/HomeScreenEvents;)V",
    0
), (HomeScreenEvents) -> Any? {
    /**
     * The receiver is cast only here, so a receiver that is not a HomeViewModel fails when the
     * callback is called.
     */
    override fun invoke(p1: HomeScreenEvents) {
        (receiver as HomeViewModel).onOldUserOnboardingEvents(p1)
    }
}
