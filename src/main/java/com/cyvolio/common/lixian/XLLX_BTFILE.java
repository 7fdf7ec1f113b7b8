package com.cyvolio.common.lixian;

/**
 * One file inside a BT task: its index in the torrent, name, size and whether it is chosen.
 */
public class XLLX_BTFILE {
    public int fileindex;
    public String filename = "";
    public long filesize;
    public int pitchon;
}
