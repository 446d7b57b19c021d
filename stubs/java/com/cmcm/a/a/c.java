package com.cmcm.a.a;

/**
 * Stand-in for the CM ad SDK's native-ad listener (obfuscated name c): told when an ad loaded,
 * failed to load, or was clicked.
 */
public interface c {
    void adLoaded();

    void adFailedToLoad(int errorCode);

    void adClicked(a_2 ad);
}
