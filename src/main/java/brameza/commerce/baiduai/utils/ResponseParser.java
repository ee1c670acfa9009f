/*
 * Generic contract that turns a response body string into a typed result, or fails with
 * FaceException.
 */
package brameza.commerce.baiduai.utils;

import brameza.commerce.baiduai.exception.FaceException;

public interface ResponseParser<T> {
     T parse(String json) throws FaceException;
}
