/*
 * Static helpers for URL strings: query parsing, percent-encoding, pulling links out of free text,
 * and sorting text into empty, plain, web page or download link. extractUrls runs
 * extractUrlsByPrefix once per protocol and joins the results. filterDownloadUrls and getTextType
 * both depend on isDownloadUrl, which tests http(s) links by extension only.
 */
package com.cyvolio.timealbum.tools;

import android.text.TextUtils;
import android.util.Base64;

import com.cyvolio.library.utils.XLLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 对url的操作 */
public class UrlUtil {
	public static final String[] URL_MIME_TYPES = { "text/html" };
	/**
	 * getTextType checks these with startsWith, so text counts as a link even without "://" after
	 * the name.
	 */
	public static String[] URL_PROTOCOLS = { "http", "https", "ftp", "magnet", "thunder", "ed2k"};

    public static enum TextType{
        NULL_TEXT, NORMAL_TEXT, URL_WEB_PAGE, URL_DOWNLOAD
    }
	
    /** 认为是表示下载的url，不需要弹出网页，直接下载 */
    public static String[] DOWNLOAD_EXTENSIONS; 
    static{
    	// isDownloadUrl compares these case-sensitively against the end of the URL, so ".MP4" or a
    	// trailing query string does not match.
    	DOWNLOAD_EXTENSIONS =  new String[]{
	    	    // video
    	        ".rmvb", ".mkv", ".rm", ".avi", ".mp4",
    	        ".3gp", ".flv", ".wmv", ".mpg", ".swf",
    	        ".xv", ".m3u8", 
    	        // audio
    	        ".wma", ".mp3", 
    	        // 可执行类别
    	        ".apk",".exe", ".ipa", 
    	        // 文档
    	        ".pdf",".txt",
    	        // zip
    	        ".rar",".7z",".zip",".gz",".cab", ".tar", ".gzip",
    	        // office 
    	        ".doc",".ppt",".xls",".docx",".pptx",".xlsx",
    	    };	
    }
    
    /**
     * Returns the text between the first and second "?" of the trimmed URL, e.g. "a?b?c" gives
     * "b". Returns null when there is no "?" or nothing follows it.
     */
    private static String getQueryString(String url) {
		String mUrl = url.trim();
		String[] tmp = mUrl.split("[?]");
		if (mUrl.length() > 1 && tmp.length > 1 && tmp[1] != null) {
			return tmp[1];
		}
		return null;
	}

	public static HashMap<String, String> parseQueryParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		String queryStr = getQueryString(url);
		if (queryStr == null || url.isEmpty()) {
			return params;
		}
		// "token=" splits to one element and is stored with an empty value; for "a=b=c" only "b"
		// is kept; a repeated key keeps its last value.
		String[] props = queryStr.split("[&]");
		for (String prop : props) {
			String[] entry = prop.split("[=]");
			if (entry.length > 1) {// 样例http://192.168.0.29:9332/playinfo.sdb?token=&startTime=0&endTime=-1
				params.put(entry[0], entry[1]);
			} else if(!"".equals(entry[0])) {// 样例http://192.168.0.29:9332/playinfo.sdb=1?token=&startTime=0&endTime=-1
				params.put(entry[0], "");
			}
		}
		return params;
	}

	public static boolean isUrl(String url) {
		try {
			// matches() must cover the whole string; a null url throws inside the try and is
			// reported as false.
			Pattern mPattern = Pattern .compile("(^(https?|ftp)://.*$)|(magnet:\\?[^\"]+)|(thunder://.*$)");
			return mPattern.matcher(url).matches();
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static String encodeUrl(String url) {
		try {
			url = URLEncoder.encode(url, "UTF-8");
	        // Spaces became "+", while a literal "+" is already "%2B", so "a b+c" ends as
	        // "a%20b%2Bc".
	        url = url.replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
		}

		return url;
	}

	public static String decodeUrl(String url) {
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		return url;
	}
	
	public static List<String> extractUrls(String text) {
        List<String> allUrl = new ArrayList<String>();
        allUrl.addAll(extractUrlsByPrefix(text, "([\\s+?]|^)http"));
        allUrl.addAll(extractUrlsByPrefix(text, "([\\s+?]|^)https"));
        allUrl.addAll(extractUrlsByPrefix(text, "([\\s+?]|^)ftp"));
        allUrl.addAll(extractUrlsByPrefix(text, "([\\s+?]|^)magnet"));
        allUrl.addAll(extractUrlsByPrefix(text, "([\\s+?]|^)thunder"));
		allUrl.addAll(extractUrlsByPrefix(text, "([\\s+?]|^)ed2k"));
        
        return allUrl;
    }
	
    public static List<String> extractUrlsByPrefix(String text, String prefix) {
    	List<String> allUrl = new ArrayList<String>();
    	
    	if (TextUtils.isEmpty(prefix)) {
			return allUrl;
		}
    	
    	Pattern httpPattern = Pattern.compile("(^:[\\S\\s]+?)((\\s+?[\\S\\s]*?)|($))");
    	
    	String[] urls = text.split(prefix);
        Matcher matcher;
        String[] urlSuffix = new String[urls.length];
		for (int i = 0; i < urlSuffix.length; i++) {
			matcher = httpPattern.matcher(urls[i]);
			if (matcher.matches()) {// 样例 18	http://192.168.0.27:9332/player.html?m3u8=http://192.168.0.27:9332/xxxxxx
				urlSuffix[i] = matcher.group(1);
				
				// 去掉prefix中的括号分组，只保留协议名
				String tmpRegex = prefix.replaceAll("\\(.*\\)", "");
				String tmpUrl = tmpRegex + urlSuffix[i];
				XLLog.d("devideUrls", tmpRegex + " 过滤后的url = " + tmpUrl);
				allUrl.add(tmpUrl);
			}
		}
         
        return allUrl;
    }
	
	/**
	 * 除http链接，都认为是下载直链，
	 * 是http链接时，根据URL后缀判断是否为下载直链
	 * @param url
	 * @return
	 */
	public static boolean isDownloadUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Non-empty text without an http(s) prefix goes to the else branch and counts as a
			// download, even with no protocol at all.
			if (url.startsWith("http://")
					|| url.startsWith("https://")) {
				for (String extension : DOWNLOAD_EXTENSIONS) {
					if (url.endsWith(extension)) {
						return true;
					}
				}
				
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	
	/**
	 * 除http链接，都认为是下载直链，过滤出下载链接
	 * 是http链接时，根据URL后缀判断是否为下载直链
	 * @param urls
	 * @return
	 */
	public static List<String> filterDownloadUrls(List<String> urls) {
		// Returns null, not an empty list, for null or empty input.
		List<String> downloadUrls = null;
		if (null != urls && !urls.isEmpty()) {
			downloadUrls = new ArrayList<String>();
			for (String url : urls) {
				if (isDownloadUrl(url)) {
					downloadUrls.add(url);
				}
			}
		}	
		
		return downloadUrls;
	}
	
	/**
	 * 去掉thunder前缀，并将剩余部分base64解码
	 * @param url
	 * @return
	 */
	public static String thunderToHttp(String url) {
		if (url.contains("thunder://")) {
			XLLog.d("thunder2Http", "thunder链，需要转换原始url = " + url);
			String base64Url = url.replaceAll("thunder://", "");
			XLLog.d("thunder2Http", "thunder链，去掉thunder:// url = " + base64Url);
			byte[] base64decodedBytes;
			try {
				base64decodedBytes = Base64.decode(base64Url, Base64.DEFAULT);
				if (null == base64decodedBytes) {
					return url;
				}
			} catch (IllegalArgumentException e) {
				return url;
			}
			String url2;
			try {
				url2 = new String(base64decodedBytes, "gb2312");
				XLLog.d("thunder2Http", "gb2312 解码成功");
			} catch (UnsupportedEncodingException e) {
				url2 = new String(base64decodedBytes);
				XLLog.d("thunder2Http", "UnsupportedEncodingException");
			}
			XLLog.d("thunder2Http", "thunder链，base64解码后： url = " + url2);
			url = url2.substring(2, url2.length() - 2);
			XLLog.d("thunder2Http", "thunder链，base64解码后去掉头尾的AA和ZZ： url = " + url);
		}
		
		return url;
	}
	
	 /**
     * 去掉list中重复的选项
     * @param links
     * @return
     */
    public static List<String> removeDuplicates(List<String> links){
    	if (null == links) {
			return null;
		} else if(links.isEmpty()){
			return links;
		} else {
			// Keeps the first occurrence of each link in order and drops null or empty entries. An
			// empty input is returned as the same list.
			List<String> filteredLinks = new ArrayList<String>();
			for (String link : links) {
				if (!TextUtils.isEmpty(link) && !filteredLinks.contains(link)) {
					filteredLinks.add(link);
				}
			}
			return filteredLinks;
		}
    }
    
    /**
     * 判断文字类型：空文字、普通文字、网页链接或下载链接
     * @param text  所取到的文字
     * @return  文字类型
     */
    public static TextType getTextType(String text){
        if(!TextUtils.isEmpty(text)){
        	boolean urlFlag = false;
        	for (String protocol : URL_PROTOCOLS) {
        		if(text.startsWith(protocol)){
        			urlFlag = true;
        			break;
        		}
			}
            if (!urlFlag) {
                return TextType.NORMAL_TEXT;
            } else {// http https ftp magnet thunder ed2k
            	if (isDownloadUrl(text)) {
            		return TextType.URL_DOWNLOAD;
				} else {
					return TextType.URL_WEB_PAGE;
				}	
            }
        } else {
            return TextType.NULL_TEXT;
        }
    }

}
