/*
 * TypeToken subclass that captures List<CinemaBarRecomResponse> so handleResponse can have Gson
 * build a typed list from the success body.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom;

import java.util.List;

class CinemaBarRecomListTypeToken extends com.google.gson.reflect.TypeToken<List<CinemaBarRecomResponse>> {
    final CinemaBarRecomRequestTask task;
    
    CinemaBarRecomListTypeToken(CinemaBarRecomRequestTask task) {
        super();
        this.task = task;
    }
}
