package com.dalvavo.camera.magic.network;

import com.dalvavo.camera.magic.api.response.AggPageResponse;
import com.dalvavo.camera.magic.api.response.FaceFusionResponse;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.api.response.PhotoAiResponse;

import io.reactivex.w;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Both ApiClient and ScalarsApiClient create this interface. Relative paths resolve under the base
 * URL, and the creating client's converter decides which result types parse.
 */
public interface ApiService {

    /**
     * 获取应用配置
     * */
    @POST("ipos/app-config")
    w<LaunchResponse> getAppConfig(@Body RequestBody jsonPost);


    /**
     * 提交照片AI请求
     */
    @POST("ipos/ft")
    w<PhotoAiResponse> submitPhotoAi(@Body RequestBody request);

    /**
     * 提交人脸融合请求
     */
    @POST("ipos/ft")
    w<FaceFusionResponse> submitFaceFusion(@Body RequestBody request);

    /**
     * Same path and body as submitFaceFusion; only the method name differs.
     */
    @POST("ipos/ft")
    w<FaceFusionResponse> submitFaceFusionRetry(@Body RequestBody request);

    @GET("ipos/model/fuse-face")
    w<FaceTmplateResponse> getFuseFaceTemplates();

    @GET("ipos/model/face-fusion")
    w<FaceTmplateResponse> getFaceFusionModels();

    /**
     * Has no "ipos/" prefix, unlike the other paths.
     */
    @GET("aggPageNew")
    w<AggPageResponse> getAggPage();
    /**
     * 日志上传
     */
    @Headers("Content-Type:text/plain")
    @POST("https://log.example:18080/logserver/xwlog/photoapp")
    w<String> uploadLog(@Body RequestBody request);

}
