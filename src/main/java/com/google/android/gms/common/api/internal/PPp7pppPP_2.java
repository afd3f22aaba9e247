/*
 * Adapter that receives a client's connection callbacks and forwards each one unchanged to an
 * attached PpPpp7pPppp_2 handler. Failures also pass along the client and the auto-managed flag
 * given at construction. The handler must be attached through pP777P7p before any callback
 * arrives, because every forward goes through the accessor that checks the field.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p77P7_2;
import com.google.android.gms.common.api.pP777P7p_2;
import com.google.android.gms.common.internal.P7p7_2;

/**
 * Forwards a client's connection callbacks to the attached handler.
 */
public final class PPp7pppPP_2 implements
        p77P7_2.pPPPPPPPP7_2, p77P7_2.pP77PPppPpP_2 {

    public PPp7pppPP_2(
            final pP777P7p_2<?> client, final boolean isAutoManaged) {
        this.P77P = client;
        ppPPp7P = isAutoManaged;
    }

    private final PpPpp7pPppp_2 pPPPPPPPP7() {
        // The handler field is passed to P7p7_2.Ppp7PP7 with this message before it is returned.
        P7p7_2.Ppp7PP7(pP7PP7pPP, "Callbacks must be attached to a ClientConnectionHelper "
                + "instance before connecting the client.");
        return pP7PP7pPP;
    }

    @Override
    public final void P7p7(
            @NonNull final ConnectionResult connectionResult) {
        pPPPPPPPP7().pPPpppP77PP7(
                connectionResult, this.P77P, this.ppPPp7P);
    }

    @Override
    public final void Ppp77(final int cause) {
        pPPPPPPPP7().Ppp77(cause);
    }

    @Override
    public final void p7P77p77777P(final @Nullable Bundle hints) {
        pPPPPPPPP7().p7P77p77777P(hints);
    }

    /**
     * The field is not final, so a later call replaces the handler, and later callbacks go to the
     * new one.
     */
    public final void pP777P7p(PpPpp7pPppp_2 callbacks) {
        this.pP7PP7pPP = callbacks;
    }

    public final pP777P7p_2<?> P77P;
    private final boolean ppPPp7P;
    private @Nullable PpPpp7pPppp_2 pP7PP7pPP;
}
