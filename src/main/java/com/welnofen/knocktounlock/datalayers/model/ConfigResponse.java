/*
 * Gson mirror of the config JSON, nested as data.account.url_pp and data.eea_user; BaseActivity
 * reads both after fetching config.json.
 */
package com.welnofen.knocktounlock.datalayers.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app config from the server (Gson model): the privacy-policy URL and whether the user is in
 * the EEA, where ads need consent.
 */
public class ConfigResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("account")
        private Account account;
        /**
         * A primitive, so when eea_user is missing it stays false; the user then counts as outside
         * the EEA and consent is set without asking.
         */
        @SerializedName("eea_user")
        private boolean eeaUser;

        public Account getAccount() {
            return account;
        }

        public boolean isEeaUser() {
            return eeaUser;
        }
    }

    public static class Account {
        @SerializedName("url_pp")
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
