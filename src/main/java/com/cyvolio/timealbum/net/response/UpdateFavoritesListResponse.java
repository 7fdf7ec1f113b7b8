package com.cyvolio.timealbum.net.response;

/**
 * Reply of the favourites upload (localtoyun).
 */
public class UpdateFavoritesListResponse {
    public int resultCode;
    public long timeStamp;
    public String resultmessage;
}
