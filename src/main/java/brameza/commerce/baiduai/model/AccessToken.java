/*
 * Holds the token string, its expiry value and the raw JSON they were parsed from. TokenParser
 * fills these fields, and FaceClient reads only the token string.
 */
package brameza.commerce.baiduai.model;

public class AccessToken {
    private String accessToken;
    /**
     * 失效时间。
     */
    private int expiresIn;
    private String rawJson;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
