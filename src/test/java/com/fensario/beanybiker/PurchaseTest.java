/*
 * Clicks through the shop behind the main menu with two billing answers: DesktopActionResolver as
 * it is, and PaidBilling, which reports every purchase as paid at once.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.fensario.beanybiker.desktop.DesktopActionResolver;
import com.fensario.beanybiker.services.PurchaseCallback;

import org.junit.Test;

public class PurchaseTest {

	/** Billing that answers paid, as the store would after a real purchase; for tests only. */
	private static class PaidBilling extends DesktopActionResolver {
		@Override
		public void startPurchase(String sku, PurchaseCallback callback) {
			// Answers at once on the calling thread, so each pack's coins land during its click.
			callback.purchased(sku);
		}
	}

	@Test
	public void everyPurchaseAndTheRewardAdFailThroughTheStandInAndAddNoCoins() {
		DesktopActionResolver resolver = spy(new DesktopActionResolver());
		GameHarness harness = new GameHarness(resolver, true);
		harness.toMainMenu();
		// The click at 685 opens the shop, and inside the shop the same point asks for the reward
		// ad.
		harness.click(685, 245);

		harness.click(115, 245);
		harness.click(305, 245);
		harness.click(495, 245);
		harness.click(685, 245);

		// The three purchase tiles at 115, 305 and 495 each fail, and the ad at 685 fails to load.
		verify(resolver, times(3)).showToast("Transaction failed, please try again", 10);
		verify(resolver).showToast("Failed to load, please try again", 10);
		verify(resolver, times(0)).removeAds();
		assertEquals(0, harness.game.getProfileManager().retrieveProfile().coins);
	}

	@Test
	public void paidCoinPacksAddTheirCoinsAndRemoveAdsRemovesAds() {
		DesktopActionResolver resolver = spy(new PaidBilling());
		GameHarness harness = new GameHarness(resolver, true);
		harness.toMainMenu();
		harness.click(685, 245);
		Profile profile = harness.game.getProfileManager().retrieveProfile();

		harness.click(305, 245);
		assertEquals(100000, profile.coins);
		harness.click(495, 245);
		// The second pack adds 250000 to the first pack's 100000.
		assertEquals(350000, profile.coins);
		// The tile at 115 is the one that removes ads.
		harness.click(115, 245);
		verify(resolver).removeAds();
		verify(resolver).showToast("Ads have been removed", 10);
	}
}
