package com.fensario.beanybiker.desktop;

import com.fensario.beanybiker.services.ActionResolver;
import com.fensario.beanybiker.services.PurchaseCallback;
import com.fensario.beanybiker.services.RewardCallback;

/**
 * Stand-in for the Google Play Games sign-in and leaderboards, in-app billing and ads that the
 * phone build talks to. None of those services is rebuilt here: the player is never signed in,
 * sign-in and score calls only say what was asked, billing answers unpaid, the reward ad fails,
 * and toasts go to standard output.
 */
public class DesktopActionResolver implements ActionResolver {

	@Override
	public boolean getSignedInGPGS() {
		return false;
	}

	@Override
	public void loginGPGS() {
		System.out.println("Google Play Games: sign-in asked for");
	}

	@Override
	public void submitScoreGPGS(int score, String board) {
		System.out.println("Google Play Games: score " + score + " for leaderboard " + board);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		System.out.println("Google Play Games: achievement " + achievementId + " unlocked");
	}

	@Override
	public void getLeaderboardGPGS(String board) {
		System.out.println("Google Play Games: leaderboard " + board + " asked for");
	}

	@Override
	public void getAchievementsGPGS() {
		System.out.println("Google Play Games: achievements asked for");
	}

	/** Nothing is ever paid for, so every purchase fails. */
	@Override
	public void startPurchase(String sku, PurchaseCallback callback) {
		callback.failed();
	}

	/** Nothing is owned, so no purchase is reported. */
	@Override
	public void checkPurchases(PurchaseCallback callback) {
	}

	@Override
	public void removeAds() {
	}

	@Override
	public void showToast(CharSequence toast, int duration) {
		System.out.println(toast);
	}

	@Override
	public void showInterstital() {
	}

	@Override
	public void loadInterstital() {
	}

	@Override
	public void showAds(boolean show) {
	}

	/** No ad is ever shown, so no reward is earned. */
	@Override
	public void showRewardAd(RewardCallback callback) {
		callback.failed();
	}
}
