/*
 * Completion listener for the Firebase instance-id task. On success it reads the token, or null if
 * the result is null, and a failed task is ignored.
 */
package com.zalbevo.timehotels;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public final class TokenLogger<TResult> implements OnCompleteListener<InstanceIdResult> {

    /**
     * Shared instance that MainActivity registers.
     */
    public static final TokenLogger instance = new TokenLogger<InstanceIdResult>();

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            InstanceIdResult result = task.getResult();
            String token;

            if (result != null) {
                token = result.getToken();
            } else {
                token = null;
            }

            // The token is read but not written anywhere.
        }

    }

}
