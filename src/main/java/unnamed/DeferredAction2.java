/*
 * Packs one deferred call into a Runnable: kind picks which of seven actions run performs, and
 * target, argument and index are cast to what that action needs. The actions set a TextView
 * typeface, set a BottomSheetBehavior state, dispatch a synchronous value or an intent-sender
 * failure to an ActivityResultRegistry, send to a ResultReceiver, add an Intent to a
 * SystemAlarmDispatcher, or post a notification for a SystemForegroundService. The objects passed
 * in must match the kind, since the casts in run throw ClassCastException otherwise.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DeferredAction2 implements Runnable {
   /**
    * Reused as typeface style, sheet state, request code, result code, start id or notification
    * id, depending on kind.
    */
   public final int index;
   public final int kind;
   public final Object target;
   public final Object argument;

   // Arguments: target, index, argument, kind
   public DeferredAction2(Object target, int index, Object argument, int kind) {
      // Differs from the next constructor only in where the int and the second Object sit, which
      // is how overload resolution picks between them.
      this.kind = kind;
      this.target = target;
      this.index = index;
      this.argument = argument;
   }

   // Arguments: argument (first), target (second), index, kind
   public DeferredAction2(Object argument, Object target, int index, int kind) {
      this.kind = kind;
      this.argument = argument;
      this.target = target;
      this.index = index;
   }

   // 3-arg constructor: (BottomSheetBehavior, View, int)
   public DeferredAction2(BottomSheetBehavior target, View argument, int index) {
      // Always kind 1, the bottom-sheet action.
      this.kind = 1;
      this.target = target;
      this.argument = argument;
      this.index = index;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            Typeface typeface = (Typeface)this.target;
            Object textView = this.argument;
            int style = this.index;
            ((TextView)textView).setTypeface(typeface, style);
            break;
         case 1:
            Object behavior = this.target;
            Object sheet = this.argument;
            int state = this.index;
            // startSettling is private: setState, whose runnable this is, settles the sheet the same way.
            ((BottomSheetBehavior)behavior).setState(state);
            break;
         case 2:
            ((ActivityResultRegistry)this.target).dispatchResult(this.index, ((ActivityResultContract.SynchronousResult)this.argument).getValue());
            break;
         case 3:
            // Kind 3 reports a failed intent-sender launch: result code 0 with an intent carrying
            // the exception under the contract's extra key.
            Intent intent = new Intent()
               .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
               .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException)this.argument);
            ((ActivityResultRegistry)this.target).dispatchResult(this.index, 0, intent);
            break;
         case 4:
            int resultCode = this.index;
            Object resultData = this.argument;
            // onReceiveResult is protected: send hands the result to it on the receiver's handler.
            ((ResultReceiver)this.target).send(resultCode, (Bundle)resultData);
            break;
         // Here target holds the Intent and argument holds the dispatcher.
         case 5:
            int startId = this.index;
            Object dispatcher = this.argument;
            ((SystemAlarmDispatcher)dispatcher).add((Intent)this.target, startId);
            break;
         // Any kind outside 0 to 5 lands here and posts the notification under index through the
         // application's NotificationManager.
         default:
            Object serviceObject = this.target;
            SystemForegroundService service = (SystemForegroundService)serviceObject;
            int notificationId = this.index;
            Notification notification = (Notification)this.argument;
            // The service's own manager field is package-private; it holds this same system service.
            ((NotificationManager)service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
      }
   }
}
