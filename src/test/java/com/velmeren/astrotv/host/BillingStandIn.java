/*
 * Answers the billing calls from a single catalogue map that install fills and then binds. Each
 * reply is built by response(), which sets RESPONSE_CODE, and list replies add their arrays to
 * that bundle. The calls with extra parameters, and the history call, delegate to their plain
 * counterparts, so changing getPurchases or getBuyIntent changes those too. No call after install
 * changes a field, so the same input always gets the same answer.
 */
package com.velmeren.astrotv.host;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's store billing service (in-app billing v3), which Robolectric lacks. Bound with the
 * intent the billing library binds with, it answers as the store does for a user who has bought
 * nothing: billing supported, no purchases, the listing of the products in its catalogue (titled
 * as the store titles them, with the app's name), and for a product of the catalogue a buy intent
 * that opens the store's purchase screen. It records no purchase: everything stays unpaid.
 */
public final class BillingStandIn extends IInAppBillingService.Stub {

    /** The store's purchase screen that a buy intent opens; it carries the product id. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    /**
     * Key under which getBuyIntent puts the product id into the purchase intent.
     */
    public static final String EXTRA_PRODUCT_ID = "productId";

    /**
     * Package of the store, to which both the binding intent and the purchase intent are
     * addressed.
     */
    private static final String STORE = "com.android.vending";
    /**
     * Each reply carries one of these under RESPONSE_CODE.
     */
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    private final Application app;
    /**
     * Maps a product id to its details JSON. getSkuDetails returns that JSON as text, while
     * getBuyIntent only checks the key.
     */
    private final Map<String, JSONObject> catalogue = new HashMap<>();

    private BillingStandIn(Application app) {
        this.app = app;
    }

    /** Binds the service for the app, with one in-app product in its catalogue. */
    public static void install(Application app, String productId, String title, String price) throws JSONException {
        BillingStandIn service = new BillingStandIn(app);
        // The label comes from the package manager, so the title carries the app's name as the
        // manifest sets it.
        String appName = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        // Example: with an app labelled Demo and the title Pro, the stored title becomes "Pro
        // (Demo)" and the description stays "Pro".
        service.catalogue.put(productId, new JSONObject()
                .put("productId", productId)
                .put("type", "inapp")
                .put("title", title + " (" + appName + ")")
                .put("description", title)
                .put("price", price));
        // The action and package must match the intent the billing library binds with, or
        // Robolectric will not hand back this service and component.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(STORE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(STORE, "com.android.vending.billing.InAppBillingService"), service);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Example: version 3 with type subs gives OK. Version 2, or any type other than inapp and
        // subs, gives BILLING_UNAVAILABLE.
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        // The extra parameters are ignored, and the answer is the plain check's.
        return isBillingSupported(apiVersion, packageName, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        // Ids not in the catalogue, or listed under another type, are left out rather than failing
        // the call. For example, asking for subs with an inapp product gives OK and an empty
        // DETAILS_LIST.
        for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject product = catalogue.get(productId);
            if (product != null && type.equals(product.optString("type"))) {
                details.add(product.toString());
            }
        }
        Bundle answer = response(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // Three empty lists under the three keys, with OK and no continuation token added,
        // describe a user who owns nothing.
        Bundle answer = response(OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // A product not in the catalogue gets ITEM_UNAVAILABLE and no BUY_INTENT.
        if (!catalogue.containsKey(sku)) {
            return response(ITEM_UNAVAILABLE);
        }
        // The purchase intent carries the requested product id under EXTRA_PRODUCT_ID.
        Intent purchase = new Intent(ACTION_PURCHASE).setPackage(STORE).putExtra(EXTRA_PRODUCT_ID, sku);
        Bundle answer = response(OK);
        // The pending intent is created for the app's context, and FLAG_IMMUTABLE keeps the
        // purchase intent as built.
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        // Upgrades are refused with ITEM_NOT_OWNED, because the catalogue's products are never
        // owned.
        return response(ITEM_NOT_OWNED);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        // The history is the same empty reply as the owned purchases.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // No purchase is ever recorded, so every consumption reports ITEM_NOT_OWNED.
        return ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    /**
     * Every reply bundle starts here, and callers add their lists after the code.
     */
    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
