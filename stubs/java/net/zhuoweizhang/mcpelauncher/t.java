package net.zhuoweizhang.mcpelauncher;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the game launcher's script list helper (part of the host program). b() gives the
 * names of the enabled scripts, kept ';'-separated under "enabledScripts" in the main launcher
 * preferences (Utils.getPrefs(0)), where the app's script layer saves them.
 */
public class t {

    public static Set<String> b() {
        Set<String> names = new HashSet<String>();
        for (String name : Utils.getPrefs(0).getString("enabledScripts", "").split(";")) {
            if (name.length() > 0) {
                names.add(name);
            }
        }
        return names;
    }
}
