package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;

/** Reply of getcfg: rtn and the configuration. */
public class DevObtainConfigResponse extends XLDevConfig {
	public int rtn;

	public int getRtn() {
		return rtn;
	}

	/** An independent copy, for telling later edits from the loaded values. */
	public DevObtainConfigResponse copy() {
		DevObtainConfigResponse c = new DevObtainConfigResponse();
		c.rtn = rtn;
		copyTo(c);
		return c;
	}
}
