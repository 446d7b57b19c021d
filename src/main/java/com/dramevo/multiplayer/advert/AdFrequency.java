/*
 * Questionnaire prompt gates read from PromptPreferences: whether the stored questionnaire time
 * lies on another day number than now, and whether the questionnaire has been shown fewer than
 * three times.
 */
package com.dramevo.multiplayer.advert;

import com.dramevo.multiplayer.util.DateUtil;
import com.dramevo.multiplayer.util.PromptPreferences;

import java.util.Date;

public class AdFrequency {
    public static Boolean isQuestionnaireDayChanged() {
        long questionnaire_days = DateUtil.toDays(PromptPreferences.getFloatQuestionnaireDayTime().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        return (questionnaire_days - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isQuestionnaireUnderLimit() {
        // Counts 0 to 2 pass; a count of 3 fails.
        return (PromptPreferences.getFloatQuestionnaireShowTimes() < 3) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }
}
