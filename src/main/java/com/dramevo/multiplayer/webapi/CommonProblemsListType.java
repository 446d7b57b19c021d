/*
 * Captures GetListResponse<CommonProblems> as a Gson TypeToken so the generic response can be
 * deserialized.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetListResponse;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;

final class CommonProblemsListType extends com.google.gson.reflect.TypeToken<GetListResponse<CommonProblems>> {
}
