/*
 * Uploads a user's profile as a form-encoded POST to ServerConfig.userApi and reports the outcome
 * as a PersonalInfoEvent on the default EventBus. The constructor copies the XZBUserInfo fields
 * and uses regexes to file the user name as email or mobile. getBody later turns those fields into
 * the form, and both response paths parse the reply into PersonalInfoResponse with Gson.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 上传用户资料任务
 * <p/>
 */
public class PersonalInfoUploadTask extends BaseRequest {
    private static final String TAG = PersonalInfoUploadTask.class.getSimpleName();
    private Context context;
    private String uid;
    private String userName;
    private String email;
    private String mobile;
    private String nickName;
    private int sex;

    public PersonalInfoUploadTask(Context context, XZBUserInfo userInfo) {
        this.context = context;
        // With a null userInfo every field keeps its default: null for the strings and 0 for sex.
        if (userInfo != null) {
            uid = userInfo.getUid();
            userName = userInfo.getUserName();
            // The two regexes cannot both match, since email needs an @ and mobile needs only
            // digits, so at most one of email and mobile is set.
            email = isValidEmail(userName) ? userName : "";
            mobile = isValidMobile(userName) ? userName : "";
            nickName = userInfo.getNickName();
            sex = userInfo.getSex();
        }
    }

    @Override
    public String getUrl() {
        XLLog.c(TAG, "initUrl() : " + ServerConfig.userApi);
        return ServerConfig.userApi;
    }

    @Override
    public int getMethod() {
        // 1 matches Volley's Request.Method.POST; the form from getBody is the request body.
        return 1;
    }

    @Override
    public String getBody() {
        Map<String, Object> params = new HashMap<>();
        // email and mobile are left out when empty, while sex, uid, user_name and nick_name are
        // always sent.
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        params.put("sex", sex);
        params.put("uid", uid);
        params.put("user_name", userName);
        params.put("nick_name", nickName);
        String requestBody = encodeParams(params);
        XLLog.d(TAG, "initRequest() : " + requestBody);
        return requestBody;
    }

    private String encodeParams(Map<String, Object> params) {
        StringBuffer stringBuffer = new StringBuffer();
        Set<String> keys = params.keySet();
        // Order follows HashMap iteration, not insertion; keys are written as they are, and only
        // values are encoded.
        for (String key : keys) {
            stringBuffer.append(key).append("=").append(encodeValue(params.get(key))).append("&");
        }
        String encodeParams = stringBuffer.toString();
        // Drops the trailing &; the map is never empty here because getBody always puts four
        // entries.
        return encodeParams.substring(0, encodeParams.length() - 1);
    }

    /** 对表单参数值做URL编码 */
    private String encodeValue(Object value) {
        try {
            // UTF-8 URL encoding turns a space into + and @ into %40, so a b@c becomes a+b%40c.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this raw fallback is not expected to run.
            return String.valueOf(value);
        }
    }

    @Override
    public String getBodyContentType() {
        XLLog.e(TAG, "initContentType() : " + "application/x-www-form-urlencoded");
        return "application/x-www-form-urlencoded";
    }

    @Override
    public void handleResponse(String response) {
        try {
            XLLog.c(TAG, "handleMessage response : " + response);
            Gson gson = new Gson();
            PersonalInfoResponse uploadResponse = gson.fromJson(response, PersonalInfoResponse.class);
            EventBus.getDefault().post(new PersonalInfoEvent(0, uploadResponse));
        } catch (Exception e) {
            XLLog.d(TAG, e.getLocalizedMessage());
            EventBus.getDefault().post(new PersonalInfoEvent(-1, null));
        }

    }

    @Override
    public void handleError(int errorCode, VolleyError error) {
        try {
            // A -1 error's message is parsed and posted with -1, whereas the token task reposts
            // such a body as 0.
            if (errorCode == -1) {
                String errorResponse = error.getMessage();
                XLLog.d(TAG, "handleError response : " + errorResponse);
                Gson gson = new Gson();
                PersonalInfoResponse uploadResponse = gson.fromJson(errorResponse, PersonalInfoResponse.class);
                EventBus.getDefault().post(new PersonalInfoEvent(errorCode, uploadResponse));
            } else {
                XLLog.d(TAG, "handleError code : " + errorCode);
                EventBus.getDefault().post(new PersonalInfoEvent(errorCode, null));
            }
        } catch (Exception e) {
            XLLog.d(TAG, e.getLocalizedMessage());
            EventBus.getDefault().post(new PersonalInfoEvent(-2, null));
        }
    }

    /** 验证手机是否合法 */
    private boolean isValidMobile(String mobile) {
        boolean valid = false;
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        try {
            // Requires exactly 11 digits: 13 then any digit, 15 then any digit but 4, or 18 then 0
            // or 5 to 9, followed by 8 digits; 13812345678 matches, while 15412345678 and
            // 18112345678 do not.
            Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
            Matcher matcher = pattern.matcher(mobile);
            valid = matcher.matches();
        } catch (Exception e) {
            XLLog.d(TAG, e.getLocalizedMessage());
        }
        return valid;
    }

    /** 验证邮箱是否合法 */
    private boolean isValidEmail(String email) {
        boolean valid = false;
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        try {
            // matches() needs the whole string: word characters joined by -, + or ., then an @,
            // then a domain of word parts joined by - or . with at least one dot.
            Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher matcher = pattern.matcher(email);
            valid = matcher.matches();
        } catch (Exception e) {
            XLLog.d(TAG, e.getLocalizedMessage());
        }

        return valid;
    }
}
