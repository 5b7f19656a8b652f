package unnamed;

/** Starts collecting at once; cancel stops the values still to come. */
public final class TaskSubscription implements Subscription {
    public final CollectTask task;

    public TaskSubscription(CollectTask task) {
        this.task = task;
        task.run();
    }

    @Override
    public void cancel() {
        task.cancelled = true;
    }
}
