package unnamed;

/** A coroutine that runs a block in the caller's stead and resumes the caller (uCont) when done. */
public class ScopedCoroutine extends LaunchedJob {
    public final Resumable uCont;

    public ScopedCoroutine(Resumable uCont, TaskContext context) {
        super(context);
        this.uCont = uCont;
    }

    @Override
    protected void afterCompletion(Object result) {
        Coroutines.intercepted(uCont).resumeWith(result);
    }
}
