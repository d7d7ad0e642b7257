/*
 * Stores the signed-in account in the shared settings preferences, one string key per value.
 * Callers set the access token after sign-in, then init fetches the current user, saves its tokens
 * and profile, and opens the SnapperAgent socket. Getters read straight from the preferences each
 * time, so every part of the app sees the latest write. logout and clear remove keys in single
 * edits; the push token survives logout and is dropped only by clear.
 */
package com.lanvaza.thoughts.account;

import android.content.SharedPreferences;

import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.model.UserMe;
import com.lanvaza.thoughts.snapper.SnapperAgent;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.PreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user: access token, profile, push token and the tokens of the current user
 * (socket, storage), kept in the settings preferences.
 */
public final class AccountAgent {

    private static final String TAG = "AccountAgent";

    private static final String KEY_ACCESS_TOKEN = "agent_access_token";
    private static final String KEY_USER_ID = "agent_user_id";
    private static final String KEY_USER_NAME = "agent_user_name";
    private static final String KEY_AVATAR_URL = "agent_avatar_url";
    private static final String KEY_USER_EMAIL = "agent_user_email";
    private static final String KEY_PUSH_TOKEN = "agent_push_token";
    private static final String KEY_SOCKET_TOKEN = "agent_socket_token";
    private static final String KEY_STORAGE_AUTH = "agent_storage_auth";

    /**
     * volatile so the double-checked locking in get publishes a fully built instance to other
     * threads.
     */
    private static volatile AccountAgent instance;

    private AccountAgent() {
    }

    public static AccountAgent get() {
        if (instance == null) {
            synchronized (AccountAgent.class) {
                if (instance == null) {
                    instance = new AccountAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the current user: stores its socket and storage tokens and profile, then opens the
     * push socket, which needs the socket token.
     */
    public void init() {
        // The request runs on the io scheduler and the result is handled on the main thread. A
        // failure is only logged: no retry, the stored values stay as they were, and the socket is
        // not opened.
        AppServiceProvider.getInstance().getCurrentUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCurrentUser,
                        throwable -> AppLogger.error(TAG, throwable, throwable));
    }

    private void onCurrentUser(UserMe userMe) {
        // Both tokens are written whatever the response holds, unlike the profile fields below,
        // which keep their stored value when the response leaves them null.
        preferences().edit()
                .putString(KEY_SOCKET_TOKEN, userMe.socketToken)
                .putString(KEY_STORAGE_AUTH, userMe.storageAuth)
                .apply();
        if (userMe.id != null) {
            setUserId(userMe.id);
        }
        if (userMe.name != null) {
            setUserName(userMe.name);
        }
        if (userMe.avatarUrl != null) {
            setAvatarUrl(userMe.avatarUrl);
        }
        if (userMe.email != null) {
            setUserEmail(userMe.email);
        }
        // Opened only after the tokens are saved; apply updates the in-memory preferences at once,
        // so a socket token read during open sees the new value.
        SnapperAgent.getInstance().open();
    }

    public String getAccessToken() {
        return read(KEY_ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        write(KEY_ACCESS_TOKEN, accessToken);
    }

    public String getUserId() {
        return read(KEY_USER_ID);
    }

    public void setUserId(String userId) {
        write(KEY_USER_ID, userId);
    }

    public String getUserName() {
        return read(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        write(KEY_USER_NAME, userName);
    }

    public String getAvatarUrl() {
        return read(KEY_AVATAR_URL);
    }

    public void setAvatarUrl(String avatarUrl) {
        write(KEY_AVATAR_URL, avatarUrl);
    }

    public String getUserEmail() {
        return read(KEY_USER_EMAIL);
    }

    public void setUserEmail(String userEmail) {
        write(KEY_USER_EMAIL, userEmail);
    }

    public String getPushToken() {
        return read(KEY_PUSH_TOKEN);
    }

    public void setPushToken(String pushToken) {
        write(KEY_PUSH_TOKEN, pushToken);
    }

    public String getSocketToken() {
        return read(KEY_SOCKET_TOKEN);
    }

    public String getStorageAuth() {
        return read(KEY_STORAGE_AUTH);
    }

    /**
     * Ends the session: the token, the profile and the current user's tokens are removed. The push
     * token stays, it belongs to the device.
     */
    public void logout() {
        // All keys go in one edit, so the removals are applied together; the push token key is
        // left out on purpose of this method's contract.
        preferences().edit()
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_USER_NAME)
                .remove(KEY_AVATAR_URL)
                .remove(KEY_USER_EMAIL)
                .remove(KEY_SOCKET_TOKEN)
                .remove(KEY_STORAGE_AUTH)
                .apply();
    }

    /**
     * Removes everything stored for the account, the push token too.
     */
    public void clear() {
        // Two separate edits: logout's, then one more for the push token.
        logout();
        preferences().edit().remove(KEY_PUSH_TOKEN).apply();
    }

    private String read(String key) {
        // Missing keys read as the empty string, so callers test for "" rather than null.
        return preferences().getString(key, "");
    }

    private void write(String key, String value) {
        // Each setter makes its own edit; apply writes to disk in the background.
        preferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return PreferencesUtils.getSettingsPreferences();
    }
}
