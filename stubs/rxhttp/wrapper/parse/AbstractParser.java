/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractParser<T> {
    protected Type mType;

    /** The type comes from the subclass's type argument. */
    protected AbstractParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(okhttp3.Response response) throws IOException;
}
