/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {
    private final String errorCode;

    /**
     * The response argument is ignored here, while RxHttp keeps the request's method, URL and
     * headers from it.
     */
    public ParseException(String code, String message, okhttp3.Response response) {
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
