/*
 * Stand-in for the ad SDK's FunAdFactory (the SDK is not served on the registries this build
 * reaches): the one member the app calls.
 */
package com.fun.ad.sdk;

public interface FunAdFactory {
    boolean isAdReady(String sid);
}
