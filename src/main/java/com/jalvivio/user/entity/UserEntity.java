package com.jalvivio.user.entity;

/**
 * Login result of userLogin: session, region, secret key and the user.
 */
public class UserEntity {

    private String sessionId;
    private String regionId;
    private String secretKey;
    private DataBean data;

    public String getSessionId() {
        return sessionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The user; also the userInfo result and the JSON cached under "userInfo".
     */
    public static class DataBean {

        private String userId;
        private String mobile;
        private String verifyState;
        private String newMessage;
        private String inviteCode;
        private String car;

        public String getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getVerifyState() {
            return verifyState;
        }

        public String getNewMessage() {
            return newMessage;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        /** The image of the user's car, for the reservation map's marker. */
        public String getCar() {
            return car;
        }
    }
}
