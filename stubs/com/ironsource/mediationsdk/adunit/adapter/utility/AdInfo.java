// Stand-in for the ironSource ad SDK, which no reachable registry serves.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Empty, unlike the SDK's AdInfo.
 */
public class AdInfo {
}
