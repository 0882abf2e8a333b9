// Stand-in for Facebook Audience Network (an ad service, not served here): the app only declares
// a field of this type.
package com.facebook.ads;

public class NativeAd {
}
