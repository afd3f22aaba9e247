/*
 * Listener that, when the task it watches finishes, removes the TaskCompletionSource it was built
 * with from a collection that pppPPp_2.pPPPPPPPP7 returns for the parent.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

final class P77pppp7_2 implements OnCompleteListener {
    P77pppp7_2(
            final pppPPp_2 parent,
            final TaskCompletionSource source) {
        pPPPPPPPP7 = parent;
        pP777P7p = source;
    }

    // Once the task completes, its source is dropped from the owner's collection.
    @Override
    public final void onComplete(@NonNull Task task) {
        // OnCompleteListener fires on success, failure and cancellation alike, so the source is
        // removed whatever the outcome.
        pppPPp_2.pPPPPPPPP7(this.pPPPPPPPP7).remove(this.pP777P7p);
    }

    final pppPPp_2 pPPPPPPPP7;
    final TaskCompletionSource pP777P7p;
}
