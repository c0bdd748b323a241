// Stand-in for the AdMob SDK's load error: never produced, loads always succeed.
package com.google.android.gms.ads;

public class LoadAdError {
}
