/*
 * Assembles DownloadHelper objects from a Downloader, a UserDataRepository and a
 * CommonOfflineRepo, each drawn from its own provider. get resolves all three in that order and
 * hands them to newInstance, the only place here that calls the constructor. A change to
 * DownloadHelper's constructor parameters must be matched in the fields, the constructor, create
 * and newInstance of this class.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.domain.Downloader;
import level.game.level_core.room.domain.CommonOfflineRepo;

public final class DownloadHelper_Factory implements Factory<DownloadHelper> {
  private final Provider<Downloader> downloaderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public DownloadHelper_Factory(Provider<Downloader> downloaderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.downloaderProvider = downloaderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  @Override
  public DownloadHelper get() {
    // All three providers are resolved on every get, and nothing is kept between calls. Repeated
    // calls therefore produce separate helpers, although scoped providers may still hand each
    // helper the same dependency objects.
    return newInstance(downloaderProvider.get(), userDataRepositoryProvider.get(), commonOfflineRepoProvider.get());
  }

  public static DownloadHelper_Factory create(Provider<Downloader> downloaderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new DownloadHelper_Factory(downloaderProvider, userDataRepositoryProvider, commonOfflineRepoProvider);
  }

  public static DownloadHelper newInstance(Downloader downloader,
      UserDataRepository userDataRepository, CommonOfflineRepo commonOfflineRepo) {
    return new DownloadHelper(downloader, userDataRepository, commonOfflineRepo);
  }
}
