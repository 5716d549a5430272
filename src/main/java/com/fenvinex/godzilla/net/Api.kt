/*
 * Builds config request URLs from a settable base URL, a fixed path and the query string from
 * HttpBaseReq, then passes them to the core HTTP client, which reads the cache when the network
 * request fails. The base URL starts empty, so setBaseUrl should run before any request.
 */
package com.fenvinex.godzilla.net

import ad.log.AdLogger
import com.fenvinex.core.net.Api.HttpCacheMode
import com.fenvinex.core.net.Response
import com.fenvinex.godzilla.admanager.entity.AdsConfig
import com.fenvinex.godzilla.admanager.entity.TacticConfig
import com.fenvinex.godzilla.net.entity.HttpBaseReq
import com.fenvinex.core.net.Api as CoreApi

object Api {

    private const val ADS_CONFIG = "/api/v1/config/config?type=AppConfig"
    private const val TACTIC_CONFIG = "/api/v1/config/config?type=TacticConfig"

    var mBaseURL = ""

    fun getAdsConfig(callback: Response<AdsConfig>) {
        AdLogger.log("request $mBaseURL$ADS_CONFIG&${HttpBaseReq().param}")
        // The path already holds a query, so "&" appends the shared parameters rather than "?".
        CoreApi.get<AdsConfig>(mBaseURL + ADS_CONFIG + "&" +  HttpBaseReq().param, callback, HttpCacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
    }

    fun getTacticConfig(callback: Response<TacticConfig>) {
        CoreApi.get<TacticConfig>(mBaseURL + TACTIC_CONFIG + "&" +  HttpBaseReq().param, callback, HttpCacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
    }

    fun setBaseUrl(url: String) {
        mBaseURL = url
    }
}
