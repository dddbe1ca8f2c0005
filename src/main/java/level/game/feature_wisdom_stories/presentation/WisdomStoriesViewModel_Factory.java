/*
 * Dagger factory that builds a WisdomStoriesViewModel from a JwtBuilder and a WisdomStoriesRepo.
 * Dagger obtains the factory through create. Each get call then pulls one value from both
 * providers and hands them to the constructor via newInstance.
 */
package level.game.feature_wisdom_stories.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo;
import level.game.level_core.data.JwtBuilder;

public final class WisdomStoriesViewModel_Factory implements Factory<WisdomStoriesViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<WisdomStoriesRepo> wisdomStoriesRepoProvider;

  public WisdomStoriesViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<WisdomStoriesRepo> wisdomStoriesRepoProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.wisdomStoriesRepoProvider = wisdomStoriesRepoProvider;
  }

  @Override
  public WisdomStoriesViewModel get() {
    // The providers are read on every call, so each get yields a new view model. Whether the two
    // dependencies are shared between view models depends on how their providers are scoped.
    return newInstance(jwtBuilderProvider.get(), wisdomStoriesRepoProvider.get());
  }

  public static WisdomStoriesViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<WisdomStoriesRepo> wisdomStoriesRepoProvider) {
    return new WisdomStoriesViewModel_Factory(jwtBuilderProvider, wisdomStoriesRepoProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies.
   */
  public static WisdomStoriesViewModel newInstance(JwtBuilder jwtBuilder,
      WisdomStoriesRepo wisdomStoriesRepo) {
    return new WisdomStoriesViewModel(jwtBuilder, wisdomStoriesRepo);
  }
}
