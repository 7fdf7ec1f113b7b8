/*
 * Gives Gson the generic type List of WebJSTaskInfo, so a JSON array can be parsed into that typed
 * list.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AcceptFloaterListToken extends TypeToken<List<WebJSInterfaceUtil.WebJSTaskInfo>> {

    final WebJSInterfaceUtil util;

    AcceptFloaterListToken(final WebJSInterfaceUtil util) {
        this.util = util;
    }
}
