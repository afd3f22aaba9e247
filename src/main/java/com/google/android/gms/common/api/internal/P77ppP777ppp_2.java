/*
 * Routes asynchronous API work through one process-wide manager that keeps one PppPP7_2 client per
 * API key. Public methods may run on any thread: they only wrap work in a message and send it to
 * the handler pp77P. handleMessage runs those messages on the handler's looper thread, where it
 * looks up or creates the client and hands the work to it; the client map is written only there.
 * Each queued call carries the sign-out counter PpppPppP7P from when it was queued, so calls
 * queued before a sign-out can be failed. Method-invocation telemetry is batched per id in p7P7p7p
 * and sent after a delay, or sooner when the batch is full or the id changes.
 */
package com.google.android.gms.common.api.internal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArraySet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

@com.google.android.gms.common.internal.P7P7Pp_2
@ppp7P.pPPPP_2
public class P77ppP777ppp_2 implements Handler.Callback {
    /**
     * Lock for the singleton, the registry pPPpPPP77P and its key set pPP7; other classes get it
     * through Pp77P.
     */
    private static final Object PPPpp7 = new Object();

    /**
     * Created once by p77pPpPppp and never reset here, so every later caller shares it.
     */
    @GuardedBy("lock")
    @Nullable
    private static P77ppP777ppp_2 P7ppP7Pp;
    private final com.google.android.gms.common.p7P Pppp;
    /**
     * Built from the same availability object as Pppp and used by p7P77pp7 to check availability.
     */
    private final com.google.android.gms.common.internal.Ppp77pP_2 pPP7PP7PPp7;

    @NonNull
    public static final Status p77pP7 = new Status(4, "Sign-out occurred while this API call was in progress.");
    private static final Status P7PppP = new Status(4, "The user must be signed in to make this API call.");
    private final Context pPP7pPpp7p7P;

    @Pp7p.P77PpPP7pPp_2
    private final Handler pp77P;
    /**
     * P77P and ppPPp7P never change here; they are exposed only through PpppPp77 and p7pPP.
     */
    private long P77P = 5000;
    private long ppPPp7P = 120000;
    /**
     * Delay in milliseconds before message 12 is handled for each key; message 1 sets it to 10000
     * or 300000, and message 6 may set it to 300000.
     */
    private long pP7PP7pPP = 10000;
    /**
     * Ids come from Pp7P, which returns the current value and then increments it, so the first id
     * is 1.
     */
    private final AtomicInteger P77pP = new AtomicInteger(1);
    /**
     * Sign-out counter: pP777P7p increments it, and each PPP7P7pp7P_2 stores its value when the
     * call is queued.
     */
    private final AtomicInteger PpppPppP7P = new AtomicInteger(0);
    /**
     * Concurrency level 1 matches a single writing thread, while pP77777PPppp can still read from
     * any thread.
     */
    private final Map<pP77PPppPpP_2<?>, PppPP7_2<?>> PppPP7 = new ConcurrentHashMap(5, 0.75f, 1);

    @Nullable
    @GuardedBy("lock")
    private Pp7p7PpPp_2 pPPpPPP77P = null;

    /**
     * Keys taken from the current registry pPPpPPP77P; cleared whenever that registry is replaced
     * or released.
     */
    @GuardedBy("lock")
    private final Set<pP77PPppPpP_2<?>> pPP7 = new ArraySet();
    /**
     * Keys whose client reported pP7() true; message 10 removes and shuts down those clients. Only
     * handler-thread code touches this set, so it has no lock.
     */
    private final Set<pP77PPppPpP_2<?>> PppP77P77p7 = new ArraySet();
    /**
     * Set by pppPPp and cleared by message 19; while true, p7P77pp7 returns false.
     */
    private boolean PPpp7pp7P = false;
    /**
     * Volatile because the constructor may clear it while p7P reads it from other threads.
     */
    private volatile boolean PPPp7P7p = true;

    @Nullable
    private TelemetryData p7P7p7p = null;

    @Nullable
    private com.google.android.gms.common.internal.p7pP7PPppp_2 Pp7 = null;

    @ppp7P.pPPPP_2
    private P77ppP777ppp_2(Context context, Looper looper, com.google.android.gms.common.p7P availability) {
        this.pPP7pPpp7p7P = context;
        Handler handler = new com.google.android.gms.internal.base.PpppPp77_2(looper, this);
        this.pp77P = handler;
        this.Pppp = availability;
        this.pPP7PP7PPp7 = new com.google.android.gms.common.internal.Ppp77pP_2(availability);
        if (com.google.android.gms.common.util.pp7pPPp7p_2.pP777P7p(context)) {
            this.PPPp7P7p = false;
        }
        // Sent last, so the handler-thread setup in message 6 sees every field already assigned.
        handler.sendMessage(handler.obtainMessage(6));
    }

    @NonNull
    public static P77ppP777ppp_2 P7P7Pp() {
        P77ppP777ppp_2 manager;
        synchronized (PPPpp7) {
            com.google.android.gms.common.internal.P7p7_2.Ppp7PP7(P7ppP7Pp, "Must guarantee manager is non-null before using getInstance");
            manager = P7ppP7Pp;
        }
        return manager;
    }

    /**
     * Builds a failure Status that keeps connectionResult. The capacity 63 is the length of the
     * two fixed texts: "API: " is 5 characters and the remaining sentence is 58.
     */
    private static Status P77ppP777ppp(pP77PPppPpP_2<?> apiKey, ConnectionResult connectionResult) {
        String apiName = String.valueOf(apiKey.pPPPPPPPP7());
        String resultText = String.valueOf(connectionResult);
        return new Status(connectionResult, new StringBuilder(apiName.length() + 63 + resultText.length()).append("API: ").append(apiName).append(" is not available on this device. Connection failed with: ").append(resultText).toString());
    }

    @WorkerThread
    private final PppPP7_2<?> p7P77p77777P(com.google.android.gms.common.api.p7P77p77777P_2<?> api) {
        pP77PPppPpP_2<?> apiKey = api.P7P7Pp();
        PppPP7_2<?> client = this.PppPP7.get(apiKey);
        if (client == null) {
            client = new PppPP7_2<>(this, api);
            this.PppPP7.put(apiKey, client);
        }
        if (client.pP7()) {
            this.PppP77P77p7.add(apiKey);
        }
        client.pppPPp7();
        return client;
    }

    @NonNull
    public static P77ppP777ppp_2 p77pPpPppp(@NonNull Context context) {
        P77ppP777ppp_2 manager;
        synchronized (PPPpp7) {
            if (P7ppP7Pp == null) {
                P7ppP7Pp = new P77ppP777ppp_2(context.getApplicationContext(), com.google.android.gms.common.internal.p7P77p77777P_2.p7P7p77p().getLooper(), com.google.android.gms.common.p7P.pP77777PPppp());
            }
            manager = P7ppP7Pp;
        }
        return manager;
    }

    @ppp7P.pPPPP_2
    public static void pP777P7p() {
        synchronized (PPPpp7) {
            P77ppP777ppp_2 manager = P7ppP7Pp;
            if (manager != null) {
                manager.PpppPppP7P.incrementAndGet();
                Handler handler = manager.pp77P;
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
            }
        }
    }

    @WorkerThread
    private final void pp7pPPp7p() {
        TelemetryData telemetryData = this.p7P7p7p;
        if (telemetryData != null) {
            if (telemetryData.pP777P7p() > 0 || p7P77pp7()) {
                p77P7().pP77PPppPpP(telemetryData);
            }
            this.p7P7p7p = null;
        }
    }

    /**
     * A callKey of 0, or no listener from p777P_2.pP777P7p, leaves the task without a completion
     * listener.
     */
    private final <T> void Ppp7PP7(TaskCompletionSource<T> taskCompletionSource, int callKey, com.google.android.gms.common.api.p7P77p77777P_2<?> api) {
        p777P_2 completionListener;
        if (callKey == 0 || (completionListener = p777P_2.pP777P7p(this, callKey, api.P7P7Pp())) == null) {
            return;
        }
        // The listener runs on this manager's handler thread.
        taskCompletionSource.getTask().addOnCompleteListener(this.pp77P::post, completionListener);
    }

    public final int Pp7P() {
        return this.P77pP.getAndIncrement();
    }

    @Nullable
    final PppPP7_2 pP77777PPppp(pP77PPppPpP_2<?> apiKey) {
        return this.PppPP7.get(apiKey);
    }

    @Override // android.os.Handler.Callback
    @WorkerThread
    public final boolean handleMessage(@NonNull Message message) {
        // Returns true for every known id and false only for the default branch.
        int what = message.what;
        PppPP7_2<?> failedClient = null;
        switch (what) {
            case 1:
                // A true Boolean gives 10000 ms and false gives 300000 ms. Pending 12 messages are
                // removed first, so each key ends up with exactly one message scheduled at the new
                // delay.
                this.pP7PP7pPP = true == ((Boolean) message.obj).booleanValue() ? 10000L : 300000L;
                this.pp77P.removeMessages(12);
                for (pP77PPppPpP_2<?> apiKey : this.PppPP7.keySet()) {
                    Handler handler = this.pp77P;
                    handler.sendMessageDelayed(handler.obtainMessage(12, apiKey), this.pP7PP7pPP);
                }
                return true;
            case 2:
                p77PpPp7pP_2 availabilityRequest = (p77PpPp7pP_2) message.obj;
                // For each key: a successful result when the client's ppp() is true, else the
                // client's stored result, else the request waits on the client, which is then
                // started.
                for (pP77PPppPpP_2 requestedKey : availabilityRequest.pPPPPPPPP7()) {
                    PppPP7_2<?> requestedClient = this.PppPP7.get(requestedKey);
                    if (requestedClient == null) {
                        // A key with no client gets ConnectionResult(13), and the break leaves the
                        // remaining keys of this request unprocessed.
                        availabilityRequest.pP77PPppPpP(requestedKey, new ConnectionResult(13), null);
                        break;
                    } else if (requestedClient.ppp()) {
                        availabilityRequest.pP77PPppPpP(requestedKey, ConnectionResult.pPPpppP77PP7, requestedClient.pPppppP777().P77ppP777ppp());
                    } else {
                        ConnectionResult clientResult = requestedClient.pp77pPPP();
                        if (clientResult != null) {
                            availabilityRequest.pP77PPppPpP(requestedKey, clientResult, null);
                        } else {
                            requestedClient.Pp7p7PpPp(availabilityRequest);
                            requestedClient.pppPPp7();
                        }
                    }
                }
                return true;
            case 3:
                // Every client gets P7pp77PP followed by pppPPp7.
                for (PppPP7_2<?> client : this.PppPP7.values()) {
                    client.P7pp77PP();
                    client.pppPPp7();
                }
                return true;
            case 4:
            case 8:
            case 13:
                // Messages 4, 8 and 13 share the PPP7P7pp7P_2 envelope; a missing client is
                // created through p7P77p77777P, which also marks it for removal if needed.
                PPP7P7pp7P_2 queuedCall = (PPP7P7pp7P_2) message.obj;
                PppPP7_2<?> targetClient = this.PppPP7.get(queuedCall.pP77PPppPpP.P7P7Pp());
                if (targetClient == null) {
                    targetClient = p7P77p77777P(queuedCall.pP77PPppPpP);
                }
                // Calls queued before a sign-out are failed instead of run.
                if (!targetClient.pP7() || this.PpppPppP7P.get() == queuedCall.pPPPPPPPP7) {
                    targetClient.Pp77P(queuedCall.pP777P7p);
                } else {
                    // Example: a call is queued with counter 0, then pP777P7p raises it to 1. If
                    // the client's pP7() is true, the call gets p77pP7 and the client gets
                    // pPPp777ppP instead of running it.
                    queuedCall.pP777P7p.pP777P7p(p77pP7);
                    targetClient.pPPp777ppP();
                }
                return true;
            case 5:
                // arg1 carries the client id sent by pppp; the matching client is found by a
                // linear scan of p7pPP() values.
                int clientId = message.arg1;
                ConnectionResult connectionResult = (ConnectionResult) message.obj;
                for (PppPP7_2<?> candidate : this.PppPP7.values()) {
                    if (candidate.p7pPP() == clientId) {
                        failedClient = candidate;
                        break;
                    }
                }
                if (failedClient != null) {
                    // Error code 13 becomes a status 17 built from Pppp's error text and the
                    // result's message; any other code goes through P77ppP777ppp with the client's
                    // key.
                    if (connectionResult.Ppp77() == 13) {
                        String errorString = this.Pppp.P77PpPP7pPp(connectionResult.Ppp77());
                        String errorMessage = connectionResult.p7pP7PPppp();
                        PppPP7_2.P7P7Pp(failedClient, new Status(17, new StringBuilder(String.valueOf(errorString).length() + 69 + String.valueOf(errorMessage).length()).append("Error resolution was canceled by the user, original error message: ").append(errorString).append(": ").append(errorMessage).toString()));
                    } else {
                        PppPP7_2.P7P7Pp(failedClient, P77ppP777ppp(PppPP7_2.pp7pp7Pp(failedClient), connectionResult));
                    }
                } else {
                    // The new Exception is used only to attach a stack trace to the log.
                    StringBuilder sb = new StringBuilder(76);
                    sb.append("Could not find API instance ");
                    sb.append(clientId);
                    sb.append(" while trying to fail enqueued calls.");
                    Exception exc = new Exception();
                    Log.wtf("GoogleApiManager", sb.toString(), exc);
                }
                return true;
            case 6:
                // Runs only when the application context is an Application; otherwise nothing is
                // registered and pP7PP7pPP keeps its value.
                if (this.pPP7pPpp7p7P.getApplicationContext() instanceof Application) {
                    pPPPP_2.pP77PPppPpP((Application) this.pPP7pPpp7p7P.getApplicationContext());
                    pPPPP_2.pPPPPPPPP7().pP777P7p(new p7P7p7p_2(this));
                    if (!pPPPP_2.pPPPPPPPP7().p7P7p77p(true)) {
                        // When pPPPP_2's p7P7p77p(true) returns false, the delay for message 12
                        // becomes 300000 ms.
                        this.pP7PP7pPP = 300000L;
                    }
                }
                return true;
            case 7:
                p7P77p77777P((com.google.android.gms.common.api.p7P77p77777P_2) message.obj);
                return true;
            case 9:
                // Messages 9, 11 and 12 check containsKey first, so work for a key whose client
                // was removed is ignored.
                if (this.PppPP7.containsKey(message.obj)) {
                    this.PppPP7.get(message.obj).P7Ppp7();
                }
                return true;
            case 10:
                // Removes and shuts down every marked client still in the map, then clears the
                // marks.
                for (pP77PPppPpP_2<?> removedKey : this.PppP77P77p7) {
                    PppPP7_2<?> removedClient = this.PppPP7.remove(removedKey);
                    if (removedClient != null) {
                        removedClient.pPPp777ppP();
                    }
                }
                this.PppP77P77p7.clear();
                return true;
            case 11:
                if (this.PppPP7.containsKey(message.obj)) {
                    this.PppPP7.get(message.obj).pppp();
                }
                return true;
            case 12:
                if (this.PppPP7.containsKey(message.obj)) {
                    this.PppPP7.get(message.obj).pP777P7p();
                }
                return true;
            case 14:
                P7Ppp7_2 pendingCheck = (P7Ppp7_2) message.obj;
                pP77PPppPpP_2<?> checkedKey = pendingCheck.pP777P7p();
                if (this.PppPP7.containsKey(checkedKey)) {
                    // The result comes from PppPP7_2.pPPPp7pp77 with false; a key with no client
                    // resolves to FALSE, so the task always completes.
                    pendingCheck.pPPPPPPPP7().setResult(Boolean.valueOf(PppPP7_2.pPPPp7pp77(this.PppPP7.get(checkedKey), false)));
                } else {
                    pendingCheck.pPPPPPPPP7().setResult(Boolean.FALSE);
                }
                return true;
            case 15: {
                PppP77P77p7_2 keyedRequest = (PppP77P77p7_2) message.obj;
                // Messages 15 and 16 pass the request to the client of its key and do nothing when
                // that key has no client.
                if (this.PppPP7.containsKey(PppP77P77p7_2.pPPPPPPPP7(keyedRequest))) {
                    PppPP7_2.P7pPP777P7(this.PppPP7.get(PppP77P77p7_2.pPPPPPPPP7(keyedRequest)), keyedRequest);
                }
                return true;
            }
            case 16: {
                PppP77P77p7_2 keyedRequest = (PppP77P77p7_2) message.obj;
                if (this.PppPP7.containsKey(PppP77P77p7_2.pPPPPPPPP7(keyedRequest))) {
                    PppPP7_2.p7pP7PPppp(this.PppPP7.get(PppP77P77p7_2.pPPPPPPPP7(keyedRequest)), keyedRequest);
                }
                return true;
            }
            case 17:
                pp7pPPp7p();
                return true;
            case 18:
                pP77Ppp7_2 invocationRecord = (pP77Ppp7_2) message.obj;
                // A delay of 0 sends this invocation alone at once and leaves any open batch
                // untouched.
                if (invocationRecord.pP77PPppPpP == 0) {
                    TelemetryData singleData = new TelemetryData(invocationRecord.pPPPPPPPP7, Arrays.asList(invocationRecord.pP777P7p));
                    p77P7().pP77PPppPpP(singleData);
                } else {
                    TelemetryData currentData = this.p7P7p7p;
                    if (currentData != null) {
                        List<MethodInvocation> invocations = currentData.Ppp77();
                        // A batch is sent once it belongs to another id or is full.
                        if (currentData.pP777P7p() != invocationRecord.pPPPPPPPP7 || (invocations != null && invocations.size() >= invocationRecord.pPPPP)) {
                            // Example: with pPPPP set to 5 and five invocations already open for
                            // the same id, a sixth removes the pending 17 and flushes. The check
                            // below then opens a new batch with the sixth invocation, so the old
                            // timer cannot cut the new batch short.
                            this.pp77P.removeMessages(17);
                            pp7pPPp7p();
                        } else {
                            // The invocation joins the open batch; its send time was fixed when
                            // the batch was opened.
                            this.p7P7p7p.p7pP7PPppp(invocationRecord.pP777P7p);
                        }
                    }
                    // Opens a batch with this invocation and schedules message 17 after the
                    // record's delay; later invocations that join do not restart the timer.
                    if (this.p7P7p7p == null) {
                        ArrayList<MethodInvocation> newInvocations = new ArrayList<>();
                        newInvocations.add(invocationRecord.pP777P7p);
                        this.p7P7p7p = new TelemetryData(invocationRecord.pPPPPPPPP7, newInvocations);
                        Handler handler = this.pp77P;
                        handler.sendMessageDelayed(handler.obtainMessage(17), invocationRecord.pP77PPppPpP);
                    }
                }
                return true;
            case 19:
                this.PPpp7pp7P = false;
                return true;
            default:
                StringBuilder sb2 = new StringBuilder(31);
                sb2.append("Unknown message id: ");
                sb2.append(what);
                Log.w("GoogleApiManager", sb2.toString());
                return false;
        }
    }

    @WorkerThread
    final boolean p7P77pp7() {
        if (this.PPpp7pp7P) {
            return false;
        }
        RootTelemetryConfiguration configuration = com.google.android.gms.common.internal.pp7pp7Pp_2.pPPPPPPPP7().pP777P7p();
        if (configuration != null && !configuration.P7pp77PP()) {
            return false;
        }
        int availabilityCode = this.pPP7PP7PPp7.pP777P7p(this.pPP7pPpp7p7P, 203400000);
        return availabilityCode == -1 || availabilityCode == 0;
    }

    /**
     * Client creation runs on the handler thread as message 7.
     */
    public final void pP77PPppPpP(@NonNull com.google.android.gms.common.api.p7P77p77777P_2<?> api) {
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(7, api));
    }

    public final void pppp(@NonNull ConnectionResult connectionResult, int clientId) {
        // When P77PpPP7pPp returns true, message 5 is not sent and the client's queued calls are
        // not failed.
        if (P77PpPP7pPp(connectionResult, clientId)) {
            return;
        }
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(5, clientId, 0, connectionResult));
    }

    /**
     * Message 3 makes every client run P7pp77PP and then pppPPp7.
     */
    public final void pPPPPPPPP7() {
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(3));
    }

    final boolean P77PpPP7pPp(ConnectionResult connectionResult, int clientId) {
        // The result is whatever Pppp.pPPp777ppP returns for this context, result and id.
        return this.Pppp.pPPp777ppP(this.pPP7pPpp7p7P, connectionResult, clientId);
    }

    public final <O extends com.google.android.gms.common.api.pP777P7p_2.pPPPP_2, ResultT> void P7Ppp7(@NonNull com.google.android.gms.common.api.p7P77p77777P_2<O> api, int requestCode, @NonNull P7pPP777P7_2<com.google.android.gms.common.api.pP777P7p_2.pPPPPPPPP7_2, ResultT> apiCall, @NonNull TaskCompletionSource<ResultT> taskCompletionSource, @NonNull P7P7Pp_2 resultHandler) {
        // The listener is attached before the call is queued, and the call stores the current
        // sign-out counter.
        Ppp7PP7(taskCompletionSource, apiCall.pPPPP(), api);
        Pp77777_2 queuedTask = new Pp77777_2(requestCode, apiCall, taskCompletionSource, resultHandler);
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(4, new PPP7P7pp7P_2(queuedTask, this.PpppPppP7P.get(), api)));
    }

    static void pppPPp(P77ppP777ppp_2 manager, boolean blocked) {
        // Only message 19 clears this flag again.
        manager.PPpp7pp7P = true;
    }

    @NonNull
    public final Task<Map<pP77PPppPpP_2<?>, String>> P7pPP777P7(@NonNull Iterable<? extends com.google.android.gms.common.api.pp7pPPp7p_2<?>> apis) {
        p77PpPp7pP_2 availabilityRequest = new p77PpPp7pP_2(apis);
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(2, availabilityRequest));
        return availabilityRequest.pP777P7p();
    }

    @NonNull
    public final Task<Boolean> p7pP7PPppp(@NonNull com.google.android.gms.common.api.p7P77p77777P_2<?> api) {
        P7Ppp7_2 pendingCheck = new P7Ppp7_2(api.P7P7Pp());
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(14, pendingCheck));
        return pendingCheck.pPPPPPPPP7().getTask();
    }

    @NonNull
    public final <O extends com.google.android.gms.common.api.pP777P7p_2.pPPPP_2> Task<Void> P7pp77PP(@NonNull com.google.android.gms.common.api.p7P77p77777P_2<O> api, @NonNull PPPP7pp_2<com.google.android.gms.common.api.pP777P7p_2.pPPPPPPPP7_2, ?> registerMethod, @NonNull P7pp77PP_2<com.google.android.gms.common.api.pP777P7p_2.pPPPPPPPP7_2, ?> unregisterMethod, @NonNull Runnable runnable) {
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        Ppp7PP7(taskCompletionSource, registerMethod.p7P7p77p(), api);
        ppP77pPPPp_2 registration = new ppP77pPPPp_2(new ppP7ppP77Pp_2(registerMethod, unregisterMethod, runnable), taskCompletionSource);
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(8, new PPP7P7pp7P_2(registration, this.PpppPppP7P.get(), api)));
        return taskCompletionSource.getTask();
    }

    @NonNull
    public final <O extends com.google.android.gms.common.api.pP777P7p_2.pPPPP_2> Task<Boolean> pppPPp7(@NonNull com.google.android.gms.common.api.p7P77p77777P_2<O> api, @NonNull Pp7P_2.pP777P7p_2 registrationKey, int callKey) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        Ppp7PP7(taskCompletionSource, callKey, api);
        pPP7p7p_2 removal = new pPP7p7p_2(registrationKey, taskCompletionSource);
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(13, new PPP7P7pp7P_2(removal, this.PpppPppP7P.get(), api)));
        return taskCompletionSource.getTask();
    }

    public final <O extends com.google.android.gms.common.api.pP777P7p_2.pPPPP_2> void Pp7p7PpPp(@NonNull com.google.android.gms.common.api.p7P77p77777P_2<O> api, int requestCode, @NonNull p7P7p77p_2.pP777P7p_2<? extends com.google.android.gms.common.api.PPPP7pp_2, com.google.android.gms.common.api.pP777P7p_2.pPPPPPPPP7_2> apiMethod) {
        // Uses message 4, like P7Ppp7, but wraps apiMethod in PPp77pP7ppP_2 and attaches no
        // completion listener.
        PPp77pP7ppP_2 queuedMethod = new PPp77pP7ppP_2(requestCode, apiMethod);
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(4, new PPP7P7pp7P_2(queuedMethod, this.PpppPppP7P.get(), api)));
    }

    @WorkerThread
    private final com.google.android.gms.common.internal.p7pP7PPppp_2 p77P7() {
        if (this.Pp7 == null) {
            this.Pp7 = com.google.android.gms.common.internal.P7pPP777P7_2.pP777P7p(this.pPP7pPpp7p7P);
        }
        return this.Pp7;
    }

    /**
     * Batching and sending happen in message 18; batchId selects the batch, delayMs 0 sends the
     * invocation at once, and maxBatchSize caps the batch.
     */
    final void pPPp777ppP(MethodInvocation methodInvocation, int batchId, long delayMs, int maxBatchSize) {
        Handler handler = this.pp77P;
        handler.sendMessage(handler.obtainMessage(18, new pP77Ppp7_2(methodInvocation, batchId, delayMs, maxBatchSize)));
    }

    /**
     * Releases the registry only when the same instance is passed, so a stale caller cannot clear
     * a newer registry's keys.
     */
    final void p7P7p77p(@NonNull Pp7p7PpPp_2 registry) {
        synchronized (PPPpp7) {
            if (this.pPPpPPP77P == registry) {
                this.pPPpPPP77P = null;
                this.pPP7.clear();
            }
        }
    }

    /**
     * Passing a new registry drops the old keys; passing the current one again adds its keys to
     * those already held.
     */
    public final void pPPPP(@NonNull Pp7p7PpPp_2 registry) {
        synchronized (PPPpp7) {
            if (this.pPPpPPP77P != registry) {
                this.pPPpPPP77P = registry;
                this.pPP7.clear();
            }
            this.pPP7.addAll(registry.P77ppP777ppp());
        }
    }

    /**
     * These static accessors give other classes in the package access to private state; only the
     * set returned by P77pppp7 is guarded, by the lock from Pp77P.
     */
    static com.google.android.gms.common.internal.Ppp77pP_2 P77pppPPPP(P77ppP777ppp_2 manager) {
        return manager.pPP7PP7PPp7;
    }

    static Set P77pppp7(P77ppP777ppp_2 manager) {
        return manager.pPP7;
    }

    static Status P7p7() {
        return P7PppP;
    }

    static long P7ppPp7(P77ppP777ppp_2 manager) {
        return manager.pP7PP7pPP;
    }

    static com.google.android.gms.common.p7P PPPP7pp(P77ppP777ppp_2 manager) {
        return manager.Pppp;
    }

    static Object Pp77P() {
        return PPPpp7;
    }

    static Handler Ppp77(P77ppP777ppp_2 manager) {
        return manager.pp77P;
    }

    static long PpppPp77(P77ppP777ppp_2 manager) {
        return manager.P77P;
    }

    static boolean p7P(P77ppP777ppp_2 manager) {
        return manager.PPPp7P7p;
    }

    static long p7pPP(P77ppP777ppp_2 manager) {
        return manager.ppPPp7P;
    }

    static Status pPppppP777(pP77PPppPpP_2 apiKey, ConnectionResult connectionResult) {
        return P77ppP777ppp(apiKey, connectionResult);
    }

    static Context pp77pPPP(P77ppP777ppp_2 manager) {
        return manager.pPP7pPpp7p7P;
    }

    static Map pp7PpPP(P77ppP777ppp_2 manager) {
        return manager.PppPP7;
    }

    static Pp7p7PpPp_2 pp7pp7Pp(P77ppP777ppp_2 manager) {
        return manager.pPPpPPP77P;
    }
}
