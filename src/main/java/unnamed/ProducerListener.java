package unnamed;

import java.util.function.Consumer;

/** A registry listener that sends each value it gets into a producer's channel. */
public final class ProducerListener implements Consumer<Object> {
    public final ChannelScope scope;

    public ProducerListener(ChannelScope scope) {
        this.scope = scope;
    }

    @Override
    public void accept(Object value) {
        scope.offer(value);
    }
}
