// Stand-in for AppLovin MAX's load error, passed to MaxAdListener.
package com.applovin.mediation;

public interface MaxError {
}
