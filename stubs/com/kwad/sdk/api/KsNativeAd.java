// Stand-in for the Kuaishou ad SDK's native ad (the app draws it itself): an ad service, not rebuilt here.
package com.kwad.sdk.api;

public class KsNativeAd {
}
