/*
 * Holds a logged-in user's id, name, access token and game URL, which are set through the
 * constructor or setters and read back through getters.
 */
package com.app.common_mg.bean;

public class KyUserInfo {

    private String userId;
    private String userName;
    private String access_token;
    private String gameUrl;

    /**
     * The argument order is name then id, the reverse of the field order.
     */
    public KyUserInfo(String userName, String userId, String access_token, String gameUrl) {
        this.userName = userName;
        this.userId = userId;
        this.access_token = access_token;
        this.gameUrl = gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    /**
     * The id and token getters turn null into an empty string, while the name and URL getters
     * return null as it is.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }
}
