package unnamed;

import java.util.function.Consumer;

/** Receives a speech player's messages. */
public interface MessageConsumer extends Consumer<Object> {
}
