/*
 * Closes a BookARoom activity when a notice is dismissed; BookARoom gives each error notice its
 * own action code, from 0 to 4.
 */
package com.zalbevo.timehotels;

import app.listener.OnDismissListener;

/**
 * Closes the booking screen once an error notice is dismissed; the action tells which notice it was.
 */
public final class BookARoomFinisher implements OnDismissListener {

    /**
     * Codes 0 to 4 all finish the target the same way.
     */
    public final int action;
    /**
     * Cast to BookARoom on dismiss.
     */
    public final Object target;

    @Override
    public final void onDismiss() {
        switch (action) {
            case 0: {
                ((BookARoom) target).finish();
                break;
            }
            case 1: {
                ((BookARoom) target).finish();
                break;
            }
            case 2: {
                ((BookARoom) target).finish();
                break;
            }
            case 3: {
                ((BookARoom) target).finish();
                break;
            }
            case 4: {
                ((BookARoom) target).finish();
                break;
            }
            default: {
                // Throwing null raises a NullPointerException for any code outside 0 to 4.
                throw null;
            }
        }
    }

    public BookARoomFinisher(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
