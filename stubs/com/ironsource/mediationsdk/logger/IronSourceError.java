// Stand-in for the ironSource ad SDK, which no reachable registry serves.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    /**
     * Holds only a message; the SDK's class also has a code.
     */
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
