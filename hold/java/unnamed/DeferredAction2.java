package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Runnable whose behaviour is chosen by kind; each kind expects specific types in target and
 * argument.
 */
public final class DeferredAction2 implements Runnable {
   public final int index;
   public final int kind;
   public final Object target;
   public final Object argument;

   // Arguments: target, index, argument, kind
   public DeferredAction2(Object target, int index, Object argument, int kind) {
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
            ((BottomSheetBehavior)behavior).E((View)sheet, state, false);
            break;
         case 2:
            Object result = ((W0)this.argument).a;
            T9 registry = (T9)this.target;
            // Kind 2: index maps to a key, and an unknown index does nothing.
            String key = (String)registry.a.get(this.index);
            if (key != null) {
               N1 entry = (N1)registry.e.get(key);
               if (entry != null) {
                  I1 callback = entry.a;
                  if (callback != null) {
                     // When a callback exists, it fires only if the key is still in d; either way
                     // the result is not stored.
                     if (registry.d.remove(key)) {
                        callback.b(result);
                     }
                     break;
                  }
               }

               // Without a callback, the result is stored in f under the key and the key is
               // removed from g.
               registry.g.remove(key);
               registry.f.put(key, result);
            }
            break;
         case 3:
            // Kind 3 reports the send exception with result code 0 (Activity.RESULT_CANCELED).
            Intent intent = new Intent()
               .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
               .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException)this.argument);
            ((T9)this.target).a(this.index, 0, intent);
            break;
         case 4:
            int resultCode = this.index;
            Object resultData = this.argument;
            ((lC)this.target).onReceiveResult(resultCode, (Bundle)resultData);
            break;
         case 5:
            int startId = this.index;
            Object dispatcher = this.argument;
            ((gH)dispatcher).a((Intent)this.target, startId);
            break;
         default:
            // Every kind from 6 up ends here.
            Object serviceObject = this.target;
            SystemForegroundService service = (SystemForegroundService)serviceObject;
            int notificationId = this.index;
            Notification notification = (Notification)this.argument;
            service.g.notify(notificationId, notification);
      }
   }
}
