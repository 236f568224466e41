package unnamed;

/** What CaseFunction case 5 resumes with Unit (a type no note places): the one member it calls. */
public interface ResumeTargetImpl {
    void resume(Object value);
}
