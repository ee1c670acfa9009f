/*
 * Delivers either an asynchronous result of type T or a FaceException.
 */
package brameza.commerce.baiduai;

import brameza.commerce.baiduai.exception.FaceException;

public interface FaceCallback<T> {
    void onSuccess(T result);

    void onError(FaceException error);
}
