package level.game.level_core.domain

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

class BrainyClickCallback : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters,
    ) {
        // Opens the main activity, looked up by name, marking the launch as coming from the widget
        val intent = Intent(context, Class.forName("level.game.MainActivity"))
        intent.putExtra("widget", "widget")
        // Required because the callback's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Uses the widget id as the action, so launches from different widgets carry different
        // intents.
        intent.setAction(glanceId.toString())
        context.startActivity(intent)
    }
}
