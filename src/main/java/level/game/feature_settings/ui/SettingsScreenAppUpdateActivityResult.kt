/*
 * Handles an ActivityResult by reading its resultCode; the call itself returns Unit.
 */
package level.game.feature_settings.ui

import androidx.activity.result.ActivityResult

private object SettingsScreenAppUpdateActivityResult : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        result.resultCode
    }
}
