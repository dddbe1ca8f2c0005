/*
 * Opens the system screen for notification-policy access, the Do Not Disturb permission, by
 * starting an activity from the captured Context with a flag added to the intent.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import android.content.Intent

import kotlin.jvm.internal.Lambda

internal class SeriesDetailContentOpenDndSettings(
    private val context: Context
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
        intent.addFlags(268435456)
        this.context.startActivity(intent)
    }
}
