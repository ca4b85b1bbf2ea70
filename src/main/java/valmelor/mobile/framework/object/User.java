package valmelor.mobile.framework.object;

/**
 * The signed-in player as the game's server issued it; all fields are empty when logged out.
 */
public class User {
    /**
     * Fields start empty, not null, so a fresh User reads as logged out.
     */
    private String userId = "";
    private String userName = "";
    private String accessToken = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Setters return this so a User can be built in one chain.
     */
    public User setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public User setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public User setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
