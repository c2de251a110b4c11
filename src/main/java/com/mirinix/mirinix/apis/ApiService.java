/*
 * Declares the Retrofit endpoints of the ringtone and video backend, each returning an RxJava
 * Observable of the parsed response type. Every call sends the same six query parameters: did,
 * uid, v, appNo, sign and ts. List calls add a page number, a page size and either a progId or a
 * keyword. ServiceContract fills in these values and obtains the implementation from ApiEngine.
 */
package com.mirinix.mirinix.apis;

import com.mirinix.mirinix.apis.entivity.BaseResponse;
import com.mirinix.mirinix.apis.entivity.CheckVersionResp;
import com.mirinix.mirinix.apis.entivity.GetProgRingsResp;
import com.mirinix.mirinix.apis.entivity.GetProgVideoResp;
import com.mirinix.mirinix.apis.entivity.GetProgsResp;
import com.mirinix.mirinix.apis.entivity.GetSearchHotResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Paths below are relative and resolve against this base, which ends in a slash so that
     * Retrofit appends them rather than replacing the last segment.
     */
    String BASE_URL = "http://api.ringtone-service.example/api/";

    @GET("s_hot")
    Observable<GetSearchHotResp> getSearchHot(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts);

    @POST("c_ver")
    Observable<CheckVersionResp> getUpdateVer(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts);


    @POST("suggest")
    Observable<BaseResponse> suggest(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("desc") String desc, @Query("contact") String contact);

    /**
     * pnum and psize are sent as strings. The Java parameter subjectId goes out under the query
     * name progId, here and in the other paged calls.
     */
    @GET("home")
    Observable<GetProgsResp> getHome(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("pnum") String pnum, @Query("psize") String psize, @Query("progId") String subjectId);


    @GET("q_m_progs")
    Observable<GetProgsResp> getMainProgs(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("pnum") String pnum, @Query("psize") String psize, @Query("progId") String subjectId);

    @GET("q_progs")
    Observable<GetProgsResp> getProgs(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("pnum") String pnum, @Query("psize") String psize, @Query("progId") String subjectId);


    @GET("q_res")
    Observable<GetProgRingsResp> getProgRings(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("pnum") String pnum, @Query("psize") String psize, @Query("progId") String subjectId);


    /**
     * Same paging as the category lists, but the filter is the search keyword instead of progId.
     */
    @GET("s_rings")
    Observable<GetProgRingsResp> getSearchRings(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("pnum") String pnum, @Query("psize") String psize, @Query("keyword") String keyword);

    @GET("q_v_progs")
    Observable<GetProgsResp> getVideoProgs(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("pnum") String pnum, @Query("psize") String psize, @Query("progId") String subjectId);


    /**
     * Unlike q_v_progs above, which shares GetProgsResp with the ringtone lists, this returns the
     * entries of one progId as GetProgVideoResp.
     */
    @GET("q_v_res")
    Observable<GetProgVideoResp> getProgVideos(@Query("did") String did, @Query("uid") String uid, @Query("v") String version, @Query("appNo") String appNo, @Query("sign") String sign, @Query("ts") String ts, @Query("pnum") String pnum, @Query("psize") String psize, @Query("progId") String subjectId);
}
