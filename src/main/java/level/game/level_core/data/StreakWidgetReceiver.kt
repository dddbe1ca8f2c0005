/*
 * Handles the streak widget's broadcasts: it logs add and remove events and starts or cancels the
 * background worker that refreshes the widget. Hilt injects eventHelper through the generated base
 * class before the handlers run. The base onReceive dispatches to onEnabled and onDisabled, so
 * those handlers run inside onReceive's try block. Every handler swallows exceptions, so a failure
 * ends that handler silently and skips its later steps.
 */
package level.game.level_core.data

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.level_core.domain.StreakWidget

@AndroidEntryPoint(GlanceAppWidgetReceiver::class)
class StreakWidgetReceiver : Hilt_StreakWidgetReceiver() {

    @Inject lateinit var eventHelper: EventHelper

    /**
     * Returns a new StreakWidget on each access.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = StreakWidget()

    override fun onDisabled(context: Context) {
        try {
            super.onDisabled(context)
            // The event is logged before cancelling, so if logging throws, the worker is not
            // cancelled.
            eventHelper.buttonClickedEvent("Remove Widget", "Streak Widget")
            StreakWidgetWorker.cancel(context)
        } catch (_: Exception) {}
    }

    override fun onEnabled(context: Context) {
        try {
            super.onEnabled(context)
            eventHelper.buttonClickedEvent("Add Widget", "Streak Widget")
            StreakWidgetWorker.enqueue(context)
        } catch (_: Exception) {}
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            super.onReceive(context, intent)
            // Broadcasts with the "count_widget_click" extra are clicks and do not enqueue the
            // worker; neither does the widget-disabled broadcast. Every other broadcast does.
            val isWidgetClicked = intent.hasExtra("count_widget_click")
            if (!isWidgetClicked && intent.action != AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
                StreakWidgetWorker.enqueue(context)
            }
        } catch (_: Exception) {}
    }
}
