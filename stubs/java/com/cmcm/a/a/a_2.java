package com.cmcm.a.a;

/**
 * Stand-in for the CM ad SDK's native ad (obfuscated name a, the second of that name): one loaded
 * ad, its network ("cm", "ab" for AdMob, else Facebook), its text, and whether it installs an app.
 * The ad stand-in loads no ad, so nothing makes one.
 */
public interface a_2 {
    String getAdTypeName();

    String getAdBody();

    boolean isDownLoadApp();
}
