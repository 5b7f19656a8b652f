/*
 * Callback that receives integer progress updates and a final completion signal.
 */
package unnamed;

public interface ProgressListener {

    void onComplete();

    void onProgress(int progress);
}
