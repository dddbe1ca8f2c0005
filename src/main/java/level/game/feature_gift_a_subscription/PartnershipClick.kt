/*
 * Logs a partnership button click, then calls the activity's email helper with the partnership
 * address as the only recipient, subject and body from string resources, and partnership_pdf.pdf
 * as the attachment name.
 */
package level.game.feature_gift_a_subscription

import android.app.Activity
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.sendEmailWithAttachment
import level.game.level_resources.R

class PartnershipClick(
    private val eventHelper: EventHelper,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Partnership",
            "Gift Subscription",
        )
        activity.sendEmailWithAttachment(
            arrayOf(activity.getString(R.string.partnershipEmailId)),
            activity.getString(R.string.partnershipEmailSubject),
            activity.getString(R.string.partnershipEmailBody),
            "partnership_pdf.pdf",
        )
    }
}
