/*
 * Plain data holder for a comment, with post and comment text, media strings and a creation time.
 */
package com.drametro.workzcb.moudle.bean;

public class CommentListEntity {

        public int id;
        public String imgs;
        public String video;
        public String postContent;
        public String commentContent;
        public String created;

}
