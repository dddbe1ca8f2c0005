/*
 * Handles a home screen event by ignoring it, so invoking it has no effect.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents

private object OldUserOnboardingTagEventListener : Function1<HomeScreenEvents, Unit> {
    override fun invoke(event: HomeScreenEvents) {
    }
}
