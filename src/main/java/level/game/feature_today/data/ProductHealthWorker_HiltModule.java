/*
 * Adds ProductHealthWorker's assisted factory to a string-keyed map; the key must match the
 * worker's fully qualified class name, or lookups by that name will not find it.
 */
package level.game.feature_today.data;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ProductHealthWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("level.game.feature_today.data.ProductHealthWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ProductHealthWorker_AssistedFactory factory);
}
