// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid): the real
// service needs a Firebase project and Google's servers, which can't run here. Only the members the
// app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
