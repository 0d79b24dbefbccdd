/*
 * Groups the three lists of the home screen response. The nested companyListBean and postListBean
 * each hold one company or one post, and their field names, adress included, are kept as they
 * stand.
 */
package com.drametro.workzcb.moudle.bean;

import java.util.List;

/**
 * 首页：轮播图、优质企业和工友圈动态
 */
public class CompanyEntity {
    public List<BannerEntity> bannerList;
    public List<companyListBean> companyList;
    public List<postListBean> postList;

    public static class companyListBean {
        public int userId;
        public String name;
        public String imgs;
    }

    public static class postListBean {
        public String adress;
        public String nickname;
        public String content;
        public String avatar;
    }
}
