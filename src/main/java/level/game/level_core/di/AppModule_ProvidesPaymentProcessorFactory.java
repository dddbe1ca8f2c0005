/*
 * Creates a PaymentProcessor from a Context and a JwtBuilder by delegating to
 * AppModule.providesPaymentProcessor. Both dependencies are held as providers and resolved inside
 * get(), Context first, then JwtBuilder. The static helper applies a non-null check to the
 * processor the module returns.
 */
package level.game.level_core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.PaymentProcessor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesPaymentProcessorFactory implements Factory<PaymentProcessor> {
  // Both provider fields are assigned once, in the constructor's parameter order.
  private final Provider<Context> contextProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public AppModule_ProvidesPaymentProcessorFactory(Provider<Context> contextProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.contextProvider = contextProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public PaymentProcessor get() {
    // The arguments are resolved in the same order as the module method's parameters, and the
    // lookups and module call are repeated on every call.
    return providesPaymentProcessor(contextProvider.get(), jwtBuilderProvider.get());
  }

  public static AppModule_ProvidesPaymentProcessorFactory create(
      Provider<Context> contextProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    // create only forwards both providers unchanged to the constructor.
    return new AppModule_ProvidesPaymentProcessorFactory(contextProvider, jwtBuilderProvider);
  }

  public static PaymentProcessor providesPaymentProcessor(Context context, JwtBuilder jwtBuilder) {
    // A null processor from the module method makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesPaymentProcessor(context, jwtBuilder));
  }
}
