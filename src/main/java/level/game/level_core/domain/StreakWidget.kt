/*
 * Defines a Glance home-screen widget that draws StreakWidgetUI inside a Scaffold and keeps its
 * state in StreakWidgetInfoDefinition.
 */
package level.game.level_core.domain

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.components.Scaffold
import androidx.glance.appwidget.provideContent
import androidx.glance.state.GlanceStateDefinition
import level.game.level_core.data.StreakWidgetInfoDefinition

class StreakWidget: GlanceAppWidget() {
    /**
     * SizeMode.Single composes the content once, at the widget's minimum size.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
          Scaffold{
              StreakWidgetUI()
          }

        }
    }

    override val stateDefinition: GlanceStateDefinition<*>
        get() = StreakWidgetInfoDefinition

}
