/*
 * A singleton facade turns app-level arguments into the request shapes expected by the service
 * from ApiClient.getIns().getService(), then passes each returned Observable through unwrapEntity,
 * inherited from ResponseTransformer, before handing it to the caller. Most methods either forward
 * their arguments unchanged or build a HashMap of form fields, leaving optional keys out when
 * their value is empty. Paged lists add pageNum plus a fixed pageSize of "10". Uploads wrap local
 * files in multipart bodies. The only shared state is the singleton itself, plus the stored
 * province that homePostList reads from UserInfoPrefs at call time.
 */
package com.drametro.workzcb.framework.http;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.base.basebean.SimpleStringEntity;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WorkzcbApi extends ResponseTransformer {
    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed object, not one whose constructor writes are still pending under the Java
     * memory model.
     */
    private static volatile WorkzcbApi instance;

    /**
     * Double-checked locking: once the instance exists, callers never take the class lock, and at
     * most one instance is ever created.
     */
    public static WorkzcbApi getInstance() {
        // This first check runs without the lock and covers every call after the first.
        if (instance == null) {
            synchronized (WorkzcbApi.class) {
                // The check is repeated under the lock because another thread may have created the
                // instance between the first check and acquiring the lock. Without it, two threads
                // could each construct one.
                if (instance == null) {
                    instance = new WorkzcbApi();
                }
            }
        }
        return instance;
    }

    /**
     * companyId is forwarded as a String here, while reject and callCompany take an int, so
     * callers must convert to match each method.
     */
    public Observable<String> confirm(String companyId) {
        return unwrapEntity(ApiClient.getIns().getService().confirm(companyId));
    }

    public Observable<Object> readMessage(int msgId) {
        return unwrapEntity(ApiClient.getIns().getService().readMessage(msgId));
    }

    public Observable<Object> queryMessageById(int id) {
        return unwrapEntity(ApiClient.getIns().getService().queryMessageById(id));
    }

    public Observable<List<UserMessage>> queryUserMessage(int type) {
        return unwrapEntity(ApiClient.getIns().getService().queryUserMessage(type));
    }

    public Observable<UnReadMessage> queryUnReadMessa() {
        return unwrapEntity(ApiClient.getIns().getService().queryUnReadMessa());
    }

    public Observable<companySearch> companySearch(String city, String vendor) {
        return unwrapEntity(ApiClient.getIns().getService().companySearch(city, vendor));
    }

    public Observable<List<NearByCompanyBean>> queryNearByCompany(String companyType, String coordinate) {
        return unwrapEntity(ApiClient.getIns().getService().queryNearByCompany(companyType, coordinate));
    }

    public Observable<CompanyEntity> queryIndexBannerAndCommunityGoodCompany(int type) {
        return unwrapEntity(ApiClient.getIns().getService().queryIndexBannerAndCommunityGoodCompany(type));
    }

    /**
     * All three values go to the service unchanged. Nothing here checks for empty account or
     * password.
     */
    public Observable<String> login(String type, String account, String password) {
        return unwrapEntity(ApiClient.getIns().getService().login(type, account, password));
    }

    /**
     * Builds the registration form. type, mobile, nickName, password and vcode are always put,
     * even when null or empty.
     */
    public Observable<String> regster(String type, String mobile, String nickName, String password, String vcode, String openId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        args.put("mobile", mobile);
        args.put("nickName", nickName);
        args.put("password", password);
        args.put("vcode", vcode);
        // openId is the only optional field. An empty or null openId leaves the key out entirely
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(openId)) {
            args.put("openId", openId);
        }
        return unwrapEntity(ApiClient.getIns().getService().regster(args));
    }

    /**
     * Unlike regster, the arguments go straight to the service with no map and no omission of
     * empty values.
     */
    public Observable<String> forget(String type, String mobile, String password, String vcode, String username) {
        return unwrapEntity(ApiClient.getIns().getService().forget(type, mobile, password, vcode, username));
    }

    /**
     * The type sent is always "1". Callers choose only mobile and act.
     */
    public Observable<String> getCode(String mobile, String act) {
        return unwrapEntity(ApiClient.getIns().getService().getCode(mobile, "1", act));
    }

    public Observable<String> insertUserBindWX(String openid, String mobile, String checkCode, String type) {
        return unwrapEntity(ApiClient.getIns().getService().insertUserBindWX(openid, mobile, checkCode, type));
    }

    public Observable<String> wxBind(String mobile, String password, String openid, String registerType) {
        return unwrapEntity(ApiClient.getIns().getService().wxBind(mobile, password, openid, registerType));
    }

    /**
     * webType is forwarded untouched. Its accepted values are decided by the service, not here.
     */
    public Observable<WebDealEntity> wenDeal(String webType) {
        return unwrapEntity(ApiClient.getIns().getService().wenDeal(webType));
    }

    public Observable<String> postPrise(int postId) {
        return unwrapEntity(ApiClient.getIns().getService().postPrise(postId));
    }

    public Observable<String> postCollect(int postId) {
        return unwrapEntity(ApiClient.getIns().getService().postCollect(postId));
    }

    public Observable<String> postLocation(String coordinate) {
        return unwrapEntity(ApiClient.getIns().getService().postLocation(coordinate));
    }

    /**
     * Builds the home feed query from up to five fields. For example, userId -1, postType 0 and
     * pageNum 2 with a stored province yields province, type "", pageNum "2" and pageSize "10",
     * with no userId key.
     */
    public Observable<BaseListEntity<PostListEntity>> homePostList(int userId, int postType, int pageNum) {

        HashMap<String, String> args = new HashMap<>();
        // A userId of -1 means no user filter.
        if (userId != -1) {
            args.put("userId", String.valueOf(userId));
        }
        // The province is read from preferences on every call, keyed by the activity
        // ActivityTracker reports as current. A province saved between two calls changes the
        // filter of the next request without any argument changing.
        String province = UserInfoPrefs.getInstence(ActivityTracker.getInstance().currentActivity()).province();
        if (!TextUtils.isEmpty(province)) {
            args.put("province", province);
        }

        // A postType of 0 still sends the type key, but with an empty value. Any other number is
        // sent as its decimal string, e.g. 3 becomes "3".
        args.put("type", postType == 0 ? "" : String.valueOf(postType));
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", String.valueOf(10));
        return unwrapEntity(ApiClient.getIns().getService().homePostList(args));
    }

    public Observable<PostListEntity> postDetails(int id) {
        HashMap<String, String> args = new HashMap<>();
        args.put("id", String.valueOf(id));
        return unwrapEntity(ApiClient.getIns().getService().postDetails(args));
    }

    /**
     * Each of the five fields is sent only when non-empty. A text-only post carries just content,
     * and a video post can omit imgs.
     */
    public Observable<String> releasePost(String content, String imgs, String video, String videoTime, String videoFace) {
        HashMap<String, String> args = new HashMap<>();

        if (!TextUtils.isEmpty(content)) {
            args.put("content", content);
        }
        if (!TextUtils.isEmpty(imgs)) {
            args.put("imgs", imgs);
        }
        if (!TextUtils.isEmpty(video)) {
            args.put("video", video);
        }

        if (!TextUtils.isEmpty(videoTime)) {
            args.put("videoTime", videoTime);
        }
        if (!TextUtils.isEmpty(videoFace)) {
            args.put("videoFace", videoFace);
        }
        return unwrapEntity(ApiClient.getIns().getService().releasePost(args));
    }


    /**
     * Translates a numeric option code into the option name the service expects, e.g. "3" becomes
     * "workexp". A code outside "1" to "9", or a value that is already a name, falls through the
     * switch and is sent as given.
     */
    public Observable<List<SelectOptionsEntity>> selectOptions(String type) {
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    type = "word";
                    break;
                case "2":
                    type = "worktype";
                    break;
                case "3":
                    type = "workexp";
                    break;
                case "4":
                    type = "worktime";
                    break;
                case "5":
                    type = "complain_type";
                    break;
                case "6":
                    type = "report_type";
                    break;
                case "7":
                    type = "supply";
                    break;
                case "8":
                    type = "nation";
                    break;
                case "9":
                    type = "province";
                    break;
            }
            // The put sits inside the isEmpty guard, so a null or empty type sends no type key at
            // all, not a translated or empty one.
            args.put("type", type);
        }
        return unwrapEntity(ApiClient.getIns().getService().selectOptions(args));
    }

    /**
     * Combines the fields of saveWorkhope, savePersonalFile and saveIdCard into one request. Each
     * of the fourteen values is sent only when non-empty, so callers can update a subset without
     * blanking the rest.
     */
    public Observable<List<CoinMissionEntity>> saveWorkhopeAndResume(String workhope, String nick, String avatar, String age, String emergencyContact, String emergencyPerson,
                                                            String idCard, String idCardNo, String name, String sex, String nation, String province, String city, String district) {
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(workhope)) {
            args.put("workhope", workhope);
        }
        if (!TextUtils.isEmpty(nick)) {
            args.put("nick", nick);
        }
        if (!TextUtils.isEmpty(avatar)) {
            args.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(age)) {
            args.put("age", age);
        }
        if (!TextUtils.isEmpty(emergencyContact)) {
            args.put("emergencyContact", emergencyContact);
        }
        if (!TextUtils.isEmpty(emergencyPerson)) {
            args.put("emergencyPerson", emergencyPerson);
        }

        if (!TextUtils.isEmpty(idCard)) {
            args.put("idCard", idCard);
        }
        if (!TextUtils.isEmpty(idCardNo))

        {
            args.put("idCardNo", idCardNo);
        }

        if (!TextUtils.isEmpty(name)) {
            args.put("name", name);
        }

        if (!TextUtils.isEmpty(sex)) {
            args.put("sex", sex);
        }

        if (!TextUtils.isEmpty(nation)) {
            args.put("nation", nation);
        }

        if (!TextUtils.isEmpty(province)) {
            args.put("province", province);
        }

        if (!TextUtils.isEmpty(city)) {
            args.put("city", city);
        }

        if (!TextUtils.isEmpty(district)) {
            args.put("district", district);
        }

        // Unlike the separate save methods, which return String, this request yields a list of
        // CoinMissionEntity.
        return unwrapEntity(ApiClient.getIns().getService().saveWorkhopeAndResume(args));

    }

    /**
     * userId is forwarded as a String with no map wrapping.
     */
    public Observable<String> addInconformityWork(String userId) {
        return unwrapEntity(ApiClient.getIns().getService().addInconformityWork(userId));
    }

    public Observable<List<CoinMissionEntity>> coinMission() {
        return unwrapEntity(ApiClient.getIns().getService().coinMission());
    }

    public Observable<Object> chooseArea() {
        return unwrapEntity(ApiClient.getIns().getService().chooseArea());
    }

    public Observable<UserInfoEntity> userInfo() {
        return unwrapEntity(ApiClient.getIns().getService().userInfo());
    }

    /**
     * All four keys are put even when a value is null.
     */
    public Observable<String> saveResume(String worktype, String workexp, String worktime, String resume) {
        HashMap<String, String> args = new HashMap<>();
        args.put("worktype", worktype);
        args.put("workexp", workexp);
        args.put("worktime", worktime);
        args.put("resume", resume);
        return unwrapEntity(ApiClient.getIns().getService().saveResume(args));
    }

    /**
     * age is not sent.
     */
    public Observable<String> savePersonalFile(String nick, String avatar, String age, String emergencyPerson, String emergencyContact) {
        HashMap<String, String> args = new HashMap<>();
        args.put("nick", nick);
        args.put("avatar", avatar);
        args.put("emergencyContact", emergencyContact);
        args.put("emergencyPerson", emergencyPerson);
        return unwrapEntity(ApiClient.getIns().getService().savePersonalFile(args));
    }

    public Observable<BaseListEntity<WorkRecordEntity>> workRecord(String status, int pageNum) {
        HashMap<String, String> args = new HashMap<>();
        // status must not be null, since isEmpty is called on it directly. An empty value drops
        // the status filter.
        if (status.isEmpty()) {
        } else {
            args.put("status", status);
        }
        // The page number is sent as a string, and the page size is fixed at "10" regardless of
        // status.
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");
        return unwrapEntity(ApiClient.getIns().getService().workRecord(args));
    }

    /**
     * Each empty value is left out.
     */
    public Observable<List<NearByCompanyEntity>> nearByCompany(String coordinate, String distance, String city, String district, String worktype, String workexp, String vendor) {
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(coordinate)) {
            args.put("coordinate", coordinate);
        }
        if (!TextUtils.isEmpty(distance)) {
            args.put("distance", distance);
        }
        if (!TextUtils.isEmpty(city)) {
            args.put("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            args.put("district", district);
        }

        if (!TextUtils.isEmpty(worktype)) {
            args.put("worktype", worktype);
        }

        if (!TextUtils.isEmpty(workexp)) {
            args.put("workexp", workexp);
        }

        if (!TextUtils.isEmpty(vendor)) {
            args.put("vendor", vendor);
        }

        return unwrapEntity(ApiClient.getIns().getService().nearByCompany(args));
    }

    /**
     * Each empty value is left out.
     */
    public Observable<List<NearByHomeTownEntity>> nearByHomeTown(String coordinate, String distance, String province, String sex, String nation) {
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(coordinate)) {
            args.put("coordinate", coordinate);
        }
        if (!TextUtils.isEmpty(distance)) {
            args.put("distance", distance);
        }
        if (!TextUtils.isEmpty(province)) {
            args.put("province", province);
        }
        if (!TextUtils.isEmpty(sex)) {
            args.put("sex", sex);
        }

        if (!TextUtils.isEmpty(nation)) {
            args.put("nation", nation);
        }
        return unwrapEntity(ApiClient.getIns().getService().nearByHomeTown(args));
    }

    /**
     * 10 entries per page.
     */
    public Observable<BaseListEntity<CoinDetailsEntity>> coinDetails(int pageNum) {
        HashMap<String, String> args = new HashMap<>();
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");
        return unwrapEntity(ApiClient.getIns().getService().coinDetails(args));
    }

    /**
     * The page number is always sent, with 10 results per page.
     */
    public Observable<BaseListEntity<NearByCompanyEntity>> searchCompany(String city, String keyword, String worktype, String workexp, int pageNum, String vendor) {

        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(city)) {
            args.put("city", city);
        }
        if (!TextUtils.isEmpty(keyword)) {
            args.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(worktype)) {
            args.put("worktype", worktype);
        }
        if (!TextUtils.isEmpty(workexp)) {
            args.put("workexp", workexp);
        }

        if (!TextUtils.isEmpty(vendor)) {
            args.put("vendor", vendor);
        }

        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");
        return unwrapEntity(ApiClient.getIns().getService().searchCompany(args));
    }

    /**
     * Same filters as searchCompany, plus the coordinate.
     */
    public Observable<BaseListEntity<NearByCompanyEntity>> newSearch(String city, String keyword, String worktype, String workexp, int pageNum, String vendor, String coordinate) {

        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(city)) {
            args.put("city", city);
        }
        if (!TextUtils.isEmpty(keyword)) {
            args.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(worktype)) {
            args.put("worktype", worktype);
        }
        if (!TextUtils.isEmpty(workexp)) {
            args.put("workexp", workexp);
        }

        if (!TextUtils.isEmpty(vendor)) {
            args.put("vendor", vendor);
        }

        // The coordinate is the only key newSearch adds. Leaving it empty gives a request with the
        // same keys searchCompany would send.
        if (!TextUtils.isEmpty(coordinate)) {
            args.put("coordinate", coordinate);
        }
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");
        return unwrapEntity(ApiClient.getIns().getService().newSearch(args));
    }

    /**
     * type is optional, but pageNum and the fixed pageSize of "10" are always present.
     */
    public Observable<BaseListEntity<CollectCompanyEntity>> collectCompanyList(String type, int pageNum) {
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            args.put("type", type);
        }
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");

        return unwrapEntity(ApiClient.getIns().getService().collectCompanyList(args));
    }

    /**
     * The int is passed straight to the service. callCompany and rejectWork instead wrap the id in
     * a map under "companyId".
     */
    public Observable<String> reject(int companyId) {
        return unwrapEntity(ApiClient.getIns().getService().reject(companyId));
    }

    /**
     * Converts the int id to its decimal string, e.g. 42 becomes "42", under the key "companyId".
     */
    public Observable<String> callCompany(int companyId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("companyId", String.valueOf(companyId));
        return unwrapEntity(ApiClient.getIns().getService().callCompany(args));
    }

    public Observable<String> rejectWork(int companyId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("companyId", String.valueOf(companyId));
        return unwrapEntity(ApiClient.getIns().getService().rejectWork(args));
    }

    /**
     * desc is always put, even when null.
     */
    public Observable<String> callResult(int companyId, String mobile, String desc) {
        HashMap<String, String> args = new HashMap<>();
        args.put("companyId", String.valueOf(companyId));
        args.put("mobile", mobile);
        args.put("desc", desc);
        return unwrapEntity(ApiClient.getIns().getService().callResult(args));
    }

    /**
     * type is always sent, converted from int, e.g. 2 becomes "2".
     */
    public Observable<List<ChargeCoinEntity>> chargeCoin(int type) {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        return unwrapEntity(ApiClient.getIns().getService().chargeCoin(args));
    }

    /**
     * Both keys are put as given, so a null type or id is still present in the map.
     */
    public Observable<Object> createOrder(String type, String id) {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        args.put("id", id);
        return unwrapEntity(ApiClient.getIns().getService().createOrder(args));
    }

    /**
     * The post id is sent under the generic key "id", the same key commentDel, followCount and
     * share use.
     */
    public Observable<String> deleteMyPost(String id) {
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        return unwrapEntity(ApiClient.getIns().getService().deleteMyPost(args));
    }

    /**
     * postId and desc are always put. commentId is added only when non-empty, so one method builds
     * both the post form and the comment form of the report.
     */
    public Observable<String> reportComplain(String postId, String commentId, String desc) {
        HashMap<String, String> args = new HashMap<>();
        args.put("postId", postId);
        if (!TextUtils.isEmpty(commentId)) {
            args.put("commentId", commentId);

        }
        args.put("desc", desc);
        return unwrapEntity(ApiClient.getIns().getService().reportComplain(args));
    }

    public Observable<String> commentDel(String id) {
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        return unwrapEntity(ApiClient.getIns().getService().commentDel(args));

    }

    /**
     * isClaim is passed as a String and type as an int, unchanged, alongside the company id.
     */
    public Observable<CompanyDetailsEntity> companyDetails(int companyId, String isClaim, int type) {
        return unwrapEntity(ApiClient.getIns().getService().companyDetails(companyId, isClaim, type));
    }

    public Observable<String> collectCompany(int companyId) {
        return unwrapEntity(ApiClient.getIns().getService().collectCompany(companyId));
    }

    /**
     * Only paging keys are sent, with the fixed page size of "10".
     */
    public Observable<BaseListEntity<PostListEntity>> postCollects(int pageNum) {
        HashMap<String, String> args = new HashMap<>();
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");
        return unwrapEntity(ApiClient.getIns().getService().postCollects(args));
    }


    /**
     * type is always sent as a string alongside the paging keys, even when it is 0.
     */
    public Observable<BaseListEntity<CommentListEntity>> commentList(int type, int pageNum) {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");
        return unwrapEntity(ApiClient.getIns().getService().commentList(args));
    }

    /**
     * postId is always sent. commentId is added only when non-empty.
     */
    public Observable<BaseListEntity<ReplyCommentListEntity>> postCommentList(String postId, String commentId, int pageNum) {
        HashMap<String, String> args = new HashMap<>();
        args.put("postId", postId);
        if (!TextUtils.isEmpty(commentId)) {
            args.put("commentId", commentId);
        }
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", "10");
        return unwrapEntity(ApiClient.getIns().getService().postCommentList(args));

    }

    /**
     * As in reportComplain, commentId is optional while postId, content and isPublic are always
     * put. isPublic is a caller-supplied string, not a boolean.
     */
    public Observable<String> replyComment(String postId, String commentId, String content, String isPublic) {
        HashMap<String, String> args = new HashMap<>();
        args.put("postId", postId);
        if (!TextUtils.isEmpty(commentId)) {
            args.put("commentId", commentId);

        }
        args.put("content", content);
        args.put("isPublic", isPublic);

        return unwrapEntity(ApiClient.getIns().getService().replyComment(args));

    }

    /**
     * The id goes under the key "id" with no conversion.
     */
    public Observable<FollowCountEntity> followCount(String id) {
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        return unwrapEntity(ApiClient.getIns().getService().followCount(args));
    }

    public Observable<String> share(String id) {
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        return unwrapEntity(ApiClient.getIns().getService().share(args));
    }

    /**
     * Sends only workhope, even when it is null or empty, unlike saveWorkhopeAndResume, which
     * drops an empty workhope.
     */
    public Observable<String> saveWorkhope(String workhope) {
        HashMap<String, String> args = new HashMap<>();
        args.put("workhope", workhope);
        return unwrapEntity(ApiClient.getIns().getService().saveWorkhope(args));
    }

    /**
     * All nine keys are always put, even when values are null or empty. This differs from
     * saveWorkhopeAndResume, which leaves empty identity fields out.
     */
    public Observable<String> saveIdCard(String idCard, String idCardNo, String name, String sex, String nation, String province, String city, String district, String age) {
        HashMap<String, String> args = new HashMap<>();
        args.put("idCard", idCard);
        args.put("idCardNo", idCardNo);
        args.put("name", name);
        args.put("sex", sex);
        args.put("nation", nation);
        args.put("province", province);
        args.put("city", city);
        args.put("age", age);
        args.put("district", district);
        return unwrapEntity(ApiClient.getIns().getService().saveIdCard(args));
    }

    public Observable<String> feedBack(String content) {
        HashMap<String, String> args = new HashMap<>();
        args.put("content", content);
        return unwrapEntity(ApiClient.getIns().getService().feedBack(args));
    }

    /**
     * The int flag is sent as its decimal string, e.g. 1 becomes "1".
     */
    public Observable<String> silence(int silence) {
        HashMap<String, String> args = new HashMap<>();
        args.put("silence", String.valueOf(silence));
        return unwrapEntity(ApiClient.getIns().getService().silence(args));
    }

    /**
     * The type key is fixed at "1". Callers have no way to request another value.
     */
    public Observable<VersionEntity> getLastVersion() {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", "1");
        return unwrapEntity(ApiClient.getIns().getService().getLastVersion(args));

    }

    public Observable<String> workerConfim(String companyId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("companyId", companyId);
        return unwrapEntity(ApiClient.getIns().getService().workerConfim(args));
    }

    /**
     * openid is sent even when empty. Compare regster, which drops an empty openId.
     */
    public Observable<String> wxLogin(String openid) {
        HashMap<String, String> args = new HashMap<>();
        args.put("openid", openid);
        return unwrapEntity(ApiClient.getIns().getService().wxLogin(args));
    }

    /**
     * Both id and isClaim are always put as given.
     */
    public Observable<List<NearByCompanyEntity>> recommendCompany(String id, String isClaim) {
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        args.put("isClaim", isClaim);
        return unwrapEntity(ApiClient.getIns().getService().recommendCompany(args));
    }

    /**
     * Like getLastVersion, the only key is a fixed type of "1".
     */
    public Observable<List<BannerEntity>> bannerData() {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", "1");
        return unwrapEntity(ApiClient.getIns().getService().bannerData(args));
    }

    public Observable<String> contactUs() {
        return unwrapEntity(ApiClient.getIns().getService().contactUs());
    }

    /**
     * Sends the file as a single form part named "uploadFile", labelled "video/mp4" whatever the
     * file's actual format, with the file's own name as the part filename.
     */
    public Observable<SimpleStringEntity> uploadVideo(String path) {
        File file = new File(path);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                .build();
        return unwrapEntity(ApiClient.getIns().getService().uploadVideo(requestBody));
    }

    /**
     * Builds the same single "uploadFile" form part as uploadVideo, but labelled "image/png".
     */
    public Observable<SimpleStringEntity> uploadImage(String path, int width, int height) {
        File file = new File(path);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        return unwrapEntity(ApiClient.getIns().getService().uploadImage(requestBody));
    }

    /**
     * Sends every image in one request: one multipart part per image plus two maps of sizes, all
     * indexed by list position. An empty list sends zero parts and two empty maps.
     */
    public Observable<BaseListEntity<String>> uploadImageAll(List<LocalMedia> imgList) {
        MultipartBody.Part[] parts = new MultipartBody.Part[imgList.size()];
        HashMap sizeMapWidth = new HashMap<>();
        HashMap sizeMapHeight = new HashMap<>();
        for (int i = 0; i < imgList.size(); i++) {
            // Prefers the compressed copy's path and falls back to the original path only when
            // getCompressPath is empty.
            File file = new File(TextUtils.isEmpty(imgList.get(i).getCompressPath()) ? imgList.get(i).getPath() : imgList.get(i).getCompressPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            // Each part is named by the file name, and its filename encodes height, then width,
            // then name. For example, an image 1080 high and 720 wide from a.png gets
            // "1080_720_a.png".
            parts[i] = MultipartBody.Part.createFormData(file.getName(), imgList.get(i).getHeight() + "_" + imgList.get(i).getWidth() + "_" + file.getName(), requestFile);
            // Keys carry the loop index, e.g. "width0" and "height0" for the first image, so the
            // service can pair each size with parts[i]. Reordering the list changes every pairing
            // together.
            sizeMapWidth.put("width" + i, "" + imgList.get(i).getWidth());
            sizeMapHeight.put("height" + i, "" + imgList.get(i).getHeight());
        }
        return unwrapEntity(ApiClient.getIns().getService().uploadImageAll(parts, sizeMapWidth, sizeMapHeight));
    }

    /**
     * The page number is passed straight to the service as an int. No pageSize is added here,
     * unlike the map-built lists above.
     */
    public Observable<WalltEntity> withdrawalListRedPacket(int pageNum) {
        return unwrapEntity(ApiClient.getIns().getService().withdrawalListRedPacket(pageNum));
    }

    public Observable<WalltEntity> getRPUserRedPacket() {
        return unwrapEntity(ApiClient.getIns().getService().getRPUserRedPacket());
    }

    public Observable<RedPacketRecordtionEntity> recordRedPacketList(int pageNum) {
        return unwrapEntity(ApiClient.getIns().getService().recordRedPacketList(pageNum));
    }

    /**
     * money is forwarded as a String with no formatting or range check here.
     */
    public Observable<String> getsign(String money) {
        return unwrapEntity(ApiClient.getIns().getService().getsign(money));
    }

    /**
     * Takes the same money string as getsign and forwards it unchanged.
     */
    public Observable<String> getShareStatus(String money) {
        return unwrapEntity(ApiClient.getIns().getService().getShareStatus(money));
    }

    public Observable<String> pushShareStatus() {
        return unwrapEntity(ApiClient.getIns().getService().pushShareStatus());
    }

    public Observable<ShareUrlEntity> rpqrRedPacket() {
        return unwrapEntity(ApiClient.getIns().getService().rpqrRedPacket());
    }

    /**
     * Both the amount and alipayUserId go to the service exactly as the caller gives them.
     */
    public Observable<String> withdrawalRedPacket(String money, String alipayUserId) {
        return unwrapEntity(ApiClient.getIns().getService().withdrawalRedPacket(money, alipayUserId));
    }

    public Observable<VoucherEntity> getProducts() {
        return unwrapEntity(ApiClient.getIns().getService().getProducts());
    }

    /**
     * Yields a single product of the nested ProductsList type rather than the whole VoucherEntity
     * that getProducts returns.
     */
    public Observable<VoucherEntity.ExGroupList.ProductsList> exchangesGetProduct(String id) {
        return unwrapEntity(ApiClient.getIns().getService().exchangesGetProduct(id));
    }

    public Observable<String> exchangesVoucher(String id, String type) {
        return unwrapEntity(ApiClient.getIns().getService().exchangesVoucher(id, type));
    }

    /**
     * Looks up by order number and returns the same nested product type as exchangesGetProduct.
     */
    public Observable<VoucherEntity.ExGroupList.ProductsList> getRecordAppVo(String orderNo) {
        return unwrapEntity(ApiClient.getIns().getService().getRecordAppVo(orderNo));
    }

    /**
     * Only the page number is sent. The page size, if any, is decided outside this class.
     */
    public Observable<BaseListEntity<VoucherEntity.ExGroupList.ProductsList>> exchangesGetRecord(int pageNum) {
        return unwrapEntity(ApiClient.getIns().getService().exchangesGetRecord(pageNum));
    }

    public Observable<VoucherEntity> voucherCount() {
        return unwrapEntity(ApiClient.getIns().getService().voucherCount());
    }

    public Observable<ShareUrlEntity> getExShareImg() {
        return unwrapEntity(ApiClient.getIns().getService().getExShareImg());
    }

    public Observable<ShareUrlEntity> getExhcangeShareTextImg() {
        return unwrapEntity(ApiClient.getIns().getService().getExhcangeShareTextImg());
    }

    public Observable<PhoneSEntity> getPhoneS() {
        return unwrapEntity(ApiClient.getIns().getService().getPhoneS());
    }

    /**
     * As with the other red-packet and voucher lists, the int page number is forwarded directly
     * with no page size.
     */
    public Observable<BaseListEntity<VoucherFriendEntity>> getExFirends(int pageNum) {
        return unwrapEntity(ApiClient.getIns().getService().getExFirends(pageNum));
    }
}
