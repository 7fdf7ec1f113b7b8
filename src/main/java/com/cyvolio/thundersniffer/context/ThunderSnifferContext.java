package com.cyvolio.thundersniffer.context;

/**
 * Holds the client info that the sniffer uses for its requests.
 */
public class ThunderSnifferContext {
    private static ClientInfo clientInfo = new ClientInfo();

    public static void setClientInfo(ClientInfo info) {
        clientInfo = info == null ? new ClientInfo() : info;
    }

    public static ClientInfo getClientInfo() {
        return clientInfo;
    }
}
