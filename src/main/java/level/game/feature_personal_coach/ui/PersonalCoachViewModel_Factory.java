/*
 * Constructs PersonalCoachViewModel directly through its constructor, feeding it the coach
 * repository, the user data repository and the JWT builder. Providers are stored at construction
 * and resolved only inside get(). Each call therefore yields a new view model built from whatever
 * those providers return at that moment.
 */
package level.game.feature_personal_coach.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_personal_coach.domain.PersonalCoachRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class PersonalCoachViewModel_Factory implements Factory<PersonalCoachViewModel> {
  private final Provider<PersonalCoachRepo> repoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public PersonalCoachViewModel_Factory(Provider<PersonalCoachRepo> repoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.repoProvider = repoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public PersonalCoachViewModel get() {
    // Java evaluates these arguments left to right, so the repository is resolved first. If one
    // provider throws, the providers after it are not called.
    return newInstance(repoProvider.get(), userDataRepositoryProvider.get(), jwtBuilderProvider.get());
  }

  public static PersonalCoachViewModel_Factory create(Provider<PersonalCoachRepo> repoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new PersonalCoachViewModel_Factory(repoProvider, userDataRepositoryProvider, jwtBuilderProvider);
  }

  public static PersonalCoachViewModel newInstance(PersonalCoachRepo repo,
      UserDataRepository userDataRepository, JwtBuilder jwtBuilder) {
    // No null check wraps this result, unlike the module-backed factories, because an object
    // created with new can never be null.
    return new PersonalCoachViewModel(repo, userDataRepository, jwtBuilder);
  }
}
