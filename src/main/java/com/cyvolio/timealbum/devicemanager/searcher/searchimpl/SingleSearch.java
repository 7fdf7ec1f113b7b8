/*
 * Discovers devices by UDP broadcast on the local subnet. sendRequest derives the .255 address
 * from the phone's own IPv4 address and sends a small JSON query to port 19000; the BaseSearch
 * loop then calls receiveResponse repeatedly. A reply is accepted only when it parses as JSON, has
 * rtn equal to 0 and has an id containing DEVICE_MARKER. Its id, name and ip then go out as a
 * LanSearchEvent.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import android.text.TextUtils;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSearch extends BaseSearch {

    public static final String NAME = "SingleSearch";

    private static final String TAG = SingleSearch.class.getSimpleName();

    /**
     * Reused for every receive; replies longer than 512 bytes are truncated.
     */
    private byte[] buffer = new byte[512];

    @Override
    protected DatagramSocket getSocket() {
        return socket;
    }

    /**
     * Returns null when no local IP is found, when the IP has no dotted-quad part, or when the
     * lookup throws; a null result makes sendRequest skip sending.
     */
    private byte[] getBroadcastAddress() {
        byte[] address = null;

        try {
            String localIp = NetworkUtil.getLocalIpAddress(TimeAlbumApplication.getInstance());
            if (!TextUtils.isEmpty(localIp)) {
                Pattern p = Pattern
                        .compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");
                Matcher m = p.matcher(localIp);
                if (m.find()) {
                    XLLog.d(TAG, "getIpAddress ip = " + m.group());
                    String ip01 = m.group(1);
                    String ip02 = m.group(2);
                    String ip03 = m.group(3);
                    byte broadcastIp04 = (byte) 255;
                    address = new byte[]{(byte) (Integer.valueOf(ip01)).intValue(),
                            (byte) (Integer.valueOf(ip02)).intValue(),
                            (byte) (Integer.valueOf(ip03)).intValue(), broadcastIp04};
                }
            }
        } catch (SocketException e) {
            XLLog.d(TAG, "getIpAddress SocketException");
        } catch (NumberFormatException e) {
            XLLog.d(TAG, "getIpAddress NumberFormatException");
        }

        return address;
    }

    @Override
    protected void sendRequest() {

        XLLog.d(TAG, "发送(单播) ENTER");

        try {
            byte[] singleAddress = getBroadcastAddress();
            // Without a target address nothing is sent, yet the receive loop still runs
            // afterwards.
            if (singleAddress == null) {
                return;
            }
            String request = "{\"type\":0,\"seq\":1}";

            byte[] sendData = request.getBytes();
            DatagramPacket sendPacket = new DatagramPacket(sendData,
                    sendData.length, InetAddress.getByAddress(singleAddress),
                    19000);
            if (getSocket() != null) {
                getSocket().send(sendPacket);
            }

        } catch (UnknownHostException e) {
            XLLog.d(TAG, "发送(单播) UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            XLLog.d(TAG, "发送(单播) IOException");
            e.printStackTrace();
        }

        XLLog.d(TAG, "发送(单播) 结束");
    }

    @Override
    protected void receiveResponse() {
        try {
            XLLog.d(TAG, "接收(单播) ENTER");
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = 0;
            }
            DatagramPacket recievePacket = new DatagramPacket(buffer,
                    buffer.length);
            // Limits each wait to 100 ms. The resulting SocketTimeoutException is an IOException
            // and is logged below, so the loop can recheck isTimedOut.
            getSocket().setSoTimeout(100);
            getSocket().receive(recievePacket);

            // Only the bytes actually received are decoded, so the zeroed tail of the buffer is
            // never read.
            String response = new String(buffer, 0, recievePacket.getLength());

            try {
                JSONObject root = new JSONObject(response);

                // A reply without rtn reads as -1 and is dropped, as is any nonzero code.
                int rtn = root.optInt("rtn", -1);
                if (rtn == 0) {
                    String ip = root.optString("ip", "");
                    String id = root.optString("id", "");
                    String name = root.optString("name", "");
                    // Missing fields default to empty strings, so a reply with no id fails this
                    // check and posts nothing.
                    if (id.contains(DEVICE_MARKER)) {
                        XLLog.d(TAG, "发现近场设备（单播）：" + response);
                        EventBus.getDefault().post(new LanSearchEvent(id, name, ip));
                    }
                }
            } catch (JSONException e) {
            }
        } catch (IOException e) {
            XLLog.d(TAG, "IOException 接收(单播)");
        } catch (NullPointerException e) {
        }
    }
}
