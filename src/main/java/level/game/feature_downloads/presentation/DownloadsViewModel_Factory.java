/*
 * Builds a DownloadsViewModel from a single CommonOfflineRepo. get() pulls the repo from its
 * provider and passes it to newInstance, which calls the constructor, so each get() yields a new
 * view model.
 */
package level.game.feature_downloads.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.room.domain.CommonOfflineRepo;

public final class DownloadsViewModel_Factory implements Factory<DownloadsViewModel> {
  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public DownloadsViewModel_Factory(Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  @Override
  public DownloadsViewModel get() {
    return newInstance(commonOfflineRepoProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory each call.
   */
  public static DownloadsViewModel_Factory create(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new DownloadsViewModel_Factory(commonOfflineRepoProvider);
  }

  public static DownloadsViewModel newInstance(CommonOfflineRepo commonOfflineRepo) {
    return new DownloadsViewModel(commonOfflineRepo);
  }
}
