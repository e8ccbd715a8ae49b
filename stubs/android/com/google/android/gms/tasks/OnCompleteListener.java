// Stand-in for Google Play services' OnCompleteListener (play-services-tasks), which goes with the
// stand-in Task: Google's services can't run here. Only the members the app calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
