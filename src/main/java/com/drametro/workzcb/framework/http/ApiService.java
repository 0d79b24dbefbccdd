/*
 * Declares the server endpoints as a Retrofit interface; ApiClient.createService turns it into a
 * working client. Each annotation gives a path relative to the base URL, and the parameters become
 * form fields, multipart parts, a raw body or query entries. Every method returns an RxJava
 * Observable that emits the converted response, which most methods wrap in BaseEntity. uploadFile
 * and downloadFile take a full URL through @Url, and downloadFile is the only GET. Its @Streaming
 * lets the body be read as it arrives instead of being buffered whole.
 */
package com.drametro.workzcb.framework.http;

import com.drametro.workzcb.framework.base.basebean.BaseEntity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.base.basebean.SimpleStringEntity;
import com.drametro.workzcb.moudle.bean.BannerEntity;
import com.drametro.workzcb.moudle.bean.ChargeCoinEntity;
import com.drametro.workzcb.moudle.bean.CoinDetailsEntity;
import com.drametro.workzcb.moudle.bean.CoinMissionEntity;
import com.drametro.workzcb.moudle.bean.CollectCompanyEntity;
import com.drametro.workzcb.moudle.bean.CommentListEntity;
import com.drametro.workzcb.moudle.bean.CompanyDetailsEntity;
import com.drametro.workzcb.moudle.bean.CompanyEntity;
import com.drametro.workzcb.moudle.bean.FollowCountEntity;
import com.drametro.workzcb.moudle.bean.NearByCompanyBean;
import com.drametro.workzcb.moudle.bean.NearByCompanyEntity;
import com.drametro.workzcb.moudle.bean.NearByHomeTownEntity;
import com.drametro.workzcb.moudle.bean.PhoneSEntity;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.bean.RedPacketRecordtionEntity;
import com.drametro.workzcb.moudle.bean.ReplyCommentListEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.moudle.bean.ShareUrlEntity;
import com.drametro.workzcb.moudle.bean.UnReadMessage;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.bean.UserMessage;
import com.drametro.workzcb.moudle.bean.VersionEntity;
import com.drametro.workzcb.moudle.bean.VoucherEntity;
import com.drametro.workzcb.moudle.bean.VoucherFriendEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.moudle.bean.WebDealEntity;
import com.drametro.workzcb.moudle.bean.WorkRecordEntity;
import com.drametro.workzcb.moudle.bean.companySearch;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 上传文件
     */
    @Multipart
    @POST()
    Observable<ResponseBody> uploadFile(@Url String url, @Part MultipartBody.Part file);

    /**
     * description: 登录
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseEntity<String>> login(@Field("type") String type, @Field("account") String account, @Field("password") String password);


    /**
     * description: 注册
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseEntity<String>> regster(@FieldMap HashMap<String, String> params);

    /**
     * description: 保存个人资料
     */
    @FormUrlEncoded
    @POST("api/worker/saveWorker")
    Observable<BaseEntity<String>> savePersonalFile(@FieldMap HashMap<String, String> params);


    /**
     * description: 保存身份证信息
     */
    @FormUrlEncoded
    @POST("api/worker/saveIdCard")
    Observable<BaseEntity<String>> saveIdCard(@FieldMap HashMap<String, String> params);

    /**
     * description: 填写简历
     */
    @FormUrlEncoded
    @POST("api/worker/saveResume")
    Observable<BaseEntity<String>> saveResume(@FieldMap HashMap<String, String> params);

    /**
     * description: 保存期望工作
     */
    @FormUrlEncoded
    @POST("api/worker/saveWorkhope")
    Observable<BaseEntity<String>> saveWorkhope(@FieldMap HashMap<String, String> params);

    /**
     * description: 保存期望工作+简历
     */
    @FormUrlEncoded
    @POST("api/worker/saveWorkhopeAndResume")
    Observable<BaseEntity<List<CoinMissionEntity>>> saveWorkhopeAndResume(@FieldMap HashMap<String, String> params);



    /**
     * description: 获取验证码
     */
    @FormUrlEncoded
    @POST("api/vcode")
    Observable<BaseEntity<String>> getCode(@Field("mobile") String mobile, @Field("type") String type, @Field("act") String act);

    /**
     * description: 上传单张图片
     */
    @POST("main/uploads/uploadimg")
    Observable<BaseEntity<SimpleStringEntity>> uploadImage(@Body RequestBody file);

    /**
     * description: 上传视频
     */
    @POST("main/uploads/uploadVideo")
    Observable<BaseEntity<SimpleStringEntity>> uploadVideo(@Body okhttp3.RequestBody file);

    /**
     * description: 上传多张图片
     */
    @Multipart
    @POST("main/uploads/uploadimgall")
    Observable<BaseEntity<BaseListEntity<String>>> uploadImageAll(@Part() MultipartBody.Part[] images, @QueryMap Map<String,String> widths,@QueryMap Map<String,String> heights);


    /**
     * description: 获取用户信息
     */
    @POST("api/user/userinfo")
    Observable<BaseEntity<UserInfoEntity>> userInfo();


    /**
     * description: 首页轮播图
     */
    @FormUrlEncoded
    @POST("api/banner")
    Observable<BaseEntity<List<BannerEntity>>> bannerData(@FieldMap HashMap<String, String> params);

    /**
     * description: 文本数据处理
     */
    @FormUrlEncoded
    @POST("api/richtext")
    Observable<BaseEntity<WebDealEntity>> wenDeal(@Field("title") String title);


    /**
     * description: 忘记密码
     */
    @FormUrlEncoded
    @POST("api/user/forget")
    Observable<BaseEntity<String>> forget(@Field("type") String type, @Field("mobile")String mobile, @Field("password") String password, @Field("vcode")String vcode,@Field("username") String username);
    /**
     * description: 微信登陆
     */
    @FormUrlEncoded
    @POST("api/user/weixinLogin")
    Observable<BaseEntity<String>> wxLogin(@FieldMap HashMap<String, String> params);

    /**
     * description: 设置静默
     */
    @FormUrlEncoded
    @POST("api/user/setSilence")
    Observable<BaseEntity<String>> silence(@FieldMap HashMap<String, String> params);


    /**
     * description: 帖子分享
     */
    @FormUrlEncoded
    @POST("api/post/share")
    Observable<BaseEntity<String>> share(@FieldMap HashMap<String, String> params);

    /**
     * description: 发布工作圈
     */
    @FormUrlEncoded
    @POST("api/post/publish")
    Observable<BaseEntity<String>> releasePost(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取交流圈信息
     */
    @FormUrlEncoded
    @POST("api/post/list")
    Observable<BaseEntity<BaseListEntity<PostListEntity>>> homePostList(@FieldMap HashMap<String, String> params);

    /**
     * description: 帖子详情
     */
    @FormUrlEncoded
    @POST("api/post/detail")
    Observable<BaseEntity<PostListEntity>> postDetails(@FieldMap HashMap<String, String> params);

    /**
     * description: 点赞
     */
    @FormUrlEncoded
    @POST("api/post/good")
    Observable<BaseEntity<String>> postPrise(@Field("id") int id);

    /**
     * description: 收藏
     */
    @FormUrlEncoded
    @POST("api/post/collect")
    Observable<BaseEntity<String>> postCollect(@Field("id") int id);

    /**
     * description: 回复文章
     */
    @FormUrlEncoded
    @POST("api/post/comment")
    Observable<BaseEntity<String>> replyComment(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取评论信息
     */
    @FormUrlEncoded
    @POST("api/post/comments")
    Observable<BaseEntity<BaseListEntity<CommentListEntity>>> commentList(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取回复列表
     */
    @FormUrlEncoded
    @POST("api/post/commentList")
    Observable<BaseEntity<BaseListEntity<ReplyCommentListEntity>>> postCommentList(@FieldMap HashMap<String, String> params);


    /**
     * description: 投诉举报
     */
    @FormUrlEncoded
    @POST("api/post/report")
    Observable<BaseEntity<String>> reportComplain(@FieldMap HashMap<String, String> params);

    /**
     * description: 提交意见反馈
     */
    @FormUrlEncoded
    @POST("api/feedback")
    Observable<BaseEntity<String>> feedBack(@FieldMap HashMap<String, String> params);

    /**
     * description: 工作管理
     */
    @FormUrlEncoded
    @POST("api/worker/experience")
    Observable<BaseEntity<BaseListEntity<WorkRecordEntity>>> workRecord(@FieldMap HashMap<String, String> params);

    /**
     * description: 新版本
     */
    @FormUrlEncoded
    @POST("api/lastVersion")
    Observable<BaseEntity<VersionEntity>> getLastVersion(@FieldMap HashMap<String, String> params);

    /**
     * description: 微信绑定账户
     */
    @FormUrlEncoded
    @POST("api/user/wxBind")
    Observable<BaseEntity<String>> wxBind(@Field("mobile") String mobile, @Field("password")String password, @Field("openid") String openid, @Field("registerType")String registerType);

    /**
     * description: 所有选项系统配置
     */
    @FormUrlEncoded
    @POST("api/options")
    Observable<BaseEntity<List<SelectOptionsEntity>>> selectOptions(@FieldMap HashMap<String, String> params);


    /**
     * description: 身份确认
     */
    @FormUrlEncoded
    @POST("api/worker/confirm")
    Observable<BaseEntity<String>> workerConfim(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取附近公司
     */
    @FormUrlEncoded
    @POST("api/company/list")
    Observable<BaseEntity<List<NearByCompanyEntity>>> nearByCompany(@FieldMap HashMap<String, String> params);

    /**
     * description: 附近同乡
     */
    @FormUrlEncoded
    @POST("api/worker/list")
    Observable<BaseEntity<List<NearByHomeTownEntity>>> nearByHomeTown(@FieldMap HashMap<String, String> params);


    /**
     * description: 绑定微信
     */
    @FormUrlEncoded
    @POST("api/user/insertUserBindWX")
    Observable<BaseEntity<String>> insertUserBindWX(@Field("openid") String openid, @Field("mobile") String mobile, @Field("checkCode") String checkCode, @Field("type")String type);

    /**
     * description: 推荐公司
     */
    @FormUrlEncoded
    @POST("api/company/recommend")
    Observable<BaseEntity<List<NearByCompanyEntity>>> recommendCompany(@FieldMap HashMap<String, String> params);

    /**
     * description: 拨打电话
     */
    @FormUrlEncoded
    @POST("api/worker/call")
    Observable<BaseEntity<String>> callCompany(@FieldMap HashMap<String, String> params);

    /**
     * description: 拨打电话记录
     */
    @FormUrlEncoded
    @POST("api/worker/callResult")
    Observable<BaseEntity<String>> callResult(@FieldMap HashMap<String, String> params);

    /**
     * description: 上传位置信息
     */
    @FormUrlEncoded
    @POST("api/worker/location")
    Observable<BaseEntity<String>> postLocation(@Field("coordinate") String coordinate);

    /**
     * description: 删除圈子内文章
     */
    @FormUrlEncoded
    @POST("api/post/delete")
    Observable<BaseEntity<String>> deleteMyPost(@FieldMap HashMap<String, String> params);

    /**
     * description: 确认邀请
     */
    @FormUrlEncoded
    @POST("wgb/worker/confirm")
    Observable<BaseEntity<String>> confirm(@Field("companyId") String companyId);

    /**
     * description: 拒绝邀请
     */
    @FormUrlEncoded
    @POST("wgb/worker/reject")
    Observable<BaseEntity<String>> reject(@Field("companyId") int companyId);

    /**
     * description: 拒绝邀请
     */
    @FormUrlEncoded
    @POST("api/worker/reject")
    Observable<BaseEntity<String>> rejectWork(@FieldMap HashMap<String, String> params);
    /**
     * description: 查询公司消息纠正
     */
    @FormUrlEncoded
    @POST("wgb/worker/addInconformityWork")
    Observable<BaseEntity<String>> addInconformityWork(@Field("userId") String userId);


    /**
     * description: 获取用户的充值列表
     */
    @FormUrlEncoded
    @POST("api/fin/rechargeItems")
    Observable<BaseEntity<List<ChargeCoinEntity>>> chargeCoin(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取用户积分任务列表
     */
    @POST("api/user/pointStatus")
    Observable<BaseEntity<List<CoinMissionEntity>>> coinMission();

    /**
     * description: 获取用户积分明细列表
     */
    @FormUrlEncoded
    @POST("api/user/pointLog")
    Observable<BaseEntity<BaseListEntity<CoinDetailsEntity>>> coinDetails(@FieldMap HashMap<String, String> params);

    /**
     * description: 创建充值订单
     */
    @FormUrlEncoded
    @POST("api/fin/createOrder")
    Observable<BaseEntity<Object>> createOrder(@FieldMap HashMap<String, String> params);

    /**
     * description: 查询默认公司
     */
    @FormUrlEncoded
    @POST("api/company/search")
    Observable<BaseEntity<BaseListEntity<NearByCompanyEntity>>> searchCompany(@FieldMap HashMap<String, String> params);


    /**
     * description: 公司详情
     */
    @FormUrlEncoded
    @POST("api/company/detail")
    Observable<BaseEntity<CompanyDetailsEntity>> companyDetails(@Field("id") int id, @Field("isClaim") String isClaim, @Field("type") int type);

    /**
     * description: 查询公司中心经纬度
     */
    @FormUrlEncoded
    @POST("api/index/companySearch")
    Observable<BaseEntity<companySearch>> companySearch(@Field("city") String city, @Field("vendor") String vendor);

    /**
     * description: 搜索公司
     */
    @FormUrlEncoded
    @POST("api/company/newSearch")
    Observable<BaseEntity<BaseListEntity<NearByCompanyEntity>>> newSearch(@FieldMap HashMap<String, String> params);

    /**
     * description: 删除评论
     */
    @FormUrlEncoded
    @POST("api/post/commentDel")
    Observable<BaseEntity<String>> commentDel(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取收藏列表
     */
    @FormUrlEncoded
    @POST("api/post/collects")
    Observable<BaseEntity<BaseListEntity<PostListEntity>>> postCollects(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取附近公司
     */
    @FormUrlEncoded
    @POST("api/index/queryNearByCompany")
    Observable<BaseEntity<List<NearByCompanyBean>>> queryNearByCompany(@Field("companyType") String companyType, @Field("coordinate") String coordinate);

    /**
     * description: 获取热门公司
     */
    @FormUrlEncoded
    @POST("api/index/queryIndexBannerAndCommunityGoodCompany")
    Observable<BaseEntity<CompanyEntity>> queryIndexBannerAndCommunityGoodCompany(@Field("type") int type);

    /**
     * description: 我的消息
     */
    @FormUrlEncoded
    @POST("api/message/queryUserMessage")
    Observable<BaseEntity<List<UserMessage>>> queryUserMessage(@Field("type") int type);

    /**
     * description: 获取未读消息
     */
    @POST("api/message/queryUnReadMessage")
    Observable<BaseEntity<UnReadMessage>> queryUnReadMessa();

    /**
     * description: 读取消息
     */
    @FormUrlEncoded
    @POST("api/message/readMessage")
    Observable<BaseEntity<Object>> readMessage(@Field("msgId") int msgId);

    /**
     * description: 获取我收藏的公司
     */
    @FormUrlEncoded
    @POST("api/worker/follows")
    Observable<BaseEntity<BaseListEntity<CollectCompanyEntity>>> collectCompanyList(@FieldMap HashMap<String, String> params);

    /**
     * description: 获取收藏公司数据
     */
    @FormUrlEncoded
    @POST("api/worker/followCount")
    Observable<BaseEntity<FollowCountEntity>> followCount(@FieldMap HashMap<String, String> params);

    /**
     * description: 收藏公司
     */
    @FormUrlEncoded
    @POST("api/worker/follow")
    Observable<BaseEntity<String>> collectCompany(@Field("targetUserId") int targetUserId);

    /**
     * description: 联系我们
     */
    @POST("api/contactUs")
    Observable<BaseEntity<String>> contactUs();

    /**
     * description: 查看消息
     */
    @FormUrlEncoded
    @POST("message/queryMessageById")
    Observable<BaseEntity<Object>>queryMessageById(@Field("msgId") int msgId);

    /**
     * description: 选择区域
     */
    @POST("api/area")
    Observable<BaseEntity<Object>> chooseArea();
    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * description: 钱包及提现记录
     */
    @FormUrlEncoded
    @POST("api/redPacket/withdrawalList")
    Observable<BaseEntity<WalltEntity>> withdrawalListRedPacket(@Field("pageNum") int pageNum);

    /**
     * description: 钱包余额与兑换券
     */
    @POST("api/redPacket/userRedPacket")
    Observable<BaseEntity<WalltEntity>> getRPUserRedPacket();

    /**
     * description: 红包领取记录
     */
    @FormUrlEncoded
    @POST("api/redPacket/recordList")
    Observable<BaseEntity<RedPacketRecordtionEntity>> recordRedPacketList(@Field("pageNum") int pageNum);

    /**
     * description: 提现授权签名
     */
    @FormUrlEncoded
    @POST("api/redPacket/getsign")
    Observable<BaseEntity<String>> getsign(@Field("money") String money);

    /**
     * description: 提现前是否已分享
     */
    @FormUrlEncoded
    @POST("api/redPacket/getShareStatus")
    Observable<BaseEntity<String>> getShareStatus(@Field("money") String money);

    /**
     * description: 提现分享完成
     */
    @POST("api/redPacket/pushShareStatus")
    Observable<BaseEntity<String>> pushShareStatus();

    /**
     * description: 提现分享链接
     */
    @POST("api/redPacket/rpqr")
    Observable<BaseEntity<ShareUrlEntity>> rpqrRedPacket();

    /**
     * description: 提现到支付宝
     */
    @FormUrlEncoded
    @POST("api/redPacket/withdrawal")
    Observable<BaseEntity<String>> withdrawalRedPacket(@Field("money") String money, @Field("alipayUserId") String alipayUserId);

    /**
     * description: 兑换商品列表
     */
    @POST("api/exchanges/getProducts")
    Observable<BaseEntity<VoucherEntity>> getProducts();

    /**
     * description: 兑换商品详情
     */
    @FormUrlEncoded
    @POST("api/exchanges/getProduct")
    Observable<BaseEntity<VoucherEntity.ExGroupList.ProductsList>> exchangesGetProduct(@Field("id") String id);

    /**
     * description: 兑换商品，返回订单号
     */
    @FormUrlEncoded
    @POST("api/exchanges/voucher")
    Observable<BaseEntity<String>> exchangesVoucher(@Field("id") String id, @Field("type") String type);

    /**
     * description: 兑换订单详情
     */
    @FormUrlEncoded
    @POST("api/exchanges/getRecordAppVo")
    Observable<BaseEntity<VoucherEntity.ExGroupList.ProductsList>> getRecordAppVo(@Field("orderNo") String orderNo);

    /**
     * description: 兑换记录
     */
    @FormUrlEncoded
    @POST("api/exchanges/getRecord")
    Observable<BaseEntity<BaseListEntity<VoucherEntity.ExGroupList.ProductsList>>> exchangesGetRecord(@Field("pageNum") int pageNum);

    /**
     * description: 兑换券统计
     */
    @POST("api/exchanges/voucherCount")
    Observable<BaseEntity<VoucherEntity>> voucherCount();

    /**
     * description: 邀请分享图
     */
    @POST("api/exchanges/getExShareImg")
    Observable<BaseEntity<ShareUrlEntity>> getExShareImg();

    /**
     * description: 兑换分享图
     */
    @POST("api/exchanges/getExhcangeShareTextImg")
    Observable<BaseEntity<ShareUrlEntity>> getExhcangeShareTextImg();

    /**
     * description: 最近邀请好友的用户
     */
    @POST("api/exchanges/getPhoneS")
    Observable<BaseEntity<PhoneSEntity>> getPhoneS();

    /**
     * description: 邀请的好友
     */
    @FormUrlEncoded
    @POST("api/exchanges/getExFirends")
    Observable<BaseEntity<BaseListEntity<VoucherFriendEntity>>> getExFirends(@Field("pageNum") int pageNum);
}
