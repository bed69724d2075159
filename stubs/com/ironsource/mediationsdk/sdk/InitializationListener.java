// Stand-in for the ironSource ad SDK, which no reachable registry serves.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
