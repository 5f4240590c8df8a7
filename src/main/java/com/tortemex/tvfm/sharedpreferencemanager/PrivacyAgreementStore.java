/*
 * Keeps the user's privacy-consent flag in a lazily built singleton. getInstance creates it once
 * under a class lock and loads the stored value, and setAgreed writes the preference before
 * updating the in-memory copy.
 */
package com.tortemex.tvfm.sharedpreferencemanager;

import com.fm.common.commonutils.DefaultPreferences;

public class PrivacyAgreementStore {

    private static PrivacyAgreementStore instance;
    private boolean agreed = false;
    private static final String PRIVACY_AGREED_KEY = "privacy_agreed";

    public static PrivacyAgreementStore getInstance(){
        if (instance == null) {
            synchronized (PrivacyAgreementStore.class) {
                if (instance == null) {
                    instance = new PrivacyAgreementStore();
                    instance.loadAgreed();
                }
            }
        }
        return instance;
    }

    private void loadAgreed() {
        // Any stored value other than "1" reads as not agreed, and a missing key defaults to "0".
        instance.agreed = "1".equalsIgnoreCase(DefaultPreferences.getStringOrDefault(PRIVACY_AGREED_KEY, "0"));
    }

    public boolean isAgreed(){
        return this.agreed;
    }

    public void setAgreed(final boolean agreed){
        DefaultPreferences.putString(PRIVACY_AGREED_KEY, agreed ? "1" : "0");
        this.agreed = agreed;
    }

}
