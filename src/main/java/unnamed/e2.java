/*
 * Holds state for an alert-style dialog: the constructor reads layout resource ids and flags from
 * the theme's AlertDialog attributes and asks the dialog for a window without a title bar. c
 * stores a label and an optional callback Message for each button code and clears that button's
 * icon; the Message comes from a handler that holds the dialog only through a weak reference. The
 * static helpers support layout: a looks for text-editing views in a view tree, and b chooses a
 * container view, inflating view stubs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import com.play.player.R;

import java.lang.ref.WeakReference;

public final class e2 {
   public TextView A;
   public TextView B;
   public View C;
   public ListAdapter D;
   public CharSequence e;
   public CharSequence f;
   public android.widget.ListView g;
   public View h;
   public int i;
   public Button k;
   public CharSequence l;
   public Message m;
   public Drawable n;
   public Button o;
   public CharSequence p;
   public Message q;
   public Drawable r;
   public Button s;
   public CharSequence t;
   public Message u;
   public Drawable v;
   public NestedScrollView w;
   public Drawable y;
   public ImageView z;
   public boolean j = false;
   public int x = 0;
   public int E = -1;
   public final View.OnClickListener M = new AlertButtonClickListener(this);
   public final Context a;
   public final AppCompatDialog b;
   public final Window c;
   public final AlertButtonHandler L;
   public final int F;
   public final int G;
   public final int H;
   public final int I;
   public final int J;
   public final boolean K;
   public final int d;

   public e2(Context a, AppCompatDialog b, Window c) {
      this.a = a;
      this.b = b;
      this.c = c;
      AlertButtonHandler handler = new AlertButtonHandler();
      // A weak reference does not keep the dialog from being garbage collected.
      handler.a = new WeakReference<>(b);
      this.L = handler;
      // Values come from the alertDialogStyle theme attribute; missing resource ids read as 0.
      TypedArray array = a.obtainStyledAttributes(null, androidx.appcompat.R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
      this.F = array.getResourceId(androidx.appcompat.R.styleable.AlertDialog_android_layout, 0);
      array.getResourceId(2, 0);
      this.G = array.getResourceId(androidx.appcompat.R.styleable.AlertDialog_listLayout, 0);
      this.H = array.getResourceId(androidx.appcompat.R.styleable.AlertDialog_multiChoiceItemLayout, 0);
      this.I = array.getResourceId(androidx.appcompat.R.styleable.AlertDialog_singleChoiceItemLayout, 0);
      this.J = array.getResourceId(androidx.appcompat.R.styleable.AlertDialog_listItemLayout, 0);
      this.K = array.getBoolean(androidx.appcompat.R.styleable.AlertDialog_showTitle, true);
      this.d = array.getDimensionPixelSize(androidx.appcompat.R.styleable.AlertDialog_buttonIconDimen, 0);
      // The TypedArray must be recycled after the last read and must not be used afterwards.
      array.recycle();
      // Feature 1 is Window.FEATURE_NO_TITLE; window features have to be requested before content
      // is set.
      b.supportRequestWindowFeature(1);
   }

   // True if the view or any of its descendants can act as a text editor.
   public static boolean a(View view) {
      if (view.onCheckIsTextEditor()) {
         return true;
      }

      if (!(view instanceof ViewGroup)) {
         return false;
      }

      ViewGroup group = (ViewGroup)view;
      int childCount = group.getChildCount();
      // Children are checked from last to first, and the search stops at the first editor found.
      while (childCount > 0) {
         childCount--;
         if (a(group.getChildAt(childCount))) {
            return true;
         }
      }

      return false;
   }

   // Prefers the first view, detaching the second from its parent; view stubs are inflated.
   public static ViewGroup b(View view, View fallback) {
      if (view == null) {
         // With no preferred view, the fallback is used as is; a null fallback gives null.
         return (ViewGroup)(fallback instanceof ViewStub ? ((ViewStub)fallback).inflate() : fallback);
      }

      if (fallback != null) {
         // The unused fallback is removed from its parent so it no longer appears in the layout.
         ViewParent parent = fallback.getParent();
         if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(fallback);
         }
      }

      return (ViewGroup)(view instanceof ViewStub ? ((ViewStub)view).inflate() : view);
   }

   public final void c(int which, CharSequence text, DialogInterface.OnClickListener listener) {
      Message message;
      if (listener != null) {
         // The listener travels in a Message whose what is the button code; without a listener the
         // stored Message is null.
         message = this.L.obtainMessage(which, listener);
      } else {
         message = null;
      }

      // The codes match DialogInterface: -1 positive, -2 negative, -3 neutral; c(-2, "Cancel", l)
      // sets p and q and clears r, and any other code throws.
      if (which != -3) {
         if (which != -2) {
            if (which != -1) {
               throw new IllegalArgumentException("Button does not exist");
            }

            this.l = text;
            this.m = message;
            this.n = null;
         } else {
            this.p = text;
            this.q = message;
            this.r = null;
         }
      } else {
         this.t = text;
         this.u = message;
         this.v = null;
      }

   }
}
