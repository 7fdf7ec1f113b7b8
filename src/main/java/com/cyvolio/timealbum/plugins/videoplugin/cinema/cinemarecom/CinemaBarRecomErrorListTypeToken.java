/*
 * Subclassing TypeToken keeps the generic List<CinemaBarRecomResponse> at runtime, letting
 * handleError parse an error body into that list.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom;

import java.util.List;

class CinemaBarRecomErrorListTypeToken extends com.google.gson.reflect.TypeToken<List<CinemaBarRecomResponse>> {
    final CinemaBarRecomRequestTask task;

    CinemaBarRecomErrorListTypeToken(CinemaBarRecomRequestTask task) {
        super();
        this.task = task;
    }
}
