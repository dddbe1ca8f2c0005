/*
 * Creates GiftSubscriptionViewModel instances for the dependency graph from six providers, one for
 * each constructor dependency. The providers are held from construction. Each get resolves all six
 * and hands them to newInstance, which calls the view-model constructor directly, so every get
 * yields a separate view model.
 */
package level.game.feature_gift_a_subscription.presenation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_gift_a_subscription.domain.GiftRepo;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class GiftSubscriptionViewModel_Factory implements Factory<GiftSubscriptionViewModel> {
    private final Provider<EventHelper> eventHelperProvider;
    private final Provider<GiftRepo> giftRepoProvider;
    private final Provider<JwtBuilder> jwtBuilderProvider;
    private final Provider<PaymentProcessor> paymentProcessorProvider;
    private final Provider<UrlShareHelper> urlShareHelperProvider;
    private final Provider<UserDataRepository> userDataRepositoryProvider;

    /**
     * Parameter order matches the view-model constructor's argument order, not the order in which
     * the fields are declared. Both create and newInstance follow this same order.
     */
    public GiftSubscriptionViewModel_Factory(Provider<PaymentProcessor> provider, Provider<GiftRepo> provider2, Provider<JwtBuilder> provider3, Provider<UserDataRepository> provider4, Provider<UrlShareHelper> provider5, Provider<EventHelper> provider6) {
        this.paymentProcessorProvider = provider;
        this.giftRepoProvider = provider2;
        this.jwtBuilderProvider = provider3;
        this.userDataRepositoryProvider = provider4;
        this.urlShareHelperProvider = provider5;
        this.eventHelperProvider = provider6;
    }

    public static GiftSubscriptionViewModel_Factory create(Provider<PaymentProcessor> provider, Provider<GiftRepo> provider2, Provider<JwtBuilder> provider3, Provider<UserDataRepository> provider4, Provider<UrlShareHelper> provider5, Provider<EventHelper> provider6) {
        return new GiftSubscriptionViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Builds a view model from values the caller has already resolved, without touching the stored
     * providers.
     */
    public static GiftSubscriptionViewModel newInstance(PaymentProcessor paymentProcessor, GiftRepo giftRepo, JwtBuilder jwtBuilder, UserDataRepository userDataRepository, UrlShareHelper urlShareHelper, EventHelper eventHelper) {
        return new GiftSubscriptionViewModel(paymentProcessor, giftRepo, jwtBuilder, userDataRepository, urlShareHelper, eventHelper);
    }

    @Override
    public GiftSubscriptionViewModel get() {
        // Arguments are evaluated left to right in constructor order, and if any provider throws,
        // no view model is built.
        return newInstance(this.paymentProcessorProvider.get(), this.giftRepoProvider.get(), this.jwtBuilderProvider.get(), this.userDataRepositoryProvider.get(), this.urlShareHelperProvider.get(), this.eventHelperProvider.get());
    }
}
