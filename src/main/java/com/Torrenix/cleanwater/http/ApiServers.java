/*
 * Declares Retrofit GET calls for three JSON files, each resolved against the base URL given to
 * createApi and emitted as a Gson JsonObject.
 */
package com.Torrenix.cleanwater.http;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ApiServers {
    //GET
    @GET("bookkeepSendMsg.json")
    Observable<JsonObject> ADload();


    //gitee广告接口
    @GET("bookkeepAD.json")
    Observable<JsonObject> bookkeepAD();

    //app广告资源
    @GET("load_app_ad.json")
    Observable<JsonObject> load_app_ad();

}
