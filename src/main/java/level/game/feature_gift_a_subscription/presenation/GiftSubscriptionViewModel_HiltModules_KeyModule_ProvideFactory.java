/*
 * Exposes KeyModule.provide as a Dagger factory, so the constant true entry can be requested like
 * any Boolean binding. create always returns one shared instance.
 */
package level.game.feature_gift_a_subscription.presenation;

import dagger.internal.Factory;

public final class GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    private static final class InstanceHolder {
        private static final GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    public static GiftSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return GiftSubscriptionViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        // Autoboxes the primitive true that provide returns.
        return provide();
    }
}
