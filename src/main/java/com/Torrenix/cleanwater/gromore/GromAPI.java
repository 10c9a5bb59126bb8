/*
 * Fetches ad settings from a remote endpoint and keeps them in a local cache. isload_ad first
 * points the shared ACache at the given context, then starts an asynchronous request; when the
 * response contains SP_CSJ, five values are copied into the cache. The method returns an empty
 * string at once, before any response arrives, and the static id fields at the bottom are not
 * written here.
 */
package com.Torrenix.cleanwater.gromore;

import android.content.Context;

import com.Torrenix.cleanwater.api.API;
import com.Torrenix.cleanwater.http.ApiServers;
import com.Torrenix.cleanwater.http.BaseApi;
import com.Torrenix.cleanwater.utlis.ACache;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

//gitee 中的api
public class GromAPI {

    /**
     * Shared across all calls; each isload_ad call replaces it, and the callback uses whichever
     * instance was set last.
     */
    public static ACache aCache;//数据保存

    //广告开关
    public static String isload_ad(Context context) {
        aCache = ACache.get(context);

        BaseApi.request(BaseApi.createApi(ApiServers.class, API.gitee_ad).bookkeepAD(), new BaseApi.IResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {

                JSONObject jsonObject = JSONObject.parseObject(response.toString());
                // Only SP_CSJ is checked for presence; the other four keys are written without
                // their own check.
                if (jsonObject.getString("SP_CSJ") != null) {

                    aCache.put("APP_CSJ_ID", jsonObject.getString("APP_CSJ_ID"));//appID
                    aCache.put("SP_CSJ", jsonObject.getString("SP_CSJ"));
                    aCache.put("TabScr_CSJ", jsonObject.getString("TabScr_CSJ"));
                    aCache.put("banner_CSJ", jsonObject.getString("banner_CSJ"));
                    aCache.put("usload", jsonObject.getString("usload"));
                }


            }

            // A failed request changes nothing, so values cached earlier stay in place.
            @Override
            public void onFail(String msg) {
            }
        });


        return "";
    }


    /**
     * These start as empty strings, and no code in this file assigns them.
     */
    public static String APP_CSJ_ID = "";
    public static String SP_CSJ = "";
    public static String TabScr_CSJ = "";
    public static String banner_CSJ = "";

}
