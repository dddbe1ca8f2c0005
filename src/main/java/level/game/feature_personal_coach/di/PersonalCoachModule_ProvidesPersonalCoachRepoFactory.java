/*
 * Assembles the personal coach repository from three dependencies: a response handler, the coach
 * DAO and the coach API service. The constructor and create() only store the providers, so nothing
 * is resolved until get() runs. get() resolves each provider and passes the results to the static
 * providesPersonalCoachRepo. That method forwards them to the module and rejects a null result.
 */
package level.game.feature_personal_coach.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_personal_coach.data.PersonalCoachApiService;
import level.game.feature_personal_coach.domain.PersonalCoachRepo;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.PersonalCoachDao;

public final class PersonalCoachModule_ProvidesPersonalCoachRepoFactory implements Factory<PersonalCoachRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<PersonalCoachDao> personalCoachDaoProvider;

  private final Provider<PersonalCoachApiService> personalCoachApiServiceProvider;

  public PersonalCoachModule_ProvidesPersonalCoachRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<PersonalCoachDao> personalCoachDaoProvider,
      Provider<PersonalCoachApiService> personalCoachApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.personalCoachDaoProvider = personalCoachDaoProvider;
    this.personalCoachApiServiceProvider = personalCoachApiServiceProvider;
  }

  @Override
  public PersonalCoachRepo get() {
    // Each call resolves all three providers again and asks the module for a repository. Any reuse
    // across calls comes from the module or the provider bindings, not from this class.
    return providesPersonalCoachRepo(responseHandlerProvider.get(), personalCoachDaoProvider.get(), personalCoachApiServiceProvider.get());
  }

  public static PersonalCoachModule_ProvidesPersonalCoachRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<PersonalCoachDao> personalCoachDaoProvider,
      Provider<PersonalCoachApiService> personalCoachApiServiceProvider) {
    return new PersonalCoachModule_ProvidesPersonalCoachRepoFactory(responseHandlerProvider, personalCoachDaoProvider, personalCoachApiServiceProvider);
  }

  public static PersonalCoachRepo providesPersonalCoachRepo(ResponseHandler responseHandler,
      PersonalCoachDao personalCoachDao, PersonalCoachApiService personalCoachApiService) {
    // The arguments are positional and follow the module method's parameter order: handler, DAO,
    // API service. A null return is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PersonalCoachModule.INSTANCE.providesPersonalCoachRepo(responseHandler, personalCoachDao, personalCoachApiService));
  }
}
