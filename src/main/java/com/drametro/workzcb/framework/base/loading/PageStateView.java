package com.drametro.workzcb.framework.base.loading;

/**
 * 界面状态切换
 */
public interface PageStateView extends BaseView{
    /**
     * 正常显示内容
     */
    void content();

    /**
     * 正在加载
     */
    void loading();
    /**
     * 要验证登陆的加载
     */
    void checkLogin();

    /**
     * 错误
     */
    void error(String errMsg);

    /**
     * 空白
     */
    void empty();

    /**
     * 无网
     */
    void noNet();





}
