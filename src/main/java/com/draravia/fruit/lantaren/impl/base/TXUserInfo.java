/*
 * Serializable holder for a user's id, display name and avatar URL. Its toString prints all three
 * fields for logging.
 */
package com.draravia.fruit.lantaren.impl.base;

import java.io.Serializable;

public class TXUserInfo implements Serializable {

    public String userId;
    public String userName;
    public String avatarURL;

    @Override
    public String toString() {
        return "TXUserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", avatarURL='" + avatarURL + '\'' +
                '}';
    }
}
