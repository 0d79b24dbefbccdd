/*
 * Fetches the home-screen data from the WorkzcbApi singleton and passes each result to the
 * attached HomeView. Each public method builds one Rx request, composes it with the caller's
 * LifecycleTransformer and subscribes through safeSubscribe. The observer is either an
 * ErrorHandlingObserver or a ProgressObserver, and its _onNext forwards the result to the view
 * only while getView() is non-null. getSelectOptions and getSelectOptionsOfHomeTown chain two
 * selectOptions requests, so the view gets both lists in a single call. Several observers leave
 * _onError empty, so on those failures the view is simply never called.
 */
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

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * 获取工作类型 / 岗位
     * @param lifecycleTransformer
     */
    public void getSelectOptions( LifecycleTransformer lifecycleTransformer){
         // Option code "2" is requested first and its list becomes workTypes. The "3" request
         // starts only when that list arrives, so getWorkType receives both lists together. If
         // this first request fails, the chain ends with no toast and no view call, because its
         // _onError is empty.
         WorkzcbApi.getInstance().selectOptions("2")
                  .compose(lifecycleTransformer)
                 .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                     @Override
                     public void _onError(String message) {

                     }

                     @Override
                     public void _onNext(List<SelectOptionsEntity> workTypes) {
                         // This runs inside the outer _onNext, so the inner observer captures
                         // workTypes. The same lifecycleTransformer is reused, so both requests
                         // stop when that lifecycle ends. If this second request fails, the
                         // message is toasted and getWorkType is not called.
                         WorkzcbApi.getInstance().selectOptions("3")
                                 .compose(lifecycleTransformer)
                                 .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                                     @Override
                                     public void _onError(String message) {
                                         ToastUtil.show(message);
                                     }

                                     @Override
                                     public void _onNext(List<SelectOptionsEntity> companyTypes) {
                                         // The view may have been detached by the time the
                                         // response arrives, so the call is skipped rather than
                                         // made on a null view.
                                         if(getView() !=null) {
                                             getView().getWorkType(workTypes, companyTypes);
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
        // This is the same two-step chain as getSelectOptions: "8" yields nations, then "9" yields
        // provinces, and getHomeTownScreen gets both lists. An error on the first step is
        // swallowed, while an error on the second is toasted.
        WorkzcbApi.getInstance().selectOptions("8")
                .compose(lifecycleTransformer)
                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onNext(List<SelectOptionsEntity> nations) {
                        WorkzcbApi.getInstance().selectOptions("9")
                                .compose(lifecycleTransformer)
                                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                                    @Override
                                    public void _onError(String message) {
                                        ToastUtil.show(message);
                                    }

                                    @Override
                                    public void _onNext(List<SelectOptionsEntity> provinces) {
                                        if(getView() !=null) {
                                            getView().getHomeTownScreen(nations, provinces);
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
        // Unlike the option requests, this one uses a ProgressObserver. The response is not mapped
        // to a typed bean here, so getCityView receives the same untyped Object that arrived, and
        // errors are toasted.
        WorkzcbApi.getInstance().chooseArea()
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<Object>() {
                    @Override
                    public void _onError(String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void _onNext(Object areaData) {
                        Gson gson=new Gson();
                        String json=gson.toJson(areaData);
                        if (getView()!=null){
                            getView().getCityView(areaData);
                        }
                    }
                });
    }

    /**
     * 获取附近家乡
     * @param coordinate 经度,纬度
     * @param distance 距离
     * @param province 籍贯
     * @param sex
     * @param nation
     * @param lifecycleTransformer
     */
    public void nearByHomeTown(final String coordinate,final String distance, String province ,
                               final String sex,final String nation, LifecycleTransformer lifecycleTransformer){
        // The five arguments go to the API unchanged and in the order received. Errors are
        // ignored, so on failure nearByHomeTown on the view is never called.
        WorkzcbApi.getInstance().nearByHomeTown(coordinate,distance,province,sex,nation)
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByHomeTownEntity>>() {
                    @Override
                    public void _onError(String message) {
                    }

                    // This returns false, overriding the ProgressObserver hook for this request
                    // only. getCityView's request keeps the base behaviour.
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
     * @param coordinate
     * @param distance
     * @param city
     * @param district
     * @param workTypeIds
     * @param lifecycleTransformer
     */
    public void nearByCompany(String coordinate, String distance,final String city, String district, String workTypeIds, String companyTypeIds, String recruitType , LifecycleTransformer lifecycleTransformer){
        LogUtil.e(">>> = "+city+"     district"+district);

        // District and city are read from the CustomAppication static fields, not from the
        // parameters, so they must be set before this call. The city and district parameters only
        // appear in the log, while workTypeIds, companyTypeIds and recruitType are sent.
        LogUtil.e(">>> = "+ CustomAppication.cityName+"     district"+CustomAppication.districtName);

        //city 无用
        WorkzcbApi.getInstance().nearByCompany(coordinate,distance,CustomAppication.cityName,
                CustomAppication.districtName,workTypeIds,companyTypeIds,recruitType)

                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByCompanyEntity>>() {
                    // As in nearByHomeTown, this returns false. The empty _onError means a failed
                    // request produces no nearBCompany call at all.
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

    /**
     * Reuses the nearByCompany endpoint to fetch recommendations around coordinate. It uses a
     * fixed distance of "0.5" and sends city, district and all filters as empty strings. Unlike
     * nearByCompany, it therefore does not depend on the CustomAppication fields, and only the
     * coordinate varies between calls.
     */
    public void homeTRecomde(String coordinate,LifecycleTransformer lifecycleTransformer){
        WorkzcbApi.getInstance().nearByCompany(coordinate  ,"0.5"  ,"",""
                ,"","","")
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByCompanyEntity>>() {
                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onNext(List<NearByCompanyEntity> nearByCompanyEntities) {
                        if (getView()!=null){
                            // An empty result never reaches the view; the user sees a toast
                            // instead. So from this method getRecommendCompany is only called with
                            // at least one company. getRecommended, which feeds the same view
                            // method, passes empty lists through.
                            if (!nearByCompanyEntities.isEmpty()){
                                getView().getRecommendCompany(nearByCompanyEntities);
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
    public void getRecommended(String companyId, String isClaim, LifecycleTransformer lifecycleTransformer){
        // Requests companies for the given companyId and isClaim flag. The list goes to
        // getRecommendCompany, the same callback homeTRecomde uses, so the view cannot tell which
        // request produced it. Errors are swallowed.
        WorkzcbApi.getInstance().recommendCompany(companyId,isClaim)
                .compose(lifecycleTransformer)
                .safeSubscribe(new ProgressObserver<List<NearByCompanyEntity>>() {
                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onNext(List<NearByCompanyEntity> nearByCompanyEntities) {
                        if (getView()!=null){
                            getView().getRecommendCompany(nearByCompanyEntities);
                        }
                    }
                });
    }
}
