/*
 * Empty base type that result models such as FaceResult extend.
 */
package brameza.commerce.baiduai.model;

public class BaseResult {
}
