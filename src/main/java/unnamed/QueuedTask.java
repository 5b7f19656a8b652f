package unnamed;

/** Runs a queued request's task on the queue's worker, then frees the request's slot. */
public final class QueuedTask implements Runnable {
    public final LaunchQueue queue;
    public final PendingRequest request;
    public final LaunchQueue.Task task;

    public QueuedTask(LaunchQueue queue, PendingRequest request, LaunchQueue.Task task, byte kind) {
        this.queue = queue;
        this.request = request;
        this.task = task;
    }

    @Override
    public void run() {
        String failure = null;
        try {
            if (request.isActive()) task.run(request);
        } catch (Exception e) {
            failure = "response";
        } finally {
            synchronized (queue.lock) {
                // The slot is freed without cancelling: the task's own results stay current.
                if (queue.primaryTask == request) {
                    queue.primaryTask = null;
                    queue.primaryFuture = null;
                } else if (queue.secondaryTask == request) {
                    queue.secondaryTask = null;
                    queue.secondaryFuture = null;
                }
                queue.running = queue.primaryTask != null || queue.secondaryTask != null;
            }
            LaunchQueue.complete(request, failure);
        }
    }
}
