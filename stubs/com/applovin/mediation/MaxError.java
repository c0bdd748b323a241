// Stand-in for the AppLovin MAX SDK's error: never produced, loads always succeed.
package com.applovin.mediation;

public interface MaxError {
}
