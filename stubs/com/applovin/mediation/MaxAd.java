// Stand-in for the AppLovin MAX SDK's ad marker interface.
package com.applovin.mediation;

public interface MaxAd {
}
