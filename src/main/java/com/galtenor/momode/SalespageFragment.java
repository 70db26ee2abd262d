/*
 * Builds the premium sales page: inflates its layout, points the button at the Play billing flow
 * for the in-app product "premium", and connects a BillingClient whose setup callback queries that
 * product's details and logs its price. The fragment is itself the purchases listener, so the
 * result of open_purch comes back through onPurchasesUpdated. For each "premium" purchase, that
 * callback sets MainActivity.has_premium, stores is_premium in the "premium" preferences, consumes
 * the purchase and shows a confirmation dialog. onCreateView must run before open_purch, because
 * the client it uses is built there.
 */
package com.galtenor.momode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SalespageFragment extends Fragment implements PurchasesUpdatedListener {

    /**
     * Editor on the "premium" preferences, made once in onCreateView and reused by
     * onPurchasesUpdated to write is_premium.
     */
    SharedPreferences.Editor edit;
    SharedPreferences sharedPref;
    /**
     * Captured in onCreateView and later used as the context for the purchase confirmation dialog.
     */
    Context context;

    /**
     * Built anew on each onCreateView call, with this fragment as its purchases listener; shared
     * by open_purch and the consume call.
     */
    public BillingClient mBillingClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPref = getContext().getSharedPreferences("premium", 0);
        edit = sharedPref.edit();

        context = this.getContext();

        View view = inflater.inflate(R.layout.fragment_salespage, null);


        Button btn_get_premium = view.findViewById(R.id.btn_get_premium);

        btn_get_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always requests the "premium" SKU, the same ID queried at setup and matched in
                // onPurchasesUpdated.
                open_purch("premium");
            }
        });


        // setListener(this) routes every purchase result to onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(this.getContext()).setListener(this).build();

        // The connection is asynchronous, and the SKU query is sent only when setup reports OK;
        // any other code does nothing, and a disconnect is left unhandled with no reconnect.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    Log.w("Billing", "Setup Finished");

                    List<String> skuList = new ArrayList<>();

                    skuList.add("premium");


                    final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // "inapp" is the same type as BillingClient.SkuType.INAPP used in open_purch.
                    params.setSkusList(skuList).setType("inapp");

                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode, List skuDetailsList) {

                                    Log.w("Sku Result got", "yesss");

                                    // An OK response with an empty list skips the loop and shows
                                    // no toast; only an error code or a null list shows the
                                    // load-failure toast.
                                    if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                                        Log.w("Sku Result  is OK, NO 0", "OK");
                                        Log.w("Sku List String", skuDetailsList.toString());
                                        Log.w("Sku List Size", "Size: " + skuDetailsList.size());
                                        // The bound size - 1 with <= visits every index, e.g. a
                                        // list of one SKU runs only i = 0.
                                        for (int i = 0; i <= skuDetailsList.size() - 1; i++) {
                                            Log.w("SKUU LOOP NO #", "SKU NUMBER #" + i + "1");
                                            SkuDetails sku = (SkuDetails) skuDetailsList.get(i);
                                            sku.getSku();
                                            String price = sku.getPrice();
                                            Log.w("Price: ", price);
                                        }
                                    } else {
                                        Toast.makeText(getContext(), "Premium-Paket konnte nicht geladen werden. Prüfe deine Verbindung und versuche es dann erneut!", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


        return view;


    }


    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

        // Error codes, including a user cancelling, and a null list fall through with no action.
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            for (int i = 0; i <= purchases.size() - 1; i++) {
                Log.w("purchases size", String.valueOf(purchases.size()));
                Purchase purchase = purchases.get(i);
                final String purchase_token = purchase.getPurchaseToken();
                final String SKU = purchase.getSku();
                // Purchases of any other SKU are skipped.
                if (SKU.equals("premium")) {
                    // Sets both the in-memory flag and the stored preference; apply() writes to
                    // disk asynchronously.
                    MainActivity.has_premium = true;
                    edit.putBoolean("is_premium", true);
                    edit.apply();

                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(int responseCode, String purchaseToken) {
                        }
                    };

                    // Consuming lets Play sell this SKU again, so Play no longer lists it as
                    // owned; the result is ignored by the empty listener above.
                    mBillingClient.consumeAsync(purchase_token, listener);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Herzlichen Glückwunsch!");
                    alertDialog.setMessage("Du bist jetzt ein Premium-Nutzer!");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // Not cancelable, so the dialog closes only through its OK button.
                    alertDialog.setCancelable(false);

                    alertDialog.show();
                }


            }
        }

    }


    /**
     * Opens Play's purchase screen for the given SKU as an in-app product; the outcome arrives
     * later in onPurchasesUpdated, not as a return value.
     */
    public void open_purch(String SKU) {


        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(SKU)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow(getActivity(), flowParams);
    }

}
