/*
 * Tests the request layer without sending anything. parse() feeds a NetworkResponse straight into
 * RemoteJsonRequest.parseNetworkResponse to check gzip and charset handling. The second test
 * drives NetRequestManager.TaskErrorListener with Volley errors. The third calls handleResponse
 * and handleError on remote download tasks directly and reads the events they post. The plain
 * Application config keeps the app's own startup out, and the last test initialises MainDbHelper
 * itself.
 */
package com.cyvolio.timealbum.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.common.db.MainDbHelper;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateTaskReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListReqTask;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules BaseRequest / RemoteJsonRequest and the remote download tasks rest on: gzip, charsets, error codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestRulesTest {

    /**
     * Built with each test instance and used by the third test to collect the events its tasks
     * post.
     */
    private final MineEnv.Events events = new MineEnv.Events();

    /**
     * Headers come as name, value pairs: parse(b, "Content-Encoding", "gzip") builds a map with
     * that one entry.
     */
    private static Response<String> parse(byte[] body, String... headers) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        // Only parseNetworkResponse is called, so the request is never queued.
        RemoteJsonRequest request = new RemoteJsonRequest(Request.Method.GET, "http://x.example/", null, null, null, null);
        // Status 200 with notModified false, as for a normal reply.
        return request.parseNetworkResponse(new NetworkResponse(200, body, map, false));
    }

    @Test
    public void repliesAreUnzippedAndDecodedWithTheirCharset() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            // Encoded in GBK and then gzipped, so the expected string comes out only if the reply
            // is both unzipped and decoded with the charset from Content-Type.
            gz.write("{\"name\":\"下载宝\"}".getBytes("GBK"));
        }
        assertEquals("{\"name\":\"下载宝\"}", parse(zipped.toByteArray(), "Content-Encoding", "gzip",
                "Content-Type", "application/json; charset=GBK").result);
        // No charset in Content-Type, yet the UTF-8 bytes must decode correctly.
        assertEquals("下载宝", parse("下载宝".getBytes("UTF-8"), "Content-Type", "application/json").result);
        // A gzip header over data that is not gzip must give a ParseError instead of text.
        assertTrue(parse("not gzip".getBytes("UTF-8"), "Content-Encoding", "gzip").error instanceof ParseError);

        XZBUserInfo user = new XZBUserInfo();
        user.setUserId("100001");
        // Sets a user so the request's Cookie header can carry the user id.
        LoginHelper.getInstance().setUserInfo(user);
        RemoteDownloadListReqTask list = new RemoteDownloadListReqTask("PID1", 0, 20, 1, 1);
        Map<String, String> headers = list.getHeaders();
        assertEquals("gzip", headers.get("Accept-Encoding"));
        assertTrue(headers.get("Cookie"), headers.get("Cookie").contains("userid=100001"));
        // The arguments become the query in order: ("PID1", 0, 20, 1, 1) gives
        // pid=PID1&pos=0&number=20&type=1&needUrl=1, followed by v=2 and ct=26.
        assertTrue(list.getUrl(), list.getUrl().endsWith("?pid=PID1&pos=0&number=20&type=1&needUrl=1&v=2&ct=26"));
    }

    @Test
    public void failuresReachTheTaskAsTheHttpStatusOrMinusOne() {
        int[] codes = new int[2];
        BaseRequest task = new BaseRequest() {
            @Override
            public String getUrl() {
                return "http://x.example/";
            }

            @Override
            public void handleResponse(String response) {
            }

            @Override
            public void handleError(int errorCode, VolleyError error) {
                // The first call sees codes[0] == 0 and stores 503 there; the second sees 503 and
                // stores -1 in codes[1].
                codes[codes[0] == 0 ? 0 : 1] = errorCode;
            }
        };
        NetRequestManager.TaskErrorListener listener = new NetRequestManager.TaskErrorListener(task);
        // An error carrying a response passes its HTTP status, 503.
        listener.onErrorResponse(new VolleyError(new NetworkResponse(503, new byte[0], new HashMap<String, String>(), false)));
        // An error without a response, such as a timeout, passes -1.
        listener.onErrorResponse(new TimeoutError());
        assertEquals(503, codes[0]);
        assertEquals(-1, codes[1]);
    }

    @Test
    public void remoteDownloadRepliesBecomeEventCodes() {
        MainDbHelper.getInstance().init(RuntimeEnvironment.getApplication());
        RemoteDownloadCreateTaskReqTask create = new RemoteDownloadCreateTaskReqTask("PID1",
                new RemoteDownloadCreateTaskReqTask.CreateTaskInfo());
        // Three replies to one task: a parsed rtn, unparsable text and an HTTP failure each post a
        // CreateTaskEvent.
        create.handleResponse("{\"rtn\":45,\"tasks\":[]}");
        create.handleResponse("<html>");
        create.handleError(500, new VolleyError());
        // When the reply parses, rtn 45 becomes the event's error code.
        assertEquals(45, events.await(CreateTaskEvent.class, e -> e.getResponse() != null).getErrorCode());
        // Unparsable text gives -2, and the event still carries the task's request id as its
        // cookie.
        assertEquals(create.getRequestId(), events.await(CreateTaskEvent.class, e -> e.getErrorCode() == -2).getCookie());
        // An HTTP error gives -1 and no response.
        assertNull(events.await(CreateTaskEvent.class, e -> e.getErrorCode() == -1).getResponse());

        RemoteDownloadListReqTask list = new RemoteDownloadListReqTask("PID1", 0, 20, RemoteDownloadListReqTask.TYPE_COMPLETED, 1);
        // Only the two tasks in state 0 add to the totals: speedCount 100 + 50 = 150 and
        // lixian_vip_speedCount (10 + 20) + (5 + 0) = 35. The task in state 10 is still listed.
        list.handleResponse("{\"rtn\":0,\"tasks\":["
                + "{\"id\":\"1\",\"state\":0,\"speed\":100,\"path\":\"/data/a\",\"vipChannel\":{\"speed\":10},\"lixianChannel\":{\"speed\":20}},"
                + "{\"id\":\"2\",\"state\":0,\"speed\":50,\"path\":\"/data/b\",\"vipChannel\":{\"speed\":5},\"lixianChannel\":{\"speed\":0}},"
                + "{\"id\":\"3\",\"state\":10,\"speed\":70,\"path\":\"/data/c\",\"vipChannel\":{\"speed\":7},\"lixianChannel\":{\"speed\":7}}]}");
        RemoteDownloadTaskListEvent ok = events.await(RemoteDownloadTaskListEvent.class, e -> e.getErrorCode() == 0);
        assertEquals(150, ok.response.speedCount);
        assertEquals(35, ok.response.lixian_vip_speedCount);
        assertEquals(3, ok.response.getTasks().size());

        list.handleResponse("{\"rtn\":4}");
        // A reply with rtn 4 gives error -1 while still carrying the parsed response.
        assertEquals(4, events.await(RemoteDownloadTaskListEvent.class, e -> e.getErrorCode() == -1).response.getRtn());
        list.handleResponse("]");
        // Text that is not JSON gives -2 and a null response.
        assertNull(events.await(RemoteDownloadTaskListEvent.class, e -> e.getErrorCode() == -2).response);
    }
}
