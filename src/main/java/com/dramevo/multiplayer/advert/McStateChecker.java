package com.dramevo.multiplayer.advert;

import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.PromptPreferences;

/**
 * Decides, when a game has ended, whether to show the prompt about problems with the game.
 */
public class McStateChecker {

    /**
     * A new player who left the room within half a minute of entering it (StartMc clears the flag
     * once the player stays longer) probably had trouble with the game; after a kick-out the
     * prompts are switched off.
     */
    public static boolean needsPrompt() {
        // All three conditions must hold. Evaluation stops at the first false, so with prompts off
        // the new-user state is never checked.
        return PromptPreferences.isEnabled() && NewUserUtil.checkNewUser()
                && PromptPreferences.getNewEnterRoomLessHalfMinute();
    }
}
