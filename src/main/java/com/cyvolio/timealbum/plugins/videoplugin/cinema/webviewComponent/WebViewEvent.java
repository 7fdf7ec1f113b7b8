/*
 * Event carrying a kind code, a URL, an enabled flag and a name.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.text.TextUtils;

import com.cyvolio.timealbum.event.BaseEvent;

public class WebViewEvent extends BaseEvent {
    
	/**
	 * Values meant for kind; the class itself does not check that kind is one of them.
	 */
	public static final int KIND_FIRST = 1; 
	public static final int KIND_SECOND = 2; 
	public static final int KIND_THIRD= 3; 
	
	private int kind;
	private String url;
	private boolean enabled;
	private String name;

    public WebViewEvent(int kind, String url, boolean enabled, String name) {
        super();
        this.kind = kind;
        this.url = url;
        this.enabled = enabled;
        this.name = name;
    }

    public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

    /**
     * Never returns null: a null or empty name comes back as an empty string, while getUrl returns
     * its field as stored.
     */
    public String getName() {
        return !TextUtils.isEmpty(name) ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }
	
	
}
