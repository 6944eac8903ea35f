/*
 * Receives purchase results: a bought or already-owned SKU, pending, or failure.
 */
package com.fensario.beanybiker.services;

public interface PurchaseCallback {
	void purchased(String sku);
	void owned(String sku);
	void pending();
	void failed();
}
