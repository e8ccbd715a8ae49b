// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks): the Firebase
// services that hand out Tasks need Google's servers and Play services on a device, which can't run
// here. Only the members the app calls.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
