// Stand-in for Google Mobile Ads (not served here): the adapter class that a request's network
// extras are kept under.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
