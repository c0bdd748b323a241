// Stand-in for the IronSource SDK's error: never produced, loads always succeed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
