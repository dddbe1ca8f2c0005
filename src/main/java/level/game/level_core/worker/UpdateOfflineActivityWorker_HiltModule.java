/*
 * Puts the worker's assisted factory into Hilt's worker-factory map. The key is the worker's fully
 * qualified class name as a string, so a lookup by that name returns this factory.
 */
package level.game.level_core.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UpdateOfflineActivityWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("level.game.level_core.worker.UpdateOfflineActivityWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      UpdateOfflineActivityWorker_AssistedFactory factory);
}
