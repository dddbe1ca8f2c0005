/*
 * Creates the affirmation view model by calling its constructor directly with four injected
 * dependencies. Providers are held rather than instances, so every get resolves the repository,
 * JwtBuilder, user data repository and preferences manager afresh and builds a new view model.
 * Whether those dependencies are shared depends on their own bindings. Both get and any caller
 * that already holds the instances go through newInstance to construct the view model.
 */
package level.game.feature_affirmation.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_affirmation.domain.AffirmationRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class AffirmationViewModel_Factory implements Factory<AffirmationViewModel> {
    private final Provider<AffirmationRepo> affirmationRepoProvider;
    private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;
    private final Provider<JwtBuilder> jwtBuilderProvider;
    private final Provider<UserDataRepository> userDataRepositoryProvider;

    /**
     * Parameters are stored by position, and the order repo, JwtBuilder, user data, preferences
     * must match create and newInstance.
     */
    public AffirmationViewModel_Factory(Provider<AffirmationRepo> provider, Provider<JwtBuilder> provider2, Provider<UserDataRepository> provider3, Provider<DataPreferencesManager> provider4) {
        this.affirmationRepoProvider = provider;
        this.jwtBuilderProvider = provider2;
        this.userDataRepositoryProvider = provider3;
        this.dataPreferencesManagerProvider = provider4;
    }

    @Override // javax.inject.Provider
    public AffirmationViewModel get() {
        return newInstance(this.affirmationRepoProvider.get(), this.jwtBuilderProvider.get(), this.userDataRepositoryProvider.get(), this.dataPreferencesManagerProvider.get());
    }

    public static AffirmationViewModel_Factory create(Provider<AffirmationRepo> provider, Provider<JwtBuilder> provider2, Provider<UserDataRepository> provider3, Provider<DataPreferencesManager> provider4) {
        return new AffirmationViewModel_Factory(provider, provider2, provider3, provider4);
    }

    public static AffirmationViewModel newInstance(AffirmationRepo affirmationRepo, JwtBuilder jwtBuilder, UserDataRepository userDataRepository, DataPreferencesManager dataPreferencesManager) {
        return new AffirmationViewModel(affirmationRepo, jwtBuilder, userDataRepository, dataPreferencesManager);
    }
}
