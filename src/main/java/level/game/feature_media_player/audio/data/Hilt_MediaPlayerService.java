/*
 * Base for MediaPlayerService that lets Hilt inject it. The component manager is made lazily,
 * once; generatedComponent reads through it, and onCreate runs injection before the media session
 * service starts.
 */
package level.game.feature_media_player.audio.data;

import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MediaPlayerService extends MediaSessionService implements GeneratedComponentManagerHolder {
  /**
   * volatile works with the lock in componentManager so other threads see the finished manager;
   * the inner null check stops two threads from each creating one.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject, so the service's fields are injected at most once even if inject is called
   * again.
   */
  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MediaPlayerService_GeneratedInjector) generatedComponent()).injectMediaPlayerService(UnsafeCasts.<MediaPlayerService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Inject MediaPlayerService so that Hilt adds this service to the DI graph and all injects are resolved.
    inject();
    super.onCreate();
  }
}
