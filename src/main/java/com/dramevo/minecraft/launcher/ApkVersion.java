package com.dramevo.minecraft.launcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A game version name "major.minor.patch[.build]" as three numbers. Missing parts count as 0, and
 * a name that does not start with a number gives 0.0.0, which callers read as "no game installed".
 */
public class ApkVersion {
    private static final Pattern VERSION = Pattern.compile("^(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?");

    private final int major;
    private final int minor;
    private final int patch;

    private ApkVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static ApkVersion fromVersionString(String version) {
        Matcher m = VERSION.matcher(version == null ? "" : version.trim());
        if (!m.find()) {
            return new ApkVersion(0, 0, 0);
        }
        try {
            return new ApkVersion(part(m.group(1)), part(m.group(2)), part(m.group(3)));
        } catch (NumberFormatException e) {
            // too many digits for an int
            return new ApkVersion(0, 0, 0);
        }
    }

    private static int part(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }

    /**
     * "0.13.0.1" gives "0.13.0"; a name with three parts or fewer is returned as it is.
     */
    public static String removeForthPart(String version) {
        int dot = -1;
        // Finds the third dot. With fewer than three dots, or a null name, the input is returned.
        for (int i = 0; i < 3; i++) {
            dot = version == null ? -1 : version.indexOf('.', dot + 1);
            if (dot < 0) {
                return version;
            }
        }
        // Cuts at the third dot, so later parts go too: "1.2.3.4.5" gives "1.2.3".
        return version.substring(0, dot);
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }
}
