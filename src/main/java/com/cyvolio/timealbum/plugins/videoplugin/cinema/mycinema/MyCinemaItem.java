/*
 * Gson model for one entry of MyCinemaResponse.data, describing a movie request and its answer.
 * Each public field is filled from the JSON name in its @SerializedName. @Expose keeps the field
 * included when the Gson instance handles only exposed fields. Fields missing from the JSON keep
 * their Java defaults: null for strings and 0 for numbers.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyCinemaItem {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("cyclopedia_id")
    public String cyclopediaId;

    @Expose
    @SerializedName("question_id")
    public String questionId;//问题ID
    @Expose
    @SerializedName("gold")
    public int gold;//金币

    @Expose
    @SerializedName("download_url")
    public String downloadUrl;//下载地址
    @Expose
    @SerializedName("rejection_content")
    public String rejectionContent;//拒绝理由

    @Expose
    @SerializedName("remark")
    public String remark;//回答备注

    @Expose
    @SerializedName("answer_status")
    public int answerStatus;//回答状态
    @Expose
    @SerializedName("question_status")
    public int questionStatus;//问题状态

    @Expose
    @SerializedName("average_grade")
    public String averageGrade;//平均评分
    @Expose
    @SerializedName("grade")
    public String grade;//评分

    @Expose
    @SerializedName("review")
    public String review;// 评论


    @Expose
    @SerializedName("user_id")
    public String userId;//用户ID
    @Expose
    @SerializedName("user_nick_name")
    public String userNickName;//用户昵称
    @Expose
    @SerializedName("from_nick_name")
    public String fromNickName;//来源用户昵称

    @Expose
    @SerializedName("placard_path")
    public String placardPath;//海报的url
    /**
     * Times stay as the raw strings received; nothing here parses them.
     */
    @Expose
    @SerializedName("create_time")
    public String createTime;//创建时间
    @Expose
    @SerializedName("update_time")
    public String updateTime;//更新时间

    @Expose
    @SerializedName("movie_name")
    public String movieName;//影片名称
    @Expose
    @SerializedName("definition")
    public String definition;//清晰度
    @Expose
    @SerializedName("movie_types")
    public String movieTypes;//影片类型

    @Expose
    @SerializedName("subtitle_flag")
    public int subtitleFlag;//是否有字幕
    @Expose
    @SerializedName("rare_movie_flag")
    public int rareMovieFlag;//是否稀有影片

    @Expose
    @SerializedName("achieve_question_count")
    public int achieveQuestionCount;//已回答求片个数

    @Expose
    @SerializedName("answer_file_name")
    public String answerFileName;//回答的文件名
    @Expose
    @SerializedName("answer_file_size")
    public long answerFileSize;//回答文件的大小

}
