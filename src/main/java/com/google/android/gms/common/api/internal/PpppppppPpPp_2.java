/*
 * Holds one p7Pp7P_2 reference, set in the constructor.
 */
package com.google.android.gms.common.api.internal;

final class PpppppppPpPp_2 {
    PpppppppPpPp_2(final p7Pp7P_2 holder) {
        this.pP777P7p = holder;
    }

    final p7Pp7P_2 pP777P7p;
}
