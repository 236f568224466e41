/*
 * Binder stub that receives results across processes: onTransact unpacks transaction 1 into a
 * result code and an optional Bundle, then calls onReceiveResult. That method forwards to the
 * wrapped ReceiverBase, posted to its handler when one is set or called directly otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverStub extends Binder implements ResultReceiverApi {
    public static final int NO_FLAGS = 0;
    public final ReceiverBase receiver;

    public ResultReceiverStub(ReceiverBase receiverBase) {
        this.receiver = receiverBase;
        // Registering this object under the descriptor lets a same-process queryLocalInterface
        // return it, so local callers skip parceling.
        attachInterface(this, ResultReceiverApi.DESCRIPTOR);
    }

    @Override // unnamed.ResultReceiverApi
    public void onReceiveResult(int resultCode, Bundle bundle) {
        ReceiverBase receiverBase = this.receiver;
        Handler handler = receiverBase.mHandler;
        // With a handler the callback runs on that handler's thread; without one it runs on
        // whatever thread delivered the call, such as a binder thread.
        if (handler != null) {
            handler.post(new DeferredAction2(receiverBase, resultCode, bundle, 4));
        } else {
            receiverBase.onReceiveResult(resultCode, bundle);
        }
    }

    @Override // unnamed.ResultReceiverApi
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String str = ResultReceiverApi.DESCRIPTOR;
        // Only codes in the user call range, 1 through 0xFFFFFF, carry the interface token, so
        // only those are checked against the descriptor.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(str);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(str);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // Parcel layout is an int result code, then an int flag whose nonzero value means a Bundle
        // follows.
        onReceiveResult(data.readInt(), data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
