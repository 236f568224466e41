/*
 * Builds one of three platform notification styles, with kind choosing the style and payload
 * holding its content. apply attaches the style to the builder, while clearCompatExtraKeys and
 * restoreFromCompatExtras move kind 0's text and kind 1's lines out of and back into a Bundle
 * under android.bigText and android.textLines. Any kind other than 0 or 1 acts as the media style.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Collections;

// BigTextStyle (kind 0), InboxStyle (kind 1) or MediaStyle (kind 2) notification style
public final class NotificationStyleCompat extends fw {
   public final int kind;
   // CharSequence for kind 0, ArrayList of lines for kind 1, int[] for kind 2
   public Object payload;

   // InboxStyle with an empty list of lines
   public NotificationStyleCompat() {
      this.kind = 1;
      this.payload = new ArrayList<>();
   }

   /**
    * Leaves payload null; kind 1's apply and restore treat it as a list to iterate or clear, and
    * kind 0's restore fills it from the Bundle.
    */
   public NotificationStyleCompat(int kind) {
      this.kind = kind;
   }

   // ── Overridden template methods ─────────────────────────────────────────────────────────

   @Override
   public final void apply(Iv builder) {
      switch (this.kind) {
         case 0: {
            // BigTextStyle
            ow impl = (ow)builder;
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(impl.b
               )
               .setBigContentTitle(this.mBigContentTitle)
               .bigText((CharSequence)this.payload);
            // Summary text is applied only when the flag was set, so a summary deliberately set to
            // empty still replaces having none.
            if (this.mSummaryTextSet) {
               bigTextStyle.setSummaryText(this.mSummaryText);
            }
            break;
         }
         case 1: {
            // InboxStyle
            ow impl = (ow)builder;
            Notification.InboxStyle inboxStyle = new Notification.InboxStyle(impl.b
               )
               .setBigContentTitle(this.mBigContentTitle);
            if (this.mSummaryTextSet) {
               inboxStyle.setSummaryText(this.mSummaryText);
            }
            // Lines are added in list order; an empty list leaves the inbox with only its title.
            for (CharSequence line : (ArrayList<CharSequence>) this.payload) {
               inboxStyle.addLine(line);
            }
            break;
         }
         default: {
            // MediaStyle; on SDK 34+ the style is first passed through Lv
            ow impl;
            Notification.MediaStyle mediaStyle;
            // Both branches pass payload as int[] unchanged; only the style object they start from
            // differs by SDK level.
            if (Build.VERSION.SDK_INT >= 34) {
               impl = (ow)builder;
               mediaStyle = Kv.b(Lv.a(Kv.a(), null, 0, null, Boolean.FALSE), (int[])this.payload, null);
            } else {
               impl = (ow)builder;
               mediaStyle = Kv.b(Kv.a(), (int[])this.payload, null);
            }
            Kv.d(impl.b, mediaStyle);
            break;
         }
      }
   }

   @Override
   public void clearCompatExtraKeys(Bundle bundle) {
      // Every kind clears the superclass keys; kinds 0 and 1 then drop the one key that
      // restoreFromCompatExtras reads back.
      switch (this.kind) {
         case 0:
            super.clearCompatExtraKeys(bundle);
            bundle.remove("android.bigText");
            break;
         case 1:
            super.clearCompatExtraKeys(bundle);
            bundle.remove("android.textLines");
            break;
         default:
            super.clearCompatExtraKeys(bundle);
            break;
      }
   }

   @Override
   public String getClassName() {
      switch (this.kind) {
         case 0:
            return "androidx.core.app.NotificationCompat$BigTextStyle";
         case 1:
            return "androidx.core.app.NotificationCompat$InboxStyle";
         default:
            return super.getClassName();
      }
   }

   @Override
   public RemoteViews makeBigContentView(Iv builder) {
      // The media kind supplies no custom view; the other kinds use the superclass result.
      switch (this.kind) {
         case 2:
            return null;
         default:
            return super.makeBigContentView(builder);
      }
   }

   @Override
   public RemoteViews makeContentView(Iv builder) {
      switch (this.kind) {
         case 2:
            return null;
         default:
            return super.makeContentView(builder);
      }
   }

   @Override
   public void restoreFromCompatExtras(Bundle bundle) {
      switch (this.kind) {
         case 0:
            super.restoreFromCompatExtras(bundle);
            // A missing key sets payload to null, replacing any earlier text.
            this.payload = bundle.getCharSequence("android.bigText");
            break;
         case 1:
            super.restoreFromCompatExtras(bundle);
            // The existing list is emptied and refilled in place, so with two entries under
            // textLines the list ends with exactly those two, and with no key it ends empty.
            ArrayList list = (ArrayList)this.payload;
            list.clear();
            if (bundle.containsKey("android.textLines")) {
               Collections.addAll(list, bundle.getCharSequenceArray("android.textLines"));
            }
            break;
         default:
            super.restoreFromCompatExtras(bundle);
            break;
      }
   }
}
