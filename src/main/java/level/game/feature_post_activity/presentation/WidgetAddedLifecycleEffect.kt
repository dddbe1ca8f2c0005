/*
 * Builds a Compose DisposableEffect body that keeps isWidgetAdded in step with the home screen. On
 * each ON_RESUME of the lifecycle owner, it asks AppWidgetManager for the ids of widgets backed by
 * StreakWidgetReceiver and stores whether any exist. The observer is added when the effect starts
 * and removed in dispose, so it lives only while the effect is in composition.
 */
package level.game.feature_post_activity.presentation

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import level.game.level_core.data.StreakWidgetReceiver

private class WidgetAddedLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val isWidgetAdded: MutableState<Boolean>,
) : (
    DisposableEffectScope,
) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // Check after return
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        // getAppWidgetIds returns the ids currently placed for that provider. An
                        // empty array sets the flag to false, for example after the user removes
                        // the last widget and returns to the app.
                        val widgetIds =
                            appWidgetManager.getAppWidgetIds(
                                ComponentName(
                                    context,
                                    StreakWidgetReceiver::class.java,
                                ),
                            )
                        isWidgetAdded.value = widgetIds.isNotEmpty()
                    }
                    else -> Unit
                }
            }

        // Adding the observer to a lifecycle that is already resumed delivers ON_RESUME right
        // away, so the flag is also checked once when the effect starts.
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                // Removing the observer here stops later resumes from writing to isWidgetAdded
                // after the effect has left composition.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
