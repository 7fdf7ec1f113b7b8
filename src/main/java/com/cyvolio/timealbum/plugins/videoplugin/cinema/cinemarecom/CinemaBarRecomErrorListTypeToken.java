package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom;

import java.util.List;

/**
 * Same type argument as the success-path token, used for error bodies.
 */
class CinemaBarRecomErrorListTypeToken extends com.google.a.c.a_2<List<CinemaBarRecomResponse>> {
    final CinemaBarRecomRequestTask task;

    CinemaBarRecomErrorListTypeToken(CinemaBarRecomRequestTask task) {
        super();
        this.task = task;
    }
}
