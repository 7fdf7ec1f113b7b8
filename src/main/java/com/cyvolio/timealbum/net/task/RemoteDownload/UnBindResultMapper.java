/*
 * Maps the unbind reply body to the server's integer rtn for the Observable chain, falling back to
 * -7.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import org.json.JSONObject;

import rx.functions.Func1;

class UnBindResultMapper implements Func1<String,Integer>{

    final RemoteDownloadUnBindReqTask task;

    UnBindResultMapper(RemoteDownloadUnBindReqTask task){this.task = task;}

    @Override
    public Integer call(String t) {
        return parseUnBind(t);
    }

    /**
     * {"rtn":0} gives 0. A body that is not JSON, or has no integer rtn, leaves the -7 fallback.
     */
    public Integer parseUnBind(String response){
        //解析失败时返回-7
        Integer rtn = -7;

        try{
            JSONObject object = new JSONObject(response);
            rtn = object.getInt("rtn");
        }catch(Exception ex){
        }
            return rtn;
    }
}
