/*
 * Supplies an object from AsynchronousMediaCodecAdapter.Factory on each get call, using b for kind
 * 0 and a for any other kind, both given value.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

public final class AdapterFactorySupplier implements ComponentFactory {
   public final int kind;
   public final int value;

   /**
    * Argument order is value then kind.
    */
   public AdapterFactorySupplier(int value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return AsynchronousMediaCodecAdapter.Factory.b(this.value);
         default:
            return AsynchronousMediaCodecAdapter.Factory.a(this.value);
      }
   }
}
