package unnamed;

public final class LifecycleCallbacks implements xd {
   public final g7 delegate;

   public LifecycleCallbacks(h7 continuation) {
      super();
      this.delegate = continuation;
   }

   @Override
   public final void b(yp owner) {
   }

   @Override
   public final void f(yp owner) {
   }

   /**
    * Only g forwards to the delegate, passing wJ.a; every other callback does nothing.
    */
   @Override
   public final void g(yp owner) {
      wJ unit = wJ.a;
      this.delegate.f(unit);
   }

   @Override
   public final void h(yp owner) {
   }

   @Override
   public final void i(yp owner) {
   }

   @Override
   public final void j(yp owner) {
   }
}
