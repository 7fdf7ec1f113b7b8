/*
 * Fetches the diagnosis question config from the URL in ServerConfig through the BaseRequest
 * machinery and hands the outcome to a ConfigCallback. A response is parsed by ConfigParseFunc on
 * an io thread, then ConfigResponseAction or ConfigErrorAction reports it on the main thread. A
 * transport error goes straight to the callback's onFailure.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiagnoseQuestionItemTask extends BaseRequest {

	private static final String TAG = DiagnoseQuestionItemTask.class.getSimpleName();

	@Override
	public String getUrl() {
		return ServerConfig.problemDiagnoseConfigUrl;
	}
	
    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getMethod() {
        // 0 is Volley's GET method constant, which fits the null body.
        return 0;
    }

    // Parse on an io thread, report the result on the main thread
    @Override
    public void handleResponse(String response) {
        Observable.just(response).subscribeOn(Schedulers.io())
                .map(new ConfigParseFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigResponseAction(this), new ConfigErrorAction(this));
    }

    @Override
    public void handleError(int statusCode, VolleyError e) {
        try {
            if (callback != null) {
                callback.onFailure("未获取到配置文件");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            if (callback != null) {
                callback.onFailure("未获取到配置文件");
            }
        }
    }
	/**
	 * Package-private so the Rx action classes can read it; when it is null, every outcome is
	 * dropped.
	 */
	ConfigCallback callback;
	
	/**
	 * Leaves the callback unset, so results from a task built this way reach no one.
	 */
	public DiagnoseQuestionItemTask(){
		super();
	}
	
	public DiagnoseQuestionItemTask(ConfigCallback callback){
		super();
		this.callback = callback;
	}
	public interface ConfigCallback {
		public void onSuccess(List<Question> questions);
		public void onFailure(String msg);
	}
}
