/*
 * Assisted factory letting Hilt build a ProductHealthWorker from a Context and WorkerParameters.
 */
package level.game.feature_today.data;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ProductHealthWorker_AssistedFactory extends WorkerAssistedFactory<ProductHealthWorker> {
}
