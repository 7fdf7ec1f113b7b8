package com.cyvolio.timealbum.plugins.videoplugin;

/**
 * Runnable form of getWebCacheVersionFromNet(true, false); does the same as ReloadPageRunnable.
 */
class DelayedReloadRunnable
    implements Runnable
{

    DelayedReloadRunnable(CinemaWebPageFragment fragment)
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
