/*
 * Data holder for a post, with author fields, media strings, int counters and flags, and its list
 * of replies.
 */
package com.drametro.workzcb.moudle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostListEntity {

    public int id;
    public int isFollow;
    public int isGood;
    /**
     * Gson reads and writes this field under the JSON key nativePlace rather than native_place.
     */
    @SerializedName("nativePlace")
    public String native_place;
    public int userId;
    public String nick;
    public String avatar;
    public String content;
    public String imgs;
    public String video;
    public int goods;
    public int collects;
    public int shares;
    public int type;
    public int comments;
    public String created;
    public List<ReplyCommentListEntity> commentList;
    /**
     * The only field given an explicit initial value, 0, which equals the int default anyway.
     */
    public int postion = 0;
    public String videoFace;
    public int isCollect;
    public String video_time;



}
