/*
 * Supplies GiftApiService by delegating to the GiftModule singleton. Because it needs no inputs,
 * one factory instance is shared by every caller of create.
 */
package level.game.feature_gift_a_subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_gift_a_subscription.data.GiftApiService;

public final class GiftModule_ProvidesGiftApiServiceFactory implements Factory<GiftApiService> {

    /**
     * Built when create first reads this holder, since the JVM initializes the nested class only
     * at that point.
     */
    private static final class InstanceHolder {
        private static final GiftModule_ProvidesGiftApiServiceFactory INSTANCE = new GiftModule_ProvidesGiftApiServiceFactory();
    }

    public static GiftModule_ProvidesGiftApiServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GiftApiService providesGiftApiService() {
        // Throws NullPointerException when the module method returns null, so consumers never
        // receive a null service.
        return Preconditions.checkNotNullFromProvides(GiftModule.INSTANCE.providesGiftApiService());
    }

    @Override
    public GiftApiService get() {
        return providesGiftApiService();
    }
}
