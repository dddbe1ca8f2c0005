/*
 * Adds StreakWidgetWorker_AssistedFactory to Hilt's string-keyed map of worker factories under the
 * worker's fully qualified class name, so the key must be updated if that class is renamed or
 * moved.
 */
package level.game.feature_streak_widget.data;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface StreakWidgetWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("level.game.feature_streak_widget.data.StreakWidgetWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(StreakWidgetWorker_AssistedFactory factory);
}
