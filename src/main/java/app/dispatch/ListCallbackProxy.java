/*
 * Returns a list of results over a binder: onResults writes the list as a typed list into a fresh
 * data parcel from BaseProxy and hands it to sendOneway, without reading any reply.
 */
package app.dispatch;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BaseProxy;

import java.util.List;

public final class ListCallbackProxy extends BaseProxy implements ResultListener {
    @Override // app.dispatch.ResultListener
    public final void onResults(final List list) throws RemoteException {
        Parcel constructs = obtainData();
        // Each element is written with its own writeToParcel, so the receiver needs the matching
        // CREATOR to read the list back.
        constructs.writeTypedList(list);
        sendOneway(constructs);
    }

    public ListCallbackProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
