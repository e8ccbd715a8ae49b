/*
 * Closes a RoomList when a notice dialog is dismissed. The mode picks a branch, and modes 0 and 1
 * both end in the same finish call.
 */
package com.zalbevo.timehotels;

import app.listener.OnDismissListener;

// closes the room list once its error dialog is dismissed
public final class FinishCallback implements OnDismissListener {
   public final int mode;
   public final Object target;

   @Override
   public final void onDismiss() {
      int currentMode = this.mode;

      if(currentMode != 0) {
         if(currentMode != 1) {
            // Any mode other than 0 or 1 throws a NullPointerException here. RoomList passes 0
            // when the cache is empty and 1 when the hotel lookup fails.
            throw null;
         } else {
            ((RoomList)this.target).finish();
         }
      } else {
         ((RoomList)this.target).finish();
      }
   }

   public FinishCallback(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }
}
