// Stand-in for Google Mobile Ads (not served here): what MobileAds.initialize hands its listener.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's status reports each adapter.
 */
public final class InitializationStatus {
}
