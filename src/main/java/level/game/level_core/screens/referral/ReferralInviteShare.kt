/*
 * Logs an "Invite Friend" button click under "My Referrals", then reports the share through
 * onReferralShared with false.
 */
package level.game.level_core.screens.referral

import level.game.level_core.data.EventHelper

private class ReferralInviteShare(
    private val eventHelper: EventHelper,
    private val onReferralShared: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Invite Friend", "My Referrals")
        onReferralShared.invoke(false)
    }
}
