/*
 * Handler for forwarded callbacks: it inherits the connection callbacks and adds a failure method
 * that also takes the client and its auto-managed flag.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p77P7_2;
import com.google.android.gms.common.api.pP777P7p_2;

/**
 * See {@link PPp7pppPP_2}.
 */
public interface PpPpp7pPppp_2 extends p77P7_2.pPPPPPPPP7_2 {

    void pPPpppP77PP7(
            ConnectionResult connectionResult,
            pP777P7p_2<?> client,
            boolean autoManaged);
}
