package com.fensario.beanybiker.services;

/**	Purchase SKUs. */
public class PurchaseManager {
	/** Remove advertising */
	public static final String REMOVEADS = "remove_ads";
	/** 100 coins */
	public static final String COINS100 = "100coins";
	/** 250 coins */
	public static final String COINS250 = "250coins";
}
