/*
 * Receives the result of a reward request: earned or failed.
 */
package com.fensario.beanybiker.services;

public interface RewardCallback {
	void rewardEarned();
	void failed();
}
