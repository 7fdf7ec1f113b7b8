/*
 * Receives the movie top list, either as a result code with the parsed response or as a bare
 * failure.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;

public interface MovieTopCallback {
    public void onMovieTopLoaded(int resultCode, ElitePageMovieTopResponse response);
    public void onFailed();
}
