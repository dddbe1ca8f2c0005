/*
 * Opens Android's notification-policy access settings screen, where the user can grant
 * do-not-disturb access.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent

import kotlin.jvm.internal.Lambda

internal class WorkoutSeriesScreenDndSettingsAction(private val context: Context) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS").apply {
            // NEW_TASK is needed because the Context passed in may not be an Activity.
            flags += Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
