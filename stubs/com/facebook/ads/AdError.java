// Stand-in for the Audience Network SDK's error: never produced, loads always succeed.
package com.facebook.ads;

public class AdError {
}
