package com.drametro.workzcb.moudle.home.presenter;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.framework.base.presenter.BasePresenter;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.NearByCompanyEntity;
import com.drametro.workzcb.moudle.bean.NearByHomeTownEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.moudle.home.view.HomeView;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.util.ToastUtil;

import java.util.List;

/**
 * Every request here is bound to the caller's lifecycle transformer, and results reach the view
 * only while one is still attached, since a response can arrive after the view is gone.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * 获取工作类型 / 岗位
     * @param lifecycleTransformer
     */
    public void getSelectOptions( LifecycleTransformer lifecycleTransformer){
         // The two option lists are fetched one after the other, and the second request starts
         // only after the first succeeds. If the first fails, no toast is shown and getWorkType is
         // never called.
         WorkzcbApi.getInstance().selectOptions("2")
                  .compose(lifecycleTransformer)
                 .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                     @Override
                     public void _onError(String message) {

                     }

                     @Override
                     public void _onNext(List<SelectOptionsEntity> selectOptionsEntities) {
                         // Reuses the same transformer, so the inner request ends along with the
                         // outer lifecycle. The first result is captured here and delivered
                         // together with the second.
                         WorkzcbApi.getInstance().selectOptions("3")
                                 .compose(lifecycleTransformer)
                                 .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                                     @Override
                                     public void _onError(String message) {
                                         ToastUtil.show(message);
                                     }

                                     @Override
                                     public void _onNext(List<SelectOptionsEntity> type) {
                                         if(getView() !=null) {
                                             getView().getWorkType(selectOptionsEntities, type);
                                         }
                                     }
                                 });
                     }
                 });
    }

    /**
     * 获取家乡
     * @param lifecycleTransformer
     */
    public void getSelectOptionsOfHomeTown( LifecycleTransformer lifecycleTransformer){
        // Same chained pattern as getSelectOptions: "9" is requested only after "8" succeeds, and
        // getHomeTownScreen receives both lists at once.
        WorkzcbApi.getInstance().selectOptions("8")
                .compose(lifecycleTransformer)
                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onNext(List<SelectOptionsEntity> selectOptionsEntities) {
                        WorkzcbApi.getInstance().selectOptions("9")
                                .compose(lifecycleTransformer)
                                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                                    @Override
                                    public void _onError(String message) {
                                        ToastUtil.show(message);
                                    }

                                    @Override
                                    public void _onNext(List<SelectOptionsEntity> type) {
                                        if(getView() !=null) {
                                            getView().getHomeTownScreen(selectOptionsEntities, type);
                                        }
                                    }
                                });
                    }
                });

    }

    /**
     * 获取地区
     */
    public void  getCityData( LifecycleTransformer lifecycleTransformer ){
        // The area payload stays untyped and is handed to the view as the same object that was
        // received.
        WorkzcbApi.getInstance().chooseArea()
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<Object>() {
                    @Override
                    public void _onError(String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void _onNext(Object type) {
                        Gson gson=new Gson();
                        String json=gson.toJson(type);
                        if (getView()!=null){
                            getView().getCityView(type);
                        }
                    }
                });
    }

    /**
     * 获取附近家乡
     * @param latitude 纬度
     * @param longitude 经度
     * @param district 区
     * @param page
     * @param lifecycleTransformer
     */
    public void nearByHomeTown(final String latitude,final String longitude, String district ,
                               final String city,final String page, LifecycleTransformer lifecycleTransformer){
        WorkzcbApi.getInstance().nearByHomeTown(latitude,longitude,district,city,page)
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByHomeTownEntity>>() {
                    @Override
                    public void _onError(String message) {
                    }

                    // Returns false here, whereas getCityData keeps the ProgressObserver default
                    // for LoadingSW.
                    @Override
                    public boolean LoadingSW() {
                        return false;
                    }

                    @Override
                    public void _onNext(List<NearByHomeTownEntity> nearByHomeTownEntities) {
                        if (getView()!=null){
                            getView().nearByHomeTown(nearByHomeTownEntities);
                        }
                    }
                });
    }

    /**
     * 获取附近企业
     * @param latitude
     * @param longitude
     * @param page
     * @param nature
     * @param field
     * @param lifecycleTransformer
     */
    public void nearByCompany(String latitude, String longitude,final String page, String nature, String field, String posit, String vai , LifecycleTransformer lifecycleTransformer){
        LogUtil.e(">>> = "+page+"     district"+nature);

        // District and city are read from the CustomAppication static fields, not from the
        // parameters, so they must be set before this call. The nature parameter only appears in
        // the log, while field, posit and vai are sent.
        LogUtil.e(">>> = "+ CustomAppication.cityName+"     district"+CustomAppication.districtName);

        //page 无用
        WorkzcbApi.getInstance().nearByCompany(latitude,longitude,CustomAppication.cityName,
                CustomAppication.districtName,field,posit,vai)

                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByCompanyEntity>>() {
                    @Override
                    public boolean LoadingSW() {
                        return false;
                    }

                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onNext(List<NearByCompanyEntity> nearByCompanyEntities) {
                        if (getView()!=null){
                            getView().nearBCompany(nearByCompanyEntities);
                        }
                    }
                });

    }

    public void homeTRecomde(String page,LifecycleTransformer lifecycleTransformer){
        WorkzcbApi.getInstance().nearByCompany(page  ,"0.5"  ,"",""
                ,"","","")
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByCompanyEntity>>() {
                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onNext(List<NearByCompanyEntity> nearByHomeTownEntities) {
                        if (getView()!=null){
                            // An empty result shows a toast instead of calling the view, so the
                            // view keeps whatever it showed before. getRecommended, by contrast,
                            // forwards empty lists.
                            if (!nearByHomeTownEntities.isEmpty()){
                                getView().getRecommendCompany(nearByHomeTownEntities);
                            }else {
                                ToastUtil.show("暂无附近企业");
                            }

                        }
                    }
                });

    }

    /**
     * 获取推荐企业
     */
    public void getRecommended(String type, String page, LifecycleTransformer lifecycleTransformer){
        WorkzcbApi.getInstance().recommendCompany(type,page)
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByCompanyEntity>>() {
                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onNext(List<NearByCompanyEntity> nearByCompanyEntities) {
                        // Forwards the list even when empty, through the same callback that
                        // homeTRecomde uses.
                        if (getView()!=null){
                            getView().getRecommendCompany(nearByCompanyEntities);
                        }
                    }
                });
    }
}
