/*
 * Retrofit declarations for every content-server call. Once created through Api.getService, each
 * method returns an RxJava 2 Observable that performs one HTTP request per subscription. The
 * fastjson converter maps each reply into BaseRespose. Most methods leave the payload as a String
 * that callers parse themselves, as FMTvApplication does for login status and UpdateManager does
 * for versions; a few declare a bean type so the payload arrives already mapped. GET methods send
 * arguments as query parameters, with one parameter per @QueryMap entry. POST methods marked
 * @FormUrlEncoded send their map as form fields. The payment and recharge calls return the orderId
 * or tradeId that queryOrderInfo takes back to report status.
 */
package com.tortemex.tvfm;

import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.bean.SpecialDetailsBean;
import com.tortemex.tvfm.bean.SubBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The content server's API (hosts 1, 2 and 3 share one base URL). Unless typed otherwise,
 * {@code data} is a JSON text.
 */
public interface FMApiService {

    /** data "1" = show the splash ad */
    @GET("ad/config")
    Observable<BaseRespose<String>> getDangBeiAdConfig(@Query("channel") String channel, @Query("versionName") String versionName);

    /** data {searchWord} */
    @GET("search/title")
    Observable<BaseRespose<String>> getSearchTitle(@QueryMap Map<String, String> params);

    /** data = HTML text of fm_nsp / fm_agreement */
    @GET("agreement")
    Observable<BaseRespose<String>> getAgreement(@Query("key") String key, @Query("platform") String platform);

    /** data {status: waiting|confirmed|expired, user} */
    @GET("login/status")
    Observable<BaseRespose<String>> getLoginStatus(@Query("deviceId") String deviceId);

    /**
     * Declared with the raw BaseRespose type, so the payload has no type and callers can rely only
     * on code and msg. Each map entry becomes one form field of the POST body.
     */
    @FormUrlEncoded
    @POST("login/out")
    Observable<BaseRespose> loginOut(@FieldMap Map<String, String> loginInfo);

    /** data = UpDataBean plus versionName, changeLog of the offered version */
    @GET("app/version")
    Observable<BaseRespose<String>> checkUpdate(@Query("versionName") String versionName);

    /** data [CarefullyChosenBean] */
    @GET("recommend/list")
    Observable<BaseRespose<String>> getCarefullyChosenData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** data {list: [ {channelContent: "[ClassificationMenuBean]"} ]} */
    @GET("category/menu")
    Observable<BaseRespose<String>> getTvcCategory();

    /** data {hotList: [ClassificationBean]} */
    @GET("category/programs")
    Observable<BaseRespose<String>> getCategoryDetails(@Query("categoryId") String categoryId, @Query("page") String page, @Query("orderType") String orderType);

    /** data {list: [RankingBean]} */
    @GET("ranking/list")
    Observable<BaseRespose<String>> getRankingListData(@Query("rankingType") String rankingType, @Query("page") int page);

    /** data {specialList: [SpecialBean]} */
    @GET("special/list")
    Observable<BaseRespose<String>> getSpecialListData(@Query("page") int page);

    /**
     * Typed payload: the converter fills SpecialDetailsBean directly. Here page is an int, while
     * several other list calls pass it as a String.
     */
    @GET("special/details")
    Observable<BaseRespose<SpecialDetailsBean>> getSpecialDetails(@Query("specialId") String specialId, @Query("page") int page);

    /** data {resourceList: [SpecialDetailsBean.ResourceListBean]} after rid */
    @GET("special/playlist")
    Observable<BaseRespose<String>> getSpecialListByLastId(@QueryMap Map<String, String> params);

    /** data {list: [HotRecommendBean]} */
    @GET("search/hot")
    Observable<BaseRespose<String>> getHotRecommend();

    /** data {program: [SearchProgramBean]} (type 1) or {resource: [AudioPlayListBean]} (type 2) */
    @GET("search/result")
    Observable<BaseRespose<String>> getSearchResult(@Query("keyword") String keyword, @Query("type") String type, @Query("page") String page);

    /**
     * The payload arrives already mapped to ProgramDetailsBean. Both ids go out as query
     * parameters, and Retrofit leaves a null argument out of the URL.
     */
    @GET("program/details")
    Observable<BaseRespose<ProgramDetailsBean>> getProgramDetailsData(@Query("programId") String programId, @Query("userId") String userId);

    /** data {list: [AudioPlayListBean]} of a free programme */
    @GET("program/audios")
    Observable<BaseRespose<String>> getProgramAudioList(@QueryMap Map<String, String> params);

    /** data {list: [AudioPlayListBean]} of a paid programme, with isBuy */
    @GET("program/payaudios")
    Observable<BaseRespose<String>> getPayResourceList(@QueryMap Map<String, String> params);

    /** data {resourceList: [AudioPlayListBean]} after rid; with include=1 also programInfo, isBuy, totalCount */
    @GET("program/playlist")
    Observable<BaseRespose<String>> getProPlayList(@QueryMap Map<String, String> params);

    /**
     * The only list call typed as List<SubBean>, so the converter builds the list itself instead
     * of the caller parsing JSON text.
     */
    @GET("sub/list")
    Observable<BaseRespose<List<SubBean>>> getSubscriptionData(@QueryMap Map<String, String> params);

    /**
     * Form POST whose fields are the map entries. The reply's payload stays an untyped String.
     */
    @FormUrlEncoded
    @POST("sub/change")
    Observable<BaseRespose<String>> changeSubStatus(@FieldMap Map<String, String> params);

    /** data {list: [SubBean]} */
    @GET("sub/recommend")
    Observable<BaseRespose<String>> getRecommendSubList();

    /** data {list: [SubBean]} */
    @GET("buy/recommend")
    Observable<BaseRespose<String>> getRecommendedBuyList(@Query("relId") String relId);

    /** data {list: [SubBean]} */
    @GET("buy/list")
    Observable<BaseRespose<String>> getMyBuyList(@QueryMap Map<String, String> params);

    /** data {orderInfo: {orderPrice, android_balance}} */
    @GET("pay/price")
    Observable<BaseRespose<String>> getBuyOrderPrice_710(@QueryMap Map<String, String> params);

    /** pays with coins; data {orderInfo: {orderPrice, android_balance}} */
    @FormUrlEncoded
    @POST("pay/phoenix")
    Observable<BaseRespose<String>> buyWithPhoenix(@FieldMap Map<String, String> params);

    /** data {orderId, payPrice} */
    @FormUrlEncoded
    @POST("pay/order")
    Observable<BaseRespose<String>> createOrder(@FieldMap Map<String, String> params);

    /** data {orderId, payInfo} */
    @FormUrlEncoded
    @POST("pay/qrcode")
    Observable<BaseRespose<String>> getQrCodeUrlForOrder(@FieldMap Map<String, String> params);

    /** data {orderInfo: {status ("2" = paid), android_balance}} */
    @GET("pay/query")
    Observable<BaseRespose<String>> queryOrderInfo(@Query("userId") String userId, @Query("tradeId") String tradeId,
                                                   @Query("appId") String appId, @Query("token") String token,
                                                   @Query("sign") String sign, @Query("ts") String ts,
                                                   @Query("timestamp") String timestamp);

    /** data {tradeId, payInfo} */
    @FormUrlEncoded
    @POST("recharge/qrcode")
    Observable<BaseRespose<String>> getRechargeQrCodeUrl(@FieldMap Map<String, String> params);

    /** data {list: ["amount", ...]} */
    @GET("recharge/amounts")
    Observable<BaseRespose<String>> getRechargeAmount();
}
