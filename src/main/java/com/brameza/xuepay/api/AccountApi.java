/*
 * Declares the portal calls as Retrofit methods, each returning an RxJava Observable that performs
 * its request when subscribed. POSTs send form fields and GETs send query parameters. Most answers
 * are parsed into the common ApiResponse, whose data, list or rows the caller unpacks. News calls
 * give a NewsResponse, the two card/ paths give their own types, and the validate code is left as
 * a raw body. The token from sign-in is passed by hand to every call except the first two.
 */
package com.brameza.xuepay.api;

import com.brameza.xuepay.entity.AccountQuery;
import com.brameza.xuepay.entity.ApiResponse;
import com.brameza.xuepay.entity.CardQuery;
import com.brameza.xuepay.entity.NewsResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The portal's account API: sign-in, the home page's images, apps and news, the app groups, my apps
 * and the app search. Paths are relative to the portal address (BaseUrlInterceptor).
 */
public interface AccountApi {

    /**
     * Sent as a form-encoded POST with the five fields in the body. Retrofit leaves out any field
     * whose value is null.
     */
    @FormUrlEncoded
    @POST("xuepay/login")
    Observable<ApiResponse> login(@Field("type") String type, @Field("account") String account,
                                  @Field("password") String password, @Field("deviceId") String deviceId,
                                  @Field("validateCode") String validateCode);

    /**
     * Returns the unparsed response body, so the caller reads its bytes itself.
     */
    @GET("xuepay/validateCode")
    Observable<ResponseBody> fetchValidateCode(@Query("type") String type);

    @GET("xuepay/checkToken")
    Observable<ApiResponse> checkToken(@Query("token") String token);

    @GET("xuepay/myApps")
    Observable<ApiResponse> getMyApps(@Query("token") String token);

    @GET("xuepay/allApps")
    Observable<ApiResponse> getAllApps(@Query("token") String token, @Query("keyword") String keyword);

    /**
     * All the chosen ids travel together in a single string field.
     */
    @FormUrlEncoded
    @POST("xuepay/updateMyApps")
    Observable<ApiResponse> updateMyApps(@Field("token") String token, @Field("ids") String ids);

    /**
     * CampusCardActivity passes type "1" and keyword "校园卡" and takes the first app of the first
     * group in the answer's list.
     */
    @GET("xuepay/searchApps")
    Observable<ApiResponse> searchApps(@Query("token") String token, @Query("type") String type,
                                       @Query("keyword") String keyword);

    @GET("xuepay/images")
    Observable<ApiResponse> getImages(@Query("type") String type, @Query("count") String count,
                                      @Query("token") String token);

    @GET("xuepay/homeApps")
    Observable<ApiResponse> getHomeApps(@Query("token") String token);

    @GET("xuepay/exclusiveApps")
    Observable<ApiResponse> checkExclusiveApps(@Query("token") String token);

    @GET("xuepay/commonApps")
    Observable<ApiResponse> getCommonApps(@Query("token") String token, @Query("keyword") String keyword);

    @GET("xuepay/appGroups")
    Observable<ApiResponse> getAppGroups(@Query("token") String token, @Query("type") String type,
                                         @Query("keyword") String keyword);

    /** The messages of one category (a message page's named item), a page at a time. */
    @GET("xuepay/news")
    Observable<NewsResponse> getMessages(@Query("type") String type, @Query("page") int page, @Query("rows") int rows,
                                         @Query("token") String token);

    /**
     * Same path as getMessages but without the type parameter.
     */
    @GET("xuepay/news")
    Observable<NewsResponse> getNews(@Query("page") int page, @Query("rows") int rows, @Query("token") String token);

    /**
     * The card calls sit under card/ rather than xuepay/, both relative to the same base address.
     * CampusCardActivity treats an answer with no queryCard or queryAccInfo as an expired token.
     */
    @GET("card/queryCard")
    Observable<CardQuery> queryCard(@Query("token") String token);

    @GET("card/queryAccInfo")
    Observable<AccountQuery> queryAccInfo(@Query("token") String token);
}
