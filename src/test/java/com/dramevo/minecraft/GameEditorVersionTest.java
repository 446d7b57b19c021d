package com.dramevo.minecraft;

import com.dramevo.minecraft.launcher.ApkVersion;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Game version names as the version checks read them.
 */
public class GameEditorVersionTest {

    private static String parts(String name) {
        ApkVersion v = ApkVersion.fromVersionString(name);
        return v.getMajor() + "." + v.getMinor() + "." + v.getPatch();
    }

    @Test
    public void versionNamesParseToThreeNumbers() {
        assertEquals("0.14.2", parts("0.14.2"));
        assertEquals("0.13.0", parts("0.13.0.1"));
        assertEquals("0.15.0", parts("0.15"));
        assertEquals("0.15.10", parts("0.15.10-beta"));
    }

    @Test
    public void unreadableNamesMeanNoGame() {
        assertEquals("0.0.0", parts(null));
        assertEquals("0.0.0", parts(""));
        assertEquals("0.0.0", parts("beta"));
        assertEquals("0.0.0", parts("99999999999.1.1"));
    }

    @Test
    public void onlyTheBuildPartIsRemoved() {
        assertEquals("0.13.0", ApkVersion.removeForthPart("0.13.0.1"));
        assertEquals("0.14.2", ApkVersion.removeForthPart("0.14.2"));
        assertEquals("0.14", ApkVersion.removeForthPart("0.14"));
    }
}
