/*
 * Declares the Retrofit endpoints, each returning an RxJava Observable. Both clients build this
 * interface, and each call decodes its reply with the converter of the client it came from.
 */
package com.dalvavo.camera.magic.network;

import com.dalvavo.camera.magic.api.response.AggPageResponse;
import com.dalvavo.camera.magic.api.response.FaceFusionResponse;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.api.response.PhotoAiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 获取应用配置
     * */
    @POST("ipos/app-config")
    Observable<LaunchResponse> launch(@Body RequestBody jsonPost);


    /**
     * 提交照片AI请求
     */
    @POST("ipos/ft")
    Observable<PhotoAiResponse> photoAi(@Body RequestBody request);

    /**
     * 提交人脸融合请求
     */
    @POST("ipos/ft")
    Observable<FaceFusionResponse> faceFusion(@Body RequestBody request);

    /**
     * Same path and body as faceFusion; only the method name differs.
     */
    @POST("ipos/ft")
    Observable<FaceFusionResponse> faceFusionV2(@Body RequestBody request);

    /**
     * Takes no body; the reply is decoded into FaceTmplateResponse, the same type that
     * getFaceTemplates uses for its own path.
     */
    @GET("ipos/model/fuse-face")
    Observable<FaceTmplateResponse> getFaceTemplatesV2();

    @GET("ipos/model/face-fusion")
    Observable<FaceTmplateResponse> getFaceTemplates();

    /**
     * A relative path without a leading slash, so it resolves under the path part of the client's
     * base URL.
     */
    @GET("aggPageNew")
    Observable<AggPageResponse> getAggPage();
    /**
     * 日志上传
     */
    @Headers("Content-Type:text/plain")
    @POST("logserver/xwlog/photoapp")
    Observable<String> recordData(@Body RequestBody request);

}
