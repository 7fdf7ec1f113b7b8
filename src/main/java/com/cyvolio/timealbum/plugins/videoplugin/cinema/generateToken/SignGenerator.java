/*
 * Produces the request signature and the random digit string that GeneTokenRequestTask uses.
 * generateSign copies the map into ParamPair objects, sorts them with ParamPair's char-by-char key
 * comparator, joins the values, appends the key and returns the lowercase hex MD5. randomDigits
 * returns exactly count digits, and the first digit is nonzero.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 生成请求签名和数字随机数的工具类。
 */
public class SignGenerator {
    private static final String TAG = GeneTokenRequestTask.class.getSimpleName();
    /**
     * 根据传入的参数生成签名
     * 
     * @param map
     *            参数列表
     * @param key
     *            传入密钥，不可为空
     * @return 签名
     */
    public static String generateSign(Map<String, String> map, String key) {
        // An empty map or empty key gives an empty string, not a hash of only the values or only
        // the key.
        if (map == null || map.isEmpty() || TextUtils.isEmpty(key))
            return "";

        // Each entry becomes a ParamPair; the sort passes a blank ParamPair only as the comparator
        // instance, and its own key and value are never read.
        Iterator<String> iterator = map.keySet().iterator();
        ParamPair paramPair = null;
        List<ParamPair> listParams = new ArrayList<ParamPair>();
        while (iterator.hasNext()) {
            String obj = iterator.next();
            paramPair = new ParamPair(obj, map.get(obj));
            listParams.add(paramPair);
        }

        // 按参数名升序排序
        Collections.sort(listParams, new ParamPair("", ""));
        String sign;

        // 拼接每个参数的参数值，再拼密钥
        StringBuffer stringBuffer = new StringBuffer("");
        // Only values are joined, with no keys or separators, and null or empty values add
        // nothing; channel=Android, r=4821, uid=123 sort as channel, r, uid and give
        // Android4821123.
        for (ParamPair pair : listParams) {
            stringBuffer.append(TextUtils.isEmpty(pair.getValue()) ? "" : pair.getValue());
        }
        XLLog.e(TAG, "generate sign sort value : " + stringBuffer.toString());
        stringBuffer.append(key);
        // Hex.encodeHex yields lowercase hex, so MD5's 16 bytes become 32 lowercase characters.
        sign = new String(Hex.encodeHex(DigestUtils.md5(stringBuffer.toString())));
        XLLog.c(TAG, "generate sign result : " + sign);
        return sign;
    }

    /**
     * 产生数字随机数
     * 
     * @param count
     *            表示产生随机数的位数 例如count=4，则产生的随机数包含4位数字
     * @return 固定长度的随机数
     */
    public static String randomDigits(final int count) {
        if (count < 1)
            return "";

        // 取末位的9倍随机数 + 比末位更高一位的固定数字(=10的末位数字次方)，可保证取得的随机数字首位不为0
        double random = Math.random() * 9 * Math.pow(10, count - 1);
        // Math.random() is below 1, so for count 4 the product is below 9000 and truncates to
        // 0..8999; adding 1000 gives 1000..9999, always four digits.
        return Long.toString((long) random + (long) Math.pow(10, count - 1));
    }

    /**
     * 内部参数类，用于key-value对的组合
     */
    private static class ParamPair implements Serializable, Comparator<Object> {

        private static final long serialVersionUID = 1L;

        /**
         * 键
         */
        private final String key;

        /**
         * 值
         */
        private final String value;

        public ParamPair(String key, String value) {
            super();
            this.key = key;
            this.value = value;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            if (!(obj1 instanceof ParamPair) || !(obj2 instanceof ParamPair))
                return 0;

            char[] obj1Chars = ((ParamPair) obj1).getKey().toCharArray();
            char[] obj2Chars = ((ParamPair) obj2).getKey().toCharArray();

            // Keys are compared by UTF-16 code unit over the shorter length, so uppercase sorts
            // before lowercase: Uid comes before channel.
            int length = obj1Chars.length < obj2Chars.length ? obj1Chars.length : obj2Chars.length;

            // 依次比较头部元素的Ascii码值
            for (int i = 0; i < length; i++) {
                if (obj1Chars[i] < obj2Chars[i])
                    return -1;
                else if (obj1Chars[i] > obj2Chars[i])
                    return 1;
            }

            // When one key is a prefix of the other, the shorter one comes first, so r sorts
            // before rx.
            return obj1Chars.length < obj2Chars.length ? -1 : 1;
        }

        /**
         * @return 键
         */
        public String getKey() {
            return key;
        }

        /**
         * @return 值
         */
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "[" + key + "," + value + "]";
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hashCode use only the key, so two pairs with the same key and different
            // values are equal.
            if (obj instanceof ParamPair)
                return getKey().equals(((ParamPair) obj).getKey());
            else
                return false;
        }

        @Override
        public int hashCode() {
            return getKey().hashCode();
        }
    }
}
