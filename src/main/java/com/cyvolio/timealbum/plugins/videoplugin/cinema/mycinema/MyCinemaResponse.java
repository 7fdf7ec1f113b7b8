/*
 * Gson model for a MyCinemaRequestTask reply: the fields of _BaseResponse plus total_num and one
 * page of MyCinemaItem entries in data.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvolio.timealbum.devicemanager.dev.net.response._BaseResponse;

import java.util.List;

public class MyCinemaResponse extends _BaseResponse {

    @Expose
    @SerializedName("total_num")
    public int totalNum;

    @Expose
    @SerializedName("data")
    public List<MyCinemaItem> data;

}
