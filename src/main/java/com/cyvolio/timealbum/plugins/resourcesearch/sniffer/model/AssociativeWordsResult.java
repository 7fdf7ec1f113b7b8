/*
 * Plain holder for one suggestion response: the ret code, msg and key plus the words and thirds
 * item lists, which stay null when the response lacked them.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

import java.util.ArrayList;

/**
 * 联想词结果封装
 */
public class AssociativeWordsResult {

	private int ret;
	private String msg;
	private String key;
	/**
	 * words holds keyword items and thirds holds third-site items, as filled by the parser.
	 */
	private ArrayList<KeywordItem> words;
	private ArrayList<KeywordItem> thirds;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ArrayList<KeywordItem> getWords() {
		return words;
	}

	public void setWords(ArrayList<KeywordItem> items) {
		this.words = items;
	}

	public ArrayList<KeywordItem> getThirds() {
		return thirds;
	}

	public void setThirds(ArrayList<KeywordItem> items) {
		this.thirds = items;
	}

}
