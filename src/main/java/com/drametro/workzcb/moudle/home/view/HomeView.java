/*
 * Callback contract that HomePresenter calls once each request succeeds, with one method per kind
 * of response. Each method receives the list that was decoded, or a raw Object for the area data.
 */
package com.drametro.workzcb.moudle.home.view;

import com.drametro.workzcb.framework.base.loading.PageStateView;
import com.drametro.workzcb.moudle.bean.NearByCompanyEntity;
import com.drametro.workzcb.moudle.bean.NearByHomeTownEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;

import java.util.List;

public interface HomeView extends PageStateView {
    //全部岗位：
    void getWorkType(List<SelectOptionsEntity> workTypes, List<SelectOptionsEntity> companyTypes);

    /**
     * nations come from option "8" and provinces from "9", delivered together.
     */
    void getHomeTownScreen(List<SelectOptionsEntity> nations, List<SelectOptionsEntity> provinces);
    //附近家乡
    void nearByHomeTown(List<NearByHomeTownEntity> list);
    //附近企业
    void nearBCompany(List<NearByCompanyEntity> list);

    //地区
    void getCityView(Object list);

    /**
     * Called by homeTRecomde, which never passes an empty list, and by getRecommended, which may
     * pass one.
     */
    void getRecommendCompany(List<NearByCompanyEntity> list);
}
