// Stand-in for the Facebook Audience Network banner sizes, which are not served.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90
}
