/*
 * Reads and writes a Parcel as a run of id-tagged sections. Each section starts with an int size
 * placeholder followed by the int id. beginSection back-patches the previous section's size once
 * the next section starts. containsId skips forward section by section using those sizes.
 * createChild opens a nested view over the same parcel that shares the three object caches, with
 * an indent two spaces longer.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSection extends BaseParcel {

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final SparseIntArray positionMap;
    public final String indent;

    public int currentId;
    public int nextId;

    public int position;

    public ParcelSection(Parcel parcel) {
        // Covers the parcel from its current data position to its data size, with an empty indent
        // and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ObjectSet(), new ObjectSet(), new ObjectSet());
    }

    public ParcelSection(Parcel parcel, int startPosition, int endPosition, String indent, ObjectSet readCache, ObjectSet writeCache, ObjectSet parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.positionMap = new SparseIntArray();
        this.currentId = -1;
        this.nextId = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }

    @Override
    public final ParcelSection createChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int end = this.position;
        // If no section has been skipped yet (position still at the start), the child extends to
        // this section's end. Otherwise it stops at the position already reached.
        if (end == this.startPosition) {
            end = this.endPosition;
        }
        return new ParcelSection(parcel, dataPosition, end, AppUtils.concat(new StringBuilder(), this.indent, "  "), this.readCache, this.writeCache, this.parcelizerCache);
    }

    // Walks forward through the written sections until the id is found or has been passed.
    @Override
    public final boolean containsId(int id) {
        // Sections must be visited in ascending id order as compared by their decimal strings. For
        // example, 10 sorts before 9, because "10" < "9".
        while (true) {
            int position = this.position;
            int endPosition = this.endPosition;
            // At the end of the range, only an id that was already loaded can still match.
            if (position >= endPosition) {
                return this.nextId == id;
            }
            int nextSectionId = this.nextId;
            if (nextSectionId == id) {
                return true;
            }
            if (String.valueOf(nextSectionId).compareTo(String.valueOf(id)) > 0) {
                return false;
            }
            int sectionStart = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(sectionStart);
            int sectionSize = parcel.readInt();
            this.nextId = parcel.readInt();
            // The stored size is measured from the start of the header, so adding it lands on the
            // next section's header.
            this.position += sectionSize;
        }
    }

    @Override
    public final void beginSection(int id) {
        int previousId = this.currentId;
        SparseIntArray map = this.positionMap;
        Parcel parcel = this.parcel;
        // Patches the open section's size as the current position minus the header start, which
        // includes the 8 header bytes. The last section begun stays at size 0 until another
        // section starts.
        if (previousId >= 0) {
            int sectionStart = map.get(previousId);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(sectionStart);
            parcel.writeInt(dataPosition - sectionStart);
            parcel.setDataPosition(dataPosition);
        }
        this.currentId = id;
        map.put(id, parcel.dataPosition());
        // The 0 is a placeholder that the next beginSection overwrites with the real size.
        parcel.writeInt(0);
        parcel.writeInt(id);
    }
}
