/*
 * Receives the outcome of a request: the response with its body text, or a failure.
 */
package com.weltazo.inf;

import okhttp3.Response;

public interface NetListener {
    void onSuccess(Response response, String body);

    void onFailure(String message, Exception e);
}
