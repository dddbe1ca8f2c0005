package level.game.level_core.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Hilt WorkManager factory type for UpdateOfflineActivityWorker; callers supply the Context and
 * WorkerParameters at creation time.
 */
@AssistedFactory
public interface UpdateOfflineActivityWorker_AssistedFactory extends WorkerAssistedFactory<UpdateOfflineActivityWorker> {
}
