/*
 * A task that calls connection.A.N with the stored position and offset. It passes any IOException
 * to the connection's j method instead of throwing it.
 */
package unnamed;

import java.io.IOException;

public final class WriteCommand extends Task {
    public final long offset;
    public final int position;
    public final qm owner;

    public WriteCommand(String name, qm connection, int position, long offset) {
        super(name, true);
        this.owner = connection;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final long execute() {
        qm connection = this.owner;
        try {
            connection.A.N(this.position, this.offset);
            return -1;
        } catch (IOException e) {
            connection.j(e);
            return -1;
        }
    }
}
