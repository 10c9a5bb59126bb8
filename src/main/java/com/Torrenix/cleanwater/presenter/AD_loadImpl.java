/*
 * Fetches the app ad JSON from the API.gitee_ad base URL and turns it into an AdBean for the
 * AD_load view. The Gson result is reparsed as a fastjson object, and a bean is built only when an
 * "isload" key is present. Without that key the view gets no callback at all.
 */
package com.Torrenix.cleanwater.presenter;

import android.content.Context;

import com.Torrenix.cleanwater.api.API;
import com.Torrenix.cleanwater.http.ApiServers;
import com.Torrenix.cleanwater.http.BaseApi;
import com.Torrenix.cleanwater.presenter.base.BasePresneter;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

public class AD_loadImpl extends BasePresneter<AD_load>{

    public AD_loadImpl(Context context, AD_load adLoad){
        super(context,adLoad);
    }
    public void load(){



        BaseApi.request(BaseApi.createApi(ApiServers.class, API.gitee_ad).load_app_ad(),new BaseApi.IResponseListener<JsonObject>(){

            @Override
            public void onSuccess(JsonObject result) {
                JSONObject json = JSONObject.parseObject(result.toString());
                String is_load = json.getString("isload");
                if(is_load!=null){
                    AdBean ad = new AdBean();
                    // Prefixing an empty string turns a missing field into the text "null" rather
                    // than a null reference, so every field of the bean is non-null.
                    ad.setPack_name(""+json.getString("pack_name"));
                    ad.setPack_img(""+json.getString("pack_img"));
                    ad.setPack_text(""+json.getString("pack_text"));
                    ad.setLoad_url(""+json.getString("load_url"));
                    ad.setIsload(""+json.getString("isload"));
                    iview.success(ad);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Forwards the text built by BaseApi.request, which starts with a fixed prefix.
                iview.error(""+errorMsg);
            }
        });
    }





    @Override
    public void release() {

    }
}
