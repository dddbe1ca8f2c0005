/*
 * Builds HistoryViewModel instances for Dagger by taking a HistoryRepo and a JwtBuilder from their
 * providers and passing them to the constructor through newInstance.
 */
package level.game.feature_history.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_history.data.HistoryRepo;
import level.game.level_core.data.JwtBuilder;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<HistoryRepo> historyRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public HistoryViewModel_Factory(Provider<HistoryRepo> historyRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.historyRepoProvider = historyRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Both dependencies are fetched on every call, and each call yields a new HistoryViewModel;
    // this factory caches nothing.
    return newInstance(historyRepoProvider.get(), jwtBuilderProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<HistoryRepo> historyRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new HistoryViewModel_Factory(historyRepoProvider, jwtBuilderProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static HistoryViewModel newInstance(HistoryRepo historyRepo, JwtBuilder jwtBuilder) {
    return new HistoryViewModel(historyRepo, jwtBuilder);
  }
}
