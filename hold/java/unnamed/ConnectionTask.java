/*
 * Runs one of three operations on a MultiplexedConnection, picked by kind when execute is called:
 * 0 sends a ping through the connection's writer, 1 checks an error code and removes the stream id
 * from the connection's stream map, and any other value checks a status code and writes a stream
 * reset. A write that throws IOException closes the connection, passing the exception along. The
 * constructor passes the name and true to QueuedTask, and execute returns -1 on every path.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionTask extends QueuedTask {
   public final int kind;
   public final int code;
   public final MultiplexedConnection connection;
   public final int streamId;

   public ConnectionTask(String name, MultiplexedConnection connection, int streamId, int code, int kind) {
      super(name, true);
      this.kind = kind;
      this.connection = connection;
      this.streamId = streamId;
      this.code = code;
   }

   public final long execute() {
      switch (this.kind) {
         case 0: {
            int streamId = this.streamId;
            int code = this.code;
            MultiplexedConnection connection = this.connection;
            // Calling getClass() only forces a null check: a null connection, or at 39 a null push
            // observer, throws NullPointerException before anything is written or removed.
            connection.getClass();

            try {
               connection.writer.ping(streamId, code, true);
            } catch (IOException e) {
               connection.close(2, 2, e);
            }

            return -1L;
         }
         case 1: {
            ThemeColors pushObserver = this.connection.pushObserver;
            int code = this.code;
            pushObserver.getClass();
            HashUtils.checkValue(code, "errorCode");
            // The removal runs while holding the connection's own monitor, so it cannot interleave
            // with other code that synchronizes on the same connection object.
            synchronized (this.connection) {
               this.connection.streams.remove(this.streamId);
            }
            return -1L;
         }
         default: {
            MultiplexedConnection connection = this.connection;

            try {
               // Lets the IOException catch below compile
               if (false) {
                  throw (IOException) null;
               }
               int streamId = this.streamId;
               int code = this.code;
               connection.getClass();
               // The status code is checked before rstStream, so a value rejected by checkValue
               // never reaches the writer.
               HashUtils.checkValue(code, "statusCode");
               connection.writer.rstStream(streamId, code);
            } catch (IOException e) {
               connection.close(2, 2, e);
            }

            return -1L;
         }
      }
   }
}
