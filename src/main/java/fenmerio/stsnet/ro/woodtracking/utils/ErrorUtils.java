/*
 * Helpers for failed calls: parseError turns a Retrofit error body into an ErrorDTO using
 * whichever converter the given Retrofit instance has registered for that type, and
 * getFullStackTrace renders a throwable's printed stack trace as a string.
 */
package fenmerio.stsnet.ro.woodtracking.utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;

public class ErrorUtils {

    public static ErrorDTO parseError(Retrofit retrofit, Response<?> response) {
        Converter<ResponseBody, ErrorDTO> converter = retrofit.responseBodyConverter(ErrorDTO.class, new Annotation[0]);
        ErrorDTO error;
        // A body the converter cannot read yields a default ErrorDTO instead of propagating the
        // IOException to the caller.
        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new ErrorDTO();
        }
        return error;
    }

    public static String getFullStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);

        String fullStackTrace = sw.toString();
        return fullStackTrace;
    }
}
