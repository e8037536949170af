/*
 * Handles incoming SMS broadcasts by decoding each PDU into a message. For a message whose sender
 * address contains a fixed tag, it takes the first run of digits from the body. That code is then
 * handed to HttpService as the "otp" extra. Decoding stops at the first message from any other
 * sender.
 */
package sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.User;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = SmsReceiver.class.getSimpleName();
    /**
     * Matches one to four digits; for a body such as "code 123456", find stops at the first run
     * and the greedy match yields "1234".
     */
    public static final String OTP_REGEX = "[0-9]{1,4}";
    public CustomLoaderDialog customLoaderDialog = null;
    private ArrayList<User> userArrayList;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(TAG, "-----onReceive---------");
        customLoaderDialog = new CustomLoaderDialog(context);
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        String msg_from;

        if (bundle != null) {
            //---retrieve the SMS message received---
            try {
                // The "pdus" extra holds the raw PDU byte arrays; if it is absent, pdus.length
                // throws, and the catch below logs it.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    msg_from = msgs[i].getDisplayOriginatingAddress();
                    String msgBody = msgs[i].getDisplayMessageBody();
                    LogUtil.e(TAG, "-----Received SMS from Sender: " + msg_from);
                    // Verification messages are only accepted from the expected sender
                    if (msg_from != null && msgBody != null && msg_from.toLowerCase().contains("TRVOTP".toLowerCase())) {
                        Pattern p = Pattern.compile(OTP_REGEX);
                        Matcher m = p.matcher(msgBody);
                        // If the body has no digits, an empty string is sent as the code.
                        String otp = "";
                        if (m.find()) {
                            otp = m.group();
                        }
                        LogUtil.e(TAG, "-----OTP received");
                        Intent intentHttpService = new Intent(context, HttpService.class);
                        intentHttpService.putExtra("otp", otp);
                        // The network request runs in the service, not inside onReceive.
                        context.startService(intentHttpService);

                    } else {
                        // Returning ends the whole loop, so once one message fails the sender
                        // test, the remaining PDUs in the same broadcast are not read.
                        return;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "------Exception: " + e.getMessage());
            }
        }
    }

    private String getVerificationCode(String message) {
        String code = null;
        int index = message.indexOf("code is");

        if (index != -1) {
            int start = index + 2;
            int length = 6;
            code = message.substring(start, start + length);
            return code;
        }

        return code;
    }


}
