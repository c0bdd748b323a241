// Stand-in for the MoPub SDK's error codes: never produced, loads always succeed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    UNSPECIFIED
}
