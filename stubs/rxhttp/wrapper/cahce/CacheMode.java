/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp.wrapper.cahce;

public enum CacheMode {
    ONLY_NETWORK,
    ONLY_CACHE,
    NETWORK_SUCCESS_WRITE_CACHE,
    READ_CACHE_FAILED_REQUEST_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
