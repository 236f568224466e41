package org.videolan.libvlc.interfaces;

/** Stand-in of libVLC's media interface: only the slave kinds the app adds. */
public interface IMedia {
    final class Slave {
        public static final class Type {
            public static final int Subtitle = 0;
            public static final int Audio = 1;
        }
    }
}
