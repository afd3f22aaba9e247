/*
 * Connection callbacks that act on an owner while holding the lock it exposes. On connect or
 * failure they record a result on the owner and then call its follow-up step. Suspensions toggle a
 * flag on the owner, alternating between forwarding the cause and letting the owner handle it.
 * Each unlock sits in finally, so the lock is released even if a call throws.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

final class P7P7pppP7_2 implements p7p7p7PpP_2 {

    @Override
    public final void pP777P7p(@Nullable Bundle connectionHint) {
        Pp77P_2.pp7pp7Pp(pP777P7p).lock();
        try {
            // A successful connection stores the fixed ConnectionResult.pPPpppP77PP7, not a result
            // from the caller.
            Pp77P_2.P7P7Pp(pP777P7p, ConnectionResult.pPPpppP77PP7);
            Pp77P_2.p7pP7PPppp(this.pP777P7p);
        } finally {
            Pp77P_2.pp7pp7Pp(pP777P7p).unlock();
        }
    }

    @Override
    public final void pP77PPppPpP(@NonNull ConnectionResult pConnectionResult) {
        Pp77P_2.pp7pp7Pp(pP777P7p).lock();
        try {
            Pp77P_2.P7P7Pp(pP777P7p, pConnectionResult);
            Pp77P_2.p7pP7PPppp(pP777P7p);
        } finally {
            Pp77P_2.pp7pp7Pp(pP777P7p).unlock();
        }
    }

    // The first suspension sets the flag and forwards the cause; the next one clears it
    // and lets the owner handle the suspension.
    @Override
    public final void pPPPPPPPP7(int cause, boolean expected) {
        Pp77P_2.pp7pp7Pp(pP777P7p).lock();
        try {
            // Example: with the flag false, a call with cause 1 sets it true and forwards 1. A
            // second call clears it and passes cause and expected to the owner, and a third
            // behaves like the first.
            if (!Pp77P_2.P7pp77PP(pP777P7p)) {
                Pp77P_2.p77pPpPppp(pP777P7p, true);
                Pp77P_2.P7p7(pP777P7p).Ppp77(cause);
            } else {
                Pp77P_2.p77pPpPppp(pP777P7p, false);
                Pp77P_2.P77pppPPPP(pP777P7p, cause, expected);
            }
        } finally {
            Pp77P_2.pp7pp7Pp(pP777P7p).unlock();
        }
    }

    final Pp77P_2 pP777P7p;

    P7P7pppP7_2(
            final Pp77P_2 owner,
            final PPp7ppP_2 serviceBroker) {
        this.pP777P7p = owner;
    }
}
