/*
 * Builds MyAccountViewModel instances from four dependency providers. The constructor or create()
 * stores the providers. Then get() reads one value from each provider and hands the four values,
 * in constructor order, to newInstance, which builds the view model. Callers that already hold the
 * dependencies can use newInstance without providers.
 */
package level.game.feature_my_account.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_my_account.domain.MyAccountRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class MyAccountViewModel_Factory implements Factory<MyAccountViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<MyAccountRepo> myAccountRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  /**
   * Although this field is named after preferences, it holds the provider for UserDataRepository,
   * which becomes the constructor's fourth argument.
   */
  private final Provider<UserDataRepository> userDataPreferencesProvider;

  public MyAccountViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<MyAccountRepo> myAccountRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UserDataRepository> userDataPreferencesProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.myAccountRepoProvider = myAccountRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.userDataPreferencesProvider = userDataPreferencesProvider;
  }

  @Override
  public MyAccountViewModel get() {
    // Reads every provider once and builds a new view model each time it is called. Whether the
    // dependencies are shared depends on how each provider is scoped.
    return newInstance(jwtBuilderProvider.get(), myAccountRepoProvider.get(), dataPreferencesManagerProvider.get(), userDataPreferencesProvider.get());
  }

  public static MyAccountViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<MyAccountRepo> myAccountRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UserDataRepository> userDataPreferencesProvider) {
    return new MyAccountViewModel_Factory(jwtBuilderProvider, myAccountRepoProvider, dataPreferencesManagerProvider, userDataPreferencesProvider);
  }

  /**
   * The parameter order must match the MyAccountViewModel constructor. A change to that
   * constructor means changing this method, create() and the fields together.
   */
  public static MyAccountViewModel newInstance(JwtBuilder jwtBuilder, MyAccountRepo myAccountRepo,
      DataPreferencesManager dataPreferencesManager, UserDataRepository userDataRepository) {
    return new MyAccountViewModel(jwtBuilder, myAccountRepo, dataPreferencesManager, userDataRepository);
  }
}
