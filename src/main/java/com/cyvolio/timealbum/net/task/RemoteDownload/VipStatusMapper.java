/*
 * Maps the member-info reply to an Integer by taking the single digit captured after "isvip=",
 * falling back to -4 when nothing is found.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Func1;

class VipStatusMapper implements Func1<String,Integer>{

    final GetMemberInfoRequest request;

    VipStatusMapper(GetMemberInfoRequest request){
        this.request = request;
    }

    @Override
    public Integer call(String t) {
        return parseVip(t);
    }

    /**
     * When the pattern finds a match, the captured digit is returned. No match, a null response,
     * or any exception while compiling or matching leaves result null, which becomes -4.
     */
    public Integer parseVip(String response){
        Integer result = null;

        try{
            Pattern p = Pattern.compile("^*.isvip=(\\d).*");
            Matcher m = p.matcher(response);
            if(m.find()){
                result = Integer.valueOf(m.group(1));
            }
        }catch(Exception ex){
        }
        //解析失败
        if(result == null){
            result = -4;
        }
        return result;
    }
}
