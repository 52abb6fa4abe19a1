// Stand-in for AppLovin MAX's ad handle, passed to MaxAdListener.
package com.applovin.mediation;

public interface MaxAd {
}
