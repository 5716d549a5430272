/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp.wrapper.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names a parser; rxhttp.toResponse is the call that the name "Response" stands for. */
@Retention(RetentionPolicy.SOURCE)
public @interface Parser {
    String name();
}
