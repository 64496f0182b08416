package com.dorvono.dorvono.component.http.map;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.exception.ApiException;
import com.dorvono.dorvono.component.http.exception.ServerException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.functions.Func1;

/**
 * Turns a retrofit response into its KKHttpResult. An HTTP error (or an empty body) throws
 * ServerException with the HTTP code; a result whose Code is not a success code throws
 * ApiException with that code and the server's message. The success codes are the result's own
 * getSuccessCode() and the ones given besides it.
 */
public class HttpResultFunc<T> implements Func1<Response<KKHttpResult<T>>, KKHttpResult<T>> {

    private final List<Integer> successCodes = new ArrayList<>();

    public HttpResultFunc() {
    }

    public HttpResultFunc(int successCode) {
        successCodes.add(successCode);
    }

    public HttpResultFunc(ArrayList<Integer> successCodes) {
        if (successCodes != null) {
            this.successCodes.addAll(successCodes);
        }
    }

    @Override
    public KKHttpResult<T> call(Response<KKHttpResult<T>> response) {
        if (response == null) {
            throw new ServerException(ServerException.EORROR_500, "");
        }
        KKHttpResult<T> result = response.body();
        if (!response.isSuccessful() || result == null) {
            throw new ServerException(response.code(), response.message());
        }
        result.setResponseCode(response.code());
        boolean success = result.getCode() == result.getSuccessCode() || successCodes.contains(result.getCode());
        if (!success) {
            throw new ApiException(result.getCode(), result.getMessage());
        }
        return result;
    }
}
