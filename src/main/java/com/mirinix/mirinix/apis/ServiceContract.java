/*
 * Builds the signed parameter set that every backend request needs and hands each call to the
 * ApiService obtained from ApiEngine. Each public method first runs intialEvt, which refreshes the
 * version, timestamp and sign fields. It then passes those fields plus the method's own arguments
 * to the matching endpoint, converting page numbers to strings. The fields are instance state
 * shared by all methods, so they are only valid right after intialEvt has run.
 */
package com.mirinix.mirinix.apis;

import android.content.Context;

import com.mirinix.mirinix.MyApplication;
import com.mirinix.mirinix.apis.entivity.BaseResponse;
import com.mirinix.mirinix.apis.entivity.CheckVersionResp;
import com.mirinix.mirinix.apis.entivity.GetProgRingsResp;
import com.mirinix.mirinix.apis.entivity.GetProgVideoResp;
import com.mirinix.mirinix.apis.entivity.GetProgsResp;
import com.mirinix.mirinix.apis.entivity.GetSearchHotResp;
import com.mirinix.mirinix.utils.AppUtil;
import com.mirinix.mirinix.utils.DateUtil;
import com.mirinix.mirinix.utils.Md5Util;

import io.reactivex.Observable;

public class ServiceContract {

    private String did;
    private String uid;
    private String version;
    /**
     * Sent as appNo, and also the first part of the string that is hashed into sign.
     */
    private String appNo = "1000";
    private String ts;
    private static String KEY = "YOUR_SIGN_KEY";
    private String sign;//＝md5(appNo+key+ts)
    private static ServiceContract serviceContract;

    public static ServiceContract getInstance() {
        // A new instance is created and stored on every call, so each caller gets its own fields.
        serviceContract = new ServiceContract();
        return serviceContract;
    }

    private void intialEvt() {
        did = "";
        uid = "111";
        version = AppUtil.getVersionName(MyApplication.getContext());
        // A fresh ts per call means sign changes with every request, since ts is part of the
        // hashed input.
        ts = DateUtil.getTimestamp();
        // appNo, KEY and ts are joined in that order with no separator; of the three, only KEY is
        // not sent with the request.
        String singString = appNo + KEY + ts;
        sign = Md5Util.md5Encode(singString);

    }

    /**
     * 检测版本升级
     */
    public Observable<CheckVersionResp> getUpdateVer() {
        // intialEvt must come first: without it, did, uid, version, sign and ts are still null on
        // a fresh instance.
        intialEvt();
        return ApiEngine.getInstance().getApiService().getUpdateVer(did, uid, version, appNo, sign, ts);
    }

    /**
     * 首页数据接口
     */
    public Observable<GetProgsResp> getHome(String subjectId, int pages, int pageSize) {
        // pages and pageSize become decimal strings; for example, page 2 of size 20 goes out as
        // pnum "2" and psize "20".
        intialEvt();
        return ApiEngine.getInstance().getApiService().getHome(did, uid, version, appNo, sign, ts,
                String.valueOf(pages), String.valueOf(pageSize), subjectId);
    }

    /**
     * 首页主题分页接口
     */
    public Observable<GetProgsResp> getHomeProgs(String subjectId, int pages, int pageSize) {
        intialEvt();
        return ApiEngine.getInstance().getApiService().getMainProgs(did, uid, version, appNo, sign, ts,
                String.valueOf(pages), String.valueOf(pageSize), subjectId);
    }

    /**
     * 铃声分页接口
     */
    public Observable<GetProgsResp> getProgs(String subjectId, int pages, int pageSize) {
        intialEvt();
        return ApiEngine.getInstance().getApiService().getProgs(did, uid, version, appNo, sign, ts,
                String.valueOf(pages), String.valueOf(pageSize), subjectId);
    }

    /**
     * 获取铃声接口
     */
    public Observable<GetProgRingsResp> getProgRings(String progId, int pages, int pageSize) {
        intialEvt();
        return ApiEngine.getInstance().getApiService().getProgRings(did, uid, version, appNo, sign, ts,
                String.valueOf(pages), String.valueOf(pageSize), progId);
    }

    /**
     * 根据关键词检索铃声接口
     */
    public Observable<GetProgRingsResp> getSearchRings(String keyWord, int pages, int pageSize) {
        intialEvt();
        return ApiEngine.getInstance().getApiService().getSearchRings(did, uid, version, appNo, sign, ts,
                String.valueOf(pages), String.valueOf(pageSize), keyWord);
    }

    /**
     * 热搜详情接口
     */
    public Observable<GetSearchHotResp> getSearchHot(Context context) {
        intialEvt();
        return ApiEngine.getInstance().getApiService().getSearchHot(did, uid, version, appNo, sign, ts);
    }

    /**
     * 视频列表接口
     */
    public Observable<GetProgsResp> getVideoProgs(String subjectId, int pages, int pageSize) {
        intialEvt();
        return ApiEngine.getInstance().getApiService().getVideoProgs(did, uid, version, appNo, sign, ts,
                String.valueOf(pages), String.valueOf(pageSize), subjectId);
    }

    /**
     * 获取视频信息
     */
    public Observable<GetProgVideoResp> getProgVideo(String progId, int pages, int pageSize) {
        intialEvt();
        return ApiEngine.getInstance().getApiService().getProgVideos(did, uid, version, appNo, sign, ts,
                String.valueOf(pages), String.valueOf(pageSize), progId);
    }

    /**
     * 意见与建议接口
     */
    public Observable<BaseResponse> suggest(String desc, String contact) {
        // desc and contact are passed through unchanged as query parameters, as with the POST
        // version check.
        intialEvt();
        return ApiEngine.getInstance().getApiService().suggest(did, uid, version, appNo, sign, ts, desc, contact);
    }
}
