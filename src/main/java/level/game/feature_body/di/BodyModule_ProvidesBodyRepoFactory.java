/*
 * Builds the body repository from the body API service, response handler and common API service.
 * Each get resolves every provider and passes the results to the module's provides method, whose
 * return is checked for null. The static providesBodyRepo performs the same construction for
 * callers that already hold the three instances.
 */
package level.game.feature_body.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_body.data.BodyApiService;
import level.game.feature_body.domain.BodyRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class BodyModule_ProvidesBodyRepoFactory implements Factory<BodyRepo> {
    private final Provider<BodyApiService> apiProvider;
    private final Provider<NewCommonApiService> newCommonApiServiceProvider;
    private final Provider<ResponseHandler> responseHandlerProvider;

    /**
     * The three providers are taken in the same order as the module method's parameters: body API,
     * response handler, common API. Both get and create depend on that order.
     */
    public BodyModule_ProvidesBodyRepoFactory(Provider<BodyApiService> provider, Provider<ResponseHandler> provider2, Provider<NewCommonApiService> provider3) {
        this.apiProvider = provider;
        this.responseHandlerProvider = provider2;
        this.newCommonApiServiceProvider = provider3;
    }

    @Override // javax.inject.Provider
    public BodyRepo get() {
        return providesBodyRepo(this.apiProvider.get(), this.responseHandlerProvider.get(), this.newCommonApiServiceProvider.get());
    }

    public static BodyModule_ProvidesBodyRepoFactory create(Provider<BodyApiService> provider, Provider<ResponseHandler> provider2, Provider<NewCommonApiService> provider3) {
        return new BodyModule_ProvidesBodyRepoFactory(provider, provider2, provider3);
    }

    public static BodyRepo providesBodyRepo(BodyApiService bodyApiService, ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
        return Preconditions.checkNotNullFromProvides(BodyModule.INSTANCE.providesBodyRepo(bodyApiService, responseHandler, newCommonApiService));
    }
}
