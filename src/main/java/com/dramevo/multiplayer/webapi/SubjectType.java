/*
 * Captures the GetSubject type as a Gson TypeToken for deserialization.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.parse.GetSubject;

final class SubjectType extends com.google.gson.reflect.TypeToken<GetSubject> {
}
