/*
 * Builds a GiftRepo by passing a ResponseHandler and a GiftApiService to
 * GiftModule.providesGiftRepo. Both providers are stored at construction. Each get call resolves
 * them again and runs the static method, which throws NullPointerException if the module returns
 * null.
 */
package level.game.feature_gift_a_subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_gift_a_subscription.data.GiftApiService;
import level.game.feature_gift_a_subscription.domain.GiftRepo;
import level.game.level_core.networking.ResponseHandler;

public final class GiftModule_ProvidesGiftRepoFactory implements Factory<GiftRepo> {
    private final Provider<GiftApiService> giftApiServiceProvider;
    private final Provider<ResponseHandler> responseHandlerProvider;

    /**
     * Takes the ResponseHandler provider first and the api-service provider second, and create
     * keeps the same order.
     */
    public GiftModule_ProvidesGiftRepoFactory(Provider<ResponseHandler> provider, Provider<GiftApiService> provider2) {
        this.responseHandlerProvider = provider;
        this.giftApiServiceProvider = provider2;
    }

    public static GiftModule_ProvidesGiftRepoFactory create(Provider<ResponseHandler> provider, Provider<GiftApiService> provider2) {
        return new GiftModule_ProvidesGiftRepoFactory(provider, provider2);
    }

    public static GiftRepo providesGiftRepo(ResponseHandler responseHandler, GiftApiService giftApiService) {
        return Preconditions.checkNotNullFromProvides(GiftModule.INSTANCE.providesGiftRepo(responseHandler, giftApiService));
    }

    @Override
    public GiftRepo get() {
        // Both providers are queried on every call, so whether the inputs are shared depends on
        // how their bindings are scoped.
        return providesGiftRepo(this.responseHandlerProvider.get(), this.giftApiServiceProvider.get());
    }
}
