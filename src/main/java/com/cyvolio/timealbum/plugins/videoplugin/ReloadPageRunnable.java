package com.cyvolio.timealbum.plugins.videoplugin;

/**
 * Runnable form of getWebCacheVersionFromNet(true, false), for posting to a handler.
 */
class ReloadPageRunnable
    implements Runnable
{

    ReloadPageRunnable(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.getWebCacheVersionFromNet(true, false);
    }

    final CinemaWebPageFragment fragment;
}
