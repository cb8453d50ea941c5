/*
 * Stand-in for the ad SDK's FunAdSdk (the SDK is not served on the registries this build reaches,
 * and ads are not rebuilt): it is never initialised and no ad is ready, unless a test sets its
 * own factory through setAdFactory.
 */
package com.fun.ad.sdk;

public final class FunAdSdk {
    private static FunAdFactory adFactory;

    private FunAdSdk() {
    }

    public static boolean isSdkInitializeComplete() {
        return adFactory != null;
    }

    public static FunAdFactory getAdFactory() {
        return adFactory;
    }

    /** Not part of the SDK's surface that the app calls: only a test's own call sets a factory. */
    public static void setAdFactory(FunAdFactory factory) {
        adFactory = factory;
    }
}
