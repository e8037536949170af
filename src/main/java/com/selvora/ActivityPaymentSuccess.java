/*
 * Reuses the thank-you screen for a payment result. The status text comes from the intent, the
 * message shows the transaction id or a failure note when the id is empty, and returning to the
 * menu asks for tab 2.
 */
package com.selvora;

import android.content.Intent;

public class ActivityPaymentSuccess extends ActivityThankYou {

    @Override
    protected void setMessage() {
        String id = getIntent().getStringExtra("TRANSACTION_ID");
        txtStatus.setText(getIntent().getStringExtra("TRANSACTION_STATUS"));
        txtMessage.setText(id.length() > 0 ? "Transaction ID : " + id : "Your payment could not be completed.");
    }

    @Override
    protected Intent getMenuIntent() {
        return super.getMenuIntent().putExtra("SCREEN_FROM", "ACTIVITY_PAYMENT_SUCCESS").putExtra("TAB_POSITION", 2);
    }
}
