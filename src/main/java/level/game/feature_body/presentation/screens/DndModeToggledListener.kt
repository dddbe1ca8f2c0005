/*
 * Turns a Boolean toggle into a BodySectionEvents.DndModeToggled event sent to onEvent, with a
 * callback attached that shows the Do Not Disturb permission dialog. In that dialog, allowing logs
 * a click and opens the system notification-policy settings, while denying only logs a click.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

/**
 * Implementing (Boolean) -> Unit lets an instance be passed directly wherever a toggle callback is
 * expected.
 */
internal class DndModeToggledListener(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val context: Context,
) : (Boolean) -> Unit {

    /**
     * The permission lambda is only handed over inside the event; this method never calls it
     * itself.
     */
    override fun invoke(isToggled: Boolean) {
        onEvent(
            BodySectionEvents.DndModeToggled(
                isToggled,
                {
                    // Asks for Do Not Disturb access; "Allow" opens the system settings screen.
                    levelContext.toggleDndPermissionDialog(
                        true,
                        {
                            eventHelper.buttonClickedEvent(
                                "Allow",
                                "Workout Details",
                                "Body"
                            )
                            val intent =
                                Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                            // Starting an activity from a non-Activity Context throws unless this
                            // flag is set.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        },
                        {
                            // Denying only records the click; nothing else changes.
                            eventHelper.buttonClickedEvent(
                                "Deny",
                                "Workout Details",
                                "Body"
                            )
                        }
                    )
                },
                true
            )
        )
    }
}
