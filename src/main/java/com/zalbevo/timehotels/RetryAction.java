/*
 * Reruns a failed room offers request when the user confirms retry in an error dialog. It is built
 * with an action number and a target. On confirm it casts the target to RoomOffersErrorListener
 * and calls loadOffers on that listener's owner with the listener's hotelId.
 */
package com.zalbevo.timehotels;

import app.listener.OnConfirmListener;

//requests the room offers again when a retry is confirmed in an error dialog
public final class RetryAction implements OnConfirmListener {
   
   public final int action;
   public final Object target;
   
   public RetryAction(int action, Object target) {
       this.action = action;
       this.target = target;
   }
   
   @Override
   public final void onConfirm() {
       // Actions 0 to 3 all reload in the same way, so the number only records which error branch
       // made the dialog; any other value makes a confirm do nothing.
       switch (action) {
       case 0:
           ((RoomOffersErrorListener)target).owner.loadOffers(((RoomOffersErrorListener)target).hotelId);
           break;
       case 1:
           ((RoomOffersErrorListener)target).owner.loadOffers(((RoomOffersErrorListener)target).hotelId);
           break;
       case 2:
           ((RoomOffersErrorListener)target).owner.loadOffers(((RoomOffersErrorListener)target).hotelId);
           break;
       case 3:
           ((RoomOffersErrorListener)target).owner.loadOffers(((RoomOffersErrorListener)target).hotelId);
           break;
       }
   }
}
