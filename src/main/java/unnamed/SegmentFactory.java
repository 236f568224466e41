package unnamed;

/** Makes the segment that follows prev in a segment list (see AppUtils2.findSegment). */
public interface SegmentFactory {
    Object create(long id, SemaphoreSegmentBase prev);
}
