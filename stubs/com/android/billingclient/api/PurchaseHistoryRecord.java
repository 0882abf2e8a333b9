// Stand-in for Play Billing (not served here): a record of one owned purchase.
package com.android.billingclient.api;

/**
 * Holds no data, unlike Play Billing's record, which carries the purchase's JSON and signature.
 */
public class PurchaseHistoryRecord {
}
