/*
 * When called, posts a new P77pP_2 wrapping this object to whatever P77ppP777ppp_2.Ppp77 returns
 * for the stored object's pPPpPPP77P.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.internal.p7P7p77p_2;

final class PpppPppP7P_2 implements p7P7p77p_2.p7P7p77p_3 {
    PpppPppP7P_2(PppPP7_2 gsp) {
        pP777P7p = gsp;
    }

    @Override
    public final void pP777P7p() {
        P77ppP777ppp_2.Ppp77(pP777P7p.pPPpPPP77P)
                .post(new P77pP_2(this));
    }

    final PppPP7_2 pP777P7p;
}
