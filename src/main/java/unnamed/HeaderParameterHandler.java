/*
 * Applies one method argument to a request being built and picks its role by kind. Kind 0 adds
 * every entry of a map as a header. Kind 1 copies each name and value pair of a HeaderList into
 * the builder's header set. Any other kind sets the relative URL from the value's string form.
 * Null arguments, null map keys and null map values are rejected with an error that names the
 * method and the parameter index.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public final class HeaderParameterHandler extends GeoMath {
    public final byte kind;
    public final int parameterIndex;
    public final Method method;

    public HeaderParameterHandler(Method method, int parameterIndex, byte kind) {
        super();
        this.kind = kind;
        this.method = method;
        this.parameterIndex = parameterIndex;
    }

    @Override
    public final void apply(RequestBuilder builder, Object value) {
        Method method = this.method;
        int parameterIndex = this.parameterIndex;
        switch (kind) {
            case 0: {
                Map headers = (Map) value;

                if (headers == null) {

                    throw ParameterErrors.parameterError(method, parameterIndex, "Header map was null.");
                }

                // Values are turned into text with toString, so any object is accepted; if an
                // entry fails part-way, the headers added before it stay in the builder.
                for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) headers.entrySet()) {
                    String headerName = entry.getKey();

                    if (headerName == null) {

                        throw ParameterErrors.parameterError(method, parameterIndex, "Header map contained null key.");
                    }

                    Object headerValue = entry.getValue();

                    if (headerValue == null) {

                        throw ParameterErrors.parameterError(method, parameterIndex, "Header map contained null value for key '" + headerName + "'.");
                    }

                    builder.addHeader(headerName, headerValue.toString());
                }
                return;

            }
            case 1: {
                HeaderList headers = (HeaderList) value;

                if (headers == null) {

                    throw ParameterErrors.parameterError(method, parameterIndex, "Headers parameter must not be null.");
                }

                // Pairs go straight to builder.headers rather than through addHeader, read by
                // index from 0 to size - 1.
                HeadersBuilder headersBuilder = builder.headers;
                {
                    int size = headers.size();
                    for (int i = 0; i < size; i++)
                        headersBuilder.add(headers.name(i), headers.value(i));
                }
                return;

            }
            default: {
                // Every kind other than 0 and 1 lands here, so a new kind needs its own case or it
                // will be treated as a URL.
                if (value == null) {

                    throw ParameterErrors.parameterError(method, parameterIndex, "@Url parameter is null.");
                }

                builder.relativeUrl = value.toString();
                return;

            }
        }
    }
}
