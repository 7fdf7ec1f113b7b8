/*
 * Tests the cinema page's JSON helper singleton. It parses share info and floater JSON into
 * objects, with null returned for empty, null or malformed input. It merges the box's task states
 * into the page's task list and builds task result and file info JSON. Each built string is parsed
 * back with Gson and checked field by field.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvolio.timealbum.net.response.TaskInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the cinema page's JSON is read and the JSON handed back to it is built. */
@RunWith(RobolectricTestRunner.class)
public class WebJSInterfaceRulesTest {

    private final WebJSInterfaceUtil util = WebJSInterfaceUtil.getInstance();

    @Test
    public void pageJsonIsParsedAndTaskStatusMerged() {
        WebJSInterfaceUtil.ShareInfoJsonObject share = util.parseShareInfo(
                "{\"title\":\"蓝色星球\",\"content\":\"好片\",\"imageUrl\":\"http://i/1.jpg\",\"pageUrl\":\"http://p/1\",\"shareType\":\"2\"}");
        assertEquals("蓝色星球", share.getTitle());
        assertEquals("http://p/1", share.getPageUrl());
        assertEquals("2", share.getShareType());
        WebJSInterfaceUtil.AcceptFloaterJsonObject floater = util.parseAcceptFloater(
                "{\"url\":\"magnet:?xt=urn:btih:01\",\"name\":\"a.mkv\",\"size\":\"1024\"}");
        assertEquals("a.mkv", floater.getName());
        assertEquals("1024", floater.getSize());
        // Empty, null and malformed input all give null rather than an exception.
        assertNull(util.parseShareInfo(""));
        assertNull(util.parseShareInfo(null));
        assertNull(util.parseAcceptFloater("{not json"));

        // the box's task states merged into the page's tasks
        WebJSInterfaceUtil.WebJSTaskInfo[] tasks = new Gson().fromJson(
                "[{\"taskId\":\"t1\",\"url\":\"u1\"},{\"taskId\":\"t2\",\"name\":\"keep\",\"url\":\"u2\"}]",
                WebJSInterfaceUtil.WebJSTaskInfo[].class);
        // The box list has a null first and the t1 task second. The first page task only gets
        // state 3, progress 55 and the box name if entries are matched by task id and null entries
        // are skipped. t2 has no box entry, so it comes back with state 0 and keeps its own name.
        TaskInfo one = new TaskInfo();
        one.setId("t1");
        one.setName("box name");
        one.setState(3);
        one.setProgress(55);
        JsonArray merged = new Gson().fromJson(util.mergeTaskStatus(Arrays.asList(tasks), Arrays.asList(null, one)),
                JsonArray.class);
        JsonObject first = merged.get(0).getAsJsonObject();
        assertEquals(3, first.get("state").getAsInt());
        assertEquals(55, first.get("progress").getAsInt());
        assertEquals("box name", first.get("name").getAsString());
        JsonObject second = merged.get(1).getAsJsonObject();
        assertEquals(0, second.get("state").getAsInt());
        assertEquals("keep", second.get("name").getAsString());
        // Null lists on both sides give an empty JSON array, not null.
        assertEquals("[]", util.mergeTaskStatus(null, null));

        JsonObject task = new Gson().fromJson(util.buildTaskResult("9", "/d", "f.mkv"), JsonObject.class);
        assertEquals("9", task.get("taskId").getAsString());
        assertEquals("f.mkv", task.get("fileName").getAsString());
        // The size is passed as a number and written as a JSON number, so it reads back as the
        // long 2048.
        assertEquals(2048, new Gson().fromJson(util.buildFileInfo("u", "n", 2048), JsonObject.class).get("size").getAsLong());
    }
}
