package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import de.greenrobot.event.EventBus;

import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;

public class SSDPSearch extends BaseSearch {

    public static final String NAME = "SSDPSearch";

    private static final String UUID_PREFIX = "uuid:";

    private static final String TAG = SSDPSearch.class.getSimpleName();

    /**
     * The SSDP group; the system property ssdp.address points it elsewhere (a run or a test on one machine).
     */
    private static final String SSDP_ADDRESS = System.getProperty("ssdp.address", "239.255.255.250");

    /**
     * Reused for every receive; datagrams longer than 8192 bytes are cut to this size.
     */
    private byte[] buffer = new byte[8192];

    static {
        SEARCH_REQUEST.append("M-SEARCH * HTTP/1.1\r\n");
        SEARCH_REQUEST.append("Host: ").append(SSDP_ADDRESS + ":1900").append(
                "\r\n");
        SEARCH_REQUEST
                .append("ST: urn:schemas-upnp-org:device:MediaServer:")
                .append("\r\n");
        SEARCH_REQUEST.append("MAN: \"ssdp:discover\"\r\n");
        // MX asks responders to reply within 3 seconds, and the blank line ends the header block
        // as HTTP framing requires.
        SEARCH_REQUEST.append("MX: 3\r\n\r\n");// 3s

        String[] splits = SSDP_ADDRESS.split("\\.");
        for (int i = 0; i < 4; i++) {
            BROADCAST_ADDRESS[i] = (byte) (Integer.parseInt(splits[i]) & 0xFF);
        }
    }

    @Override
    protected void sendRequest() {
        if (getSocket() != null) {
            try {
                byte[] sendData = SEARCH_REQUEST.toString().getBytes();
                DatagramPacket sendPacket = new DatagramPacket(sendData,
                        sendData.length, InetAddress.getByAddress("device",
                        BROADCAST_ADDRESS), 1900);
                getSocket().send(sendPacket);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void receiveResponse() {
        try {
            for (int i = 0; i < buffer.length; i++)
                buffer[i] = 0;
            DatagramPacket recievePacket = new DatagramPacket(buffer, buffer.length);
            // Caps each receive at 100 ms. On a quiet network the SocketTimeoutException is caught
            // below, and the loop can then recheck isTimedOut.
            getSocket().setSoTimeout(100);
            getSocket().receive(recievePacket);
            String response = new String(buffer, 0, recievePacket.getLength());
            if (response.contains(DEVICE_MARKER)) {
                Matcher matcher = IP_URL_PATTERN.matcher(response);
                if (matcher.find()) {
                    int start = response.indexOf(UUID_PREFIX);
                    // 41 characters cover uuid: plus a 36-character UUID. A reply with no uuid: or
                    // too short after it is ignored.
                    if (start < 0 || start + 41 > response.length()) {
                        return;
                    }
                    String deviceId = response.substring(start, start + 41).replaceAll(
                            UUID_PREFIX, "").toUpperCase();
                    EventBus.getDefault().post(
                            new LanSearchEvent(deviceId, "", matcher.group().replace("http://", "")));
                }

            }
        } catch (IOException e) {
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected DatagramSocket getSocket() {
        return socket;
    }
}
