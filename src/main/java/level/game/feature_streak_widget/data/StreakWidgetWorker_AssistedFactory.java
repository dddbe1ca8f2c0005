/*
 * Assisted factory through which Hilt's WorkManager support creates StreakWidgetWorker instances.
 */
package level.game.feature_streak_widget.data;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface StreakWidgetWorker_AssistedFactory extends WorkerAssistedFactory<StreakWidgetWorker> {
}
