/*
 * Supplies SeeAllViewModel objects to Dagger by pairing a SeeAllRepository from one provider with
 * a JwtBuilder from the other and handing both to the view model constructor, with create and
 * newInstance offering the same construction statically.
 */
package level.game.utils.see_all;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SeeAllViewModel_Factory implements Factory<SeeAllViewModel> {
  private final Provider<SeeAllRepository> repositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public SeeAllViewModel_Factory(Provider<SeeAllRepository> repositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public SeeAllViewModel get() {
    // Each call builds a fresh view model; dependencies are pulled only now, not when the factory
    // is made.
    return newInstance(repositoryProvider.get(), jwtBuilderProvider.get());
  }

  public static SeeAllViewModel_Factory create(Provider<SeeAllRepository> repositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new SeeAllViewModel_Factory(repositoryProvider, jwtBuilderProvider);
  }

  public static SeeAllViewModel newInstance(SeeAllRepository repository, JwtBuilder jwtBuilder) {
    return new SeeAllViewModel(repository, jwtBuilder);
  }
}
