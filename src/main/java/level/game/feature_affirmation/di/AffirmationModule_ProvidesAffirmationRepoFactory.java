/*
 * Builds the affirmation repository by fetching four collaborators from their providers and
 * passing them to the module's provides method. The factory stores only providers, so nothing is
 * resolved until get runs. Each get resolves all four again and asks the module for a repository.
 * The static providesAffirmationRepo lets callers skip providers entirely when they already hold
 * the instances.
 */
package level.game.feature_affirmation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_affirmation.data.AffirmationApiService;
import level.game.feature_affirmation.domain.AffirmationRepo;
import level.game.level_core.data.LambdaAPiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class AffirmationModule_ProvidesAffirmationRepoFactory implements Factory<AffirmationRepo> {
    private final Provider<AffirmationApiService> affirmationApiServiceProvider;
    private final Provider<NewCommonApiService> commonApiServiceProvider;
    private final Provider<LambdaAPiService> lambdaAPiServiceProvider;
    private final Provider<ResponseHandler> responseHandlerProvider;

    /**
     * Arguments arrive in the order common API, response handler, affirmation API, lambda API.
     * This matches the module method's parameters rather than the field declaration order, and
     * create passes them through in the same positions.
     */
    public AffirmationModule_ProvidesAffirmationRepoFactory(Provider<NewCommonApiService> provider, Provider<ResponseHandler> provider2, Provider<AffirmationApiService> provider3, Provider<LambdaAPiService> provider4) {
        this.commonApiServiceProvider = provider;
        this.responseHandlerProvider = provider2;
        this.affirmationApiServiceProvider = provider3;
        this.lambdaAPiServiceProvider = provider4;
    }

    @Override // javax.inject.Provider
    public AffirmationRepo get() {
        return providesAffirmationRepo(this.commonApiServiceProvider.get(), this.responseHandlerProvider.get(), this.affirmationApiServiceProvider.get(), this.lambdaAPiServiceProvider.get());
    }

    public static AffirmationModule_ProvidesAffirmationRepoFactory create(Provider<NewCommonApiService> provider, Provider<ResponseHandler> provider2, Provider<AffirmationApiService> provider3, Provider<LambdaAPiService> provider4) {
        return new AffirmationModule_ProvidesAffirmationRepoFactory(provider, provider2, provider3, provider4);
    }

    public static AffirmationRepo providesAffirmationRepo(NewCommonApiService newCommonApiService, ResponseHandler responseHandler, AffirmationApiService affirmationApiService, LambdaAPiService lambdaAPiService) {
        // A null repository from the module raises an exception here rather than being injected.
        return Preconditions.checkNotNullFromProvides(AffirmationModule.INSTANCE.providesAffirmationRepo(newCommonApiService, responseHandler, affirmationApiService, lambdaAPiService));
    }
}
