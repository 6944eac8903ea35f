/*
 * Declares the calls shared game code makes into platform services: sign-in, leaderboards,
 * achievements, purchases with callbacks, toasts, and interstitial, banner and rewarded ads.
 * WheelieScreen checks getSignedInGPGS before opening a leaderboard and calls loginGPGS otherwise.
 */
package com.fensario.beanybiker.services;

public interface ActionResolver {
    
    public boolean getSignedInGPGS();

    public void loginGPGS();

    public void submitScoreGPGS(int score, String board);

    public void unlockAchievementGPGS(String achievementId);

    public void getLeaderboardGPGS(String board);

    public void getAchievementsGPGS();

    public void startPurchase(String sku, PurchaseCallback callback);

    public void checkPurchases(PurchaseCallback callback);
    
    public void removeAds();
    
    public void showToast(CharSequence toast, int duration);
    
    public void showInterstital();
    
    public void loadInterstital();
    
    public void showAds(boolean show);
    
    public void showRewardAd(RewardCallback callback);
}
