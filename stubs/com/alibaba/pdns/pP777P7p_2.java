// Stand-in for the DNS client (a service that can't be reached here): it keeps what it is given
// and logs each call.
package com.alibaba.pdns;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class pP777P7p_2 {
    private static final String TAG = "pdns";
    private static pP777P7p_2 instance;
    private static String[] preResolveHosts = new String[0];
    private final String accountId;

    private pP777P7p_2(String accountId) {
        this.accountId = accountId;
    }

    /** Starts the client for the account. */
    public static pP777P7p_2 pP777P7p(Context context, String accountId, String accessKeyId, String accessKeySecret) {
        instance = new pP777P7p_2(accountId);
        Log.i(TAG, "init account " + accountId);
        return instance;
    }

    /** The hosts to resolve ahead of use. */
    public static void ppPPPpPpPP(String[] hosts) {
        preResolveHosts = hosts;
        Log.i(TAG, "pre-resolve hosts " + Arrays.toString(hosts));
    }

    /** The started client, or null before it is started. */
    public static pP777P7p_2 Pp77P() {
        return instance;
    }

    public void ppP7pPP7pp(String type, String[] hosts) {
        Log.i(TAG, "resolve " + Arrays.toString(hosts) + " type " + type + " for " + accountId);
    }
}
