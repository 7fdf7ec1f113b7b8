package com.cyvolio.library.asymmetricgridview;

import android.os.AsyncTask;

/**
 * A task whose doInBackground runs off the main thread and whose other steps run on it.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
