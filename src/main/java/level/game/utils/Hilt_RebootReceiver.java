/*
 * Base class for RebootReceiver that injects its dependencies on the first broadcast it receives.
 * It uses the Context passed to onReceive() to find the component.
 */
package level.game.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RebootReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((RebootReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectRebootReceiver(UnsafeCasts.<RebootReceiver>unsafeCast(this));
          // Set only after injectRebootReceiver() returns, so if injection throws, the flag stays
          // false and the next broadcast tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
