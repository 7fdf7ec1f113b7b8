/*
 * Wraps the generic type List<CinemaBarRecomResponse> in a Gson TypeToken subclass, so a JSON
 * array can be parsed into that typed list.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.google.gson.reflect.TypeToken;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomResponse;

import java.util.List;

final class CinemaBarRecomListType extends TypeToken<List<CinemaBarRecomResponse>> {
    CinemaBarRecomListType() {
    }
}
