package com.renlavel.gps.tracker.util;

import com.renlavel.gps.tracker.api.ServiceFactory;
import com.renlavel.gps.tracker.model.APIErrorModel;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Converter;
import retrofit2.Response;

public class ApiErrorParser {

    /**
     * Converts the error body of a failed response into an {@link APIErrorModel}.
     *
     * @param response the response
     * @return the parsed error, or an empty model if the body can't be read
     */
    public static APIErrorModel parseError(Response<?> response) {
        Converter converter = ServiceFactory
                .retrofit.responseBodyConverter(APIErrorModel.class, new Annotation[0]);
        APIErrorModel error;
        try {
            // Only an IOException falls back to the empty model. Any other exception thrown while
            // reading response.errorBody() reaches the caller.
            error = (APIErrorModel) converter.convert(response.errorBody());
        } catch (IOException e) {
            return new APIErrorModel();
        }
        return error;
    }
}
