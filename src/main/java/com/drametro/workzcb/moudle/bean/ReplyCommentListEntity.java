/*
 * Serializable reply record; every field is a String except the int comments, so ids such as
 * postId and userId arrive as text.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class ReplyCommentListEntity implements Serializable {

    public String id;
    public String postId;
    public String userId;
    public String nick;
    public String replyNick;
    public String canReply;
    public String avatar;
    public String content;
    public String created;
    public int comments;
}
